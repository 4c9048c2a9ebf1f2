/*
 * Sets the myuser_activity layout in initCreate; its two public static fields hold values shared
 * by the whole class.
 */
package com.valvivia.learnchinese;

import com.lib.RockActivity;

public class myuser extends RockActivity {
    public  static  int p = 0 ;
    public static ceshi instance = null;

    @Override
    protected void initCreate() {

        setContentView(R.layout.myuser_activity);
    }

}
