/*
 * Fixed base question numbers for the five stages, read by chuangguan.
 */
package com.valvivia.learnchinese;

public class constant {
	public static final Integer fanhuifina1 = 1;
	public static final Integer fanhuifina2 = 11;
	public static final Integer fanhuifina3 = 30;
	public static final Integer fanhuifina4 = 20;
	public static final Integer fanhuifina5 = 41;

}
