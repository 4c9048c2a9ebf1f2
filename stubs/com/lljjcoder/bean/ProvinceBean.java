// Stand-in for the lljjcoder city picker's ProvinceBean: the picked province (no caller reads its name).
package com.lljjcoder.bean;

public class ProvinceBean {
}
