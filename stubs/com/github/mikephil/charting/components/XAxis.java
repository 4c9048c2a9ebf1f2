// Stand-in for MPAndroidChart 2.x XAxis: where the x labels are drawn.
package com.github.mikephil.charting.components;

public class XAxis {
	public enum XAxisPosition { TOP, BOTTOM }

	private XAxisPosition position = XAxisPosition.TOP;

	public void setPosition(XAxisPosition pos) {
		position = pos;
	}

	public XAxisPosition getPosition() {
		return position;
	}
}
