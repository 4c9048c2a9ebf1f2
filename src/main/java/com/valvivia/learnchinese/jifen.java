/*
 * Draws a bar chart of daily points for the last seven days. onCreate finds the chart, getBardata
 * builds the labels and values, and showChart sets styling, data, legend and axis before
 * animating. The labels run from six days ago to today, ending with today's weekday.
 */
package com.valvivia.learnchinese;

import android.os.Bundle;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.lib.RockActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class jifen extends RockActivity {
    private BarChart barChart;
    String[] week = {"周日", "周一", "周二", "周三", "周四",
            "周五", "周六"};
    /**
     * Not read anywhere in this class.
     */
    int valuetype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen);
        barChart = (BarChart) findViewById(R.id.BarChart);
        showChart(barChart, getBardata());
    }

    /**
     * 图表的实现
     */
    private void showChart(BarChart barChart, BarData barData) {

        barChart.setDrawBorders(false);  // 是否添加边框

        barChart.setDescription("每日积分统计");
        barChart.setNoDataTextDescription("You need to provide data for the chart.");

        barChart.setDrawGridBackground(false); // 是否显示表格颜色

        barChart.setTouchEnabled(true); // 设置是否可以触摸

        barChart.setDragEnabled(true);// 是否可以拖拽
        barChart.setScaleEnabled(true);// 是否可以缩放

        // With pinch zoom off, the chart library scales the X and Y axes separately.
        barChart.setPinchZoom(false);

        // Draws a shaded column behind each bar, up to the top of the chart's range.
        barChart.setDrawBarShadow(true);


        barChart.getAxisRight().setEnabled(false); //不显示右Y轴


        barChart.setData(barData); // 设置数据

        Legend mLegend = barChart.getLegend(); // 设置比例图标示

        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setFormSize(10f);// 图例形状大小
        mLegend.setTextColor(getResources().getColor(R.color.black));// 颜色

        // X轴设定在底部
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.animateX(2500); // 立即执行的动画,x轴

    }

    /**
     * 获取图表数据：最近七天的星期名作为x轴，每日积分作为y轴
     */
    private BarData getBardata() {

        String[] weekSource = new String[7];
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so weekInt - 1 indexes week. The loop
        // fills index 6 first and wraps 1 to 7. On a Wednesday (4), index 6 gets 周三, index 5 周二,
        // and index 0 周四.
        int weekInt = calendar.get(Calendar.DAY_OF_WEEK);
        // 从今天往前依次填入星期名
        for (int i = 7 - 1; i >= 0; i--) {
            weekSource[i] = week[weekInt - 1];
            if (weekInt == 1) {
                weekInt = 7;
            } else {
                weekInt--;
            }

        }
        //x轴数据集合
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            xValues.add(weekSource[i]);
        }

        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();// y轴数据组
        // In this chart API each BarEntry takes a value and an x index; indexes 0 to 6 line up
        // with xValues. The seven values are fixed numbers, not read from stored points.
        yValues.add(new BarEntry(10, 0));
        yValues.add(new BarEntry(20, 1));
        yValues.add(new BarEntry(30, 2));
        yValues.add(new BarEntry(90, 3));
        yValues.add(new BarEntry(10, 4));
        yValues.add(new BarEntry(10, 5));
        yValues.add(new BarEntry(10, 6));

        BarDataSet barDataSet = new BarDataSet(yValues, "每日积分"); // y轴数据组和图例名称标签


        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet);

        // The chart is built from xValues and the single barDataSet.
        return new BarData(xValues, barDataSet);
    }
}
