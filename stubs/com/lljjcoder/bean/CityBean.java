// Stand-in for the lljjcoder city picker's CityBean: a picked city's name.
package com.lljjcoder.bean;

public class CityBean {
	private final String name;

	public CityBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
