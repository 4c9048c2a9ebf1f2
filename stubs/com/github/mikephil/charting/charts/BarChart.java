// Stand-in for MPAndroidChart 2.x BarChart: a plain View that draws the bars it is given with their x
// labels (top or bottom), the legend and the description; animateX draws the bars in from the left.
// It does not react to gestures, so the touch, drag and zoom setters do nothing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Legend legend = new Legend();
	private final XAxis xAxis = new XAxis();
	private final YAxis axisRight = new YAxis();
	private BarData data;
	private String description = "Description", noDataTextDescription;
	private boolean drawBorders, drawGridBackground = true, drawBarShadow;
	private float phaseX = 1f;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawBorders(boolean enabled) {
		drawBorders = enabled;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public void setNoDataTextDescription(String text) {
		noDataTextDescription = text;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawBarShadow(boolean enabled) {
		drawBarShadow = enabled;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public void setData(BarData data) {
		this.data = data;
		invalidate();
	}

	public void animateX(int durationMillis) {
		ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
		a.setDuration(durationMillis);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		a.start();
	}

	/**
	 * This stub draws no axis lines, axis labels or value texts, while the library's BarChart
	 * draws y-axis labels and a value above each bar by default.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float d = getResources().getDisplayMetrics().density, textSize = 12 * d, w = getWidth(), h = getHeight();
		paint.setTextSize(textSize);
		if (data == null) {
			paint.setColor(Color.GRAY);
			canvas.drawText(noDataTextDescription == null ? "No chart data available." : noDataTextDescription, 10 * d, h / 2, paint);
			return;
		}
		boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
		float left = 10 * d, right = w - 10 * d, top = 10 * d + (bottom ? 0 : textSize * 1.5f);
		float base = h - 2 * textSize - (bottom ? textSize * 1.5f : 0);
		if (drawGridBackground) {
			paint.setColor(0xfff0f0f0);
			canvas.drawRect(left, top, right, base, paint);
		}
		if (drawBorders) {
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(left, top, right, base, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		int n = data.getXVals().size();
		float max = 0, slot = (right - left) / Math.max(n, 1);
		for (BarEntry e : data.getDataSet().getYVals()) max = Math.max(max, e.getVal());
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < n; i++) {
			paint.setColor(Color.DKGRAY);
			canvas.drawText(data.getXVals().get(i), left + slot * (i + 0.5f), bottom ? base + textSize * 1.2f : top - textSize * 0.3f, paint);
		}
		for (BarEntry e : data.getDataSet().getYVals()) {
			float x = left + slot * e.getXIndex();
			if (e.getXIndex() >= n * phaseX) continue;
			if (drawBarShadow) {
				paint.setColor(0xffd7d7d7);
				canvas.drawRect(x + slot * 0.1f, top, x + slot * 0.9f, base, paint);
			}
			paint.setColor(0xff8ceaff);
			float y = max > 0 ? base - (base - top) * e.getVal() / max : base;
			canvas.drawRect(x + slot * 0.1f, y, x + slot * 0.9f, base, paint);
		}
		float size = legend.getFormSize() * d, ly = h - textSize * 0.6f;
		paint.setColor(0xff8ceaff);
		if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(left + size / 2, ly - size / 2, size / 2, paint);
		else if (legend.getForm() == Legend.LegendForm.LINE) canvas.drawRect(left, ly - size / 2 - d, left + size, ly - size / 2 + d, paint);
		else canvas.drawRect(left, ly - size, left + size, ly, paint);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(legend.getTextColor());
		canvas.drawText(data.getDataSet().getLabel(), left + size + 5 * d, ly, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(Color.BLACK);
		canvas.drawText(description, right, ly, paint);
	}
}
