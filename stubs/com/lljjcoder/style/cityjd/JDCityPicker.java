// Stand-in for the lljjcoder city picker's JDCityPicker: three dialogs in a row pick a province, a city
// and a district from a small built-in list, then the listener gets onSelected (or onCancel).
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public class JDCityPicker {
	private static final String[] PROVINCES = {"新疆维吾尔自治区", "广东省", "四川省"};
	private static final String[][] CITIES = {{"乌鲁木齐市", "克拉玛依市"}, {"广州市", "深圳市"}, {"成都市", "绵阳市"}};
	private static final String[][][] DISTRICTS = {
			{{"天山区", "沙依巴克区"}, {"独山子区", "克拉玛依区"}},
			{{"天河区", "越秀区"}, {"福田区", "南山区"}},
			{{"锦江区", "武侯区"}, {"涪城区", "游仙区"}}};
	private Context context;
	private OnCityItemClickListener listener;

	public void init(Context context) {
		this.context = context;
	}

	public void setOnCityItemClickListener(OnCityItemClickListener listener) {
		this.listener = listener;
	}

	public void showCityPicker() {
		ask("选择省份", PROVINCES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, final int province) {
				ask("选择城市", CITIES[province], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, final int city) {
						ask("选择区县", DISTRICTS[province][city], new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int district) {
								if (listener != null) listener.onSelected(new ProvinceBean(),
										new CityBean(CITIES[province][city]), new DistrictBean(DISTRICTS[province][city][district]));
							}
						});
					}
				});
			}
		});
	}

	private void ask(String title, String[] items, DialogInterface.OnClickListener click) {
		new AlertDialog.Builder(context).setTitle(title).setItems(items, click)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						if (listener != null) listener.onCancel();
					}
				}).show();
	}
}
