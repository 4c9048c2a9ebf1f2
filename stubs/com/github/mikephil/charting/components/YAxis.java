// Stand-in for MPAndroidChart 2.x YAxis: the stand-in chart draws no y axis, so there is nothing to switch.
package com.github.mikephil.charting.components;

public class YAxis {
	public void setEnabled(boolean enabled) {
	}
}
