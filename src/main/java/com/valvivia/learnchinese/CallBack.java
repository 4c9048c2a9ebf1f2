/*
 * Callback with empty hooks; callers override only what they need, such as back for Dialog
 * buttons.
 */
package com.valvivia.learnchinese;

import java.util.Map;

public class CallBack{
	public void back(){
	}
	public void backlocation(Map<String, String> ldata){

	}
	public void backnot(String msg){
		
	}
}
