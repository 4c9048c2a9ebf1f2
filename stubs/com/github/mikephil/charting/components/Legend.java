// Stand-in for MPAndroidChart 2.x Legend: form, form size and text colour of the chart's legend.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
	public enum LegendForm { SQUARE, CIRCLE, LINE }

	private LegendForm form = LegendForm.SQUARE;
	private float formSize = 8f;
	private int textColor = Color.BLACK;

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public LegendForm getForm() {
		return form;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public float getFormSize() {
		return formSize;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}
}
