/*
 * Shows a six-item video list whose titles depend on IndexActivity.s1, and starts shiping when an
 * item button is tapped, first writing the chosen item number into IndexActivity.s2. Both values
 * live in static fields of IndexActivity, so s1 must be set before this screen opens, and s2 is
 * set just before shiping starts.
 */
package com.valvivia.learnchinese;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lib.RockActivity;

public class Learn_vedioset extends RockActivity {

	/**
	 * Static, so every instance shares it; initCreate refills all six slots from the current
	 * layout each time.
	 */
	private static TextView[]      part  = new TextView[6];
	
	@Override
	protected void initCreate()
	{
		setContentView(R.layout.learn_vedioset);		
		part[0] = (TextView) findViewById(R.id.part1);
		part[1] = (TextView) findViewById(R.id.part2);
		part[2] = (TextView) findViewById(R.id.part3);
		part[3] = (TextView) findViewById(R.id.part4);
		part[4] = (TextView) findViewById(R.id.part5);
		part[5] = (TextView) findViewById(R.id.part6);		
		
		findViewById(R.id.back).setOnClickListener(OnViewClickListener);
		findViewById(R.id.my_btn01).setOnClickListener(OnViewClickListener);
		findViewById(R.id.my_btn01_1).setOnClickListener(OnViewClickListener);
		findViewById(R.id.my_btn02).setOnClickListener(OnViewClickListener);		
		findViewById(R.id.my_btn02_1).setOnClickListener(OnViewClickListener);
		findViewById(R.id.my_btn03).setOnClickListener(OnViewClickListener);	
		findViewById(R.id.my_btn03_1).setOnClickListener(OnViewClickListener);
		Log.v("aaaba",IndexActivity.s1);
		// An s1 of '1', '2' or '3' picks the volume title for all six parts (indices 0–5); any
		// other value leaves the layout's own texts.
		if (IndexActivity.s1.equals("1"))
		{
			for(int i=0;i<=5;i++) {
				part[i].setText("《教你学国家通用语言》（一）");
			}
		}
		else if (IndexActivity.s1.equals("2"))
		{
			for(int i=0;i<=5;i++) {
				part[i].setText("《教你学国家通用语言》（二）");
			}
		}
		else if (IndexActivity.s1.equals("3"))
		{
			for(int i=0;i<=5;i++) {
				part[i].setText("《教你学国家通用语言》（三）");
			}
		}
	}
	
	@Override
	protected void ViewClick(View view)
	{
		int id = view.getId();
		if (id == R.id.back)
			finish();
		// Item numbers run 1–6 in button order: my_btn0N gives 2N−1 and my_btn0N_1 gives 2N, so
		// my_btn02_1 sets s2 to "4".
		if (id == R.id.my_btn01)
		{
			IndexActivity.s2="1";
			startSimpleActivity(shiping.class);
		}
		if (id == R.id.my_btn01_1)
		{
			IndexActivity.s2="2";
			startSimpleActivity(shiping.class);
		}
		if (id == R.id.my_btn02)
		{
			IndexActivity.s2="3";
			startSimpleActivity(shiping.class);
		}
		if (id == R.id.my_btn02_1)
		{
			IndexActivity.s2="4";
			startSimpleActivity(shiping.class);
		}
		if (id == R.id.my_btn03)
		{
			IndexActivity.s2="5";
			startSimpleActivity(shiping.class);	
		}
		if (id == R.id.my_btn03_1)
		{
			IndexActivity.s2="6";
			startSimpleActivity(shiping.class);
		}
	}
}
