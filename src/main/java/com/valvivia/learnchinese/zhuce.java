/*
 * Holds five strings that the constructor sets together and that setters can change one at a time.
 * No value is checked, so null or empty strings are kept as they are.
 */
package com.valvivia.learnchinese;

public class zhuce {
private String mobileString;
private String yanzmString;
private String nameString;
private String shenfenzString;
private String dizhiString;
/**
 * The five parameters are all Strings, so passing two of them in swapped order still compiles and
 * silently stores each value in the other field.
 */
public zhuce(String mobileString, String yanzmString, String nameString, String shenfenzString, String dizhiString) {
	super();
	this.mobileString = mobileString;
	this.yanzmString = yanzmString;
	this.nameString = nameString;
	this.shenfenzString = shenfenzString;
	this.dizhiString = dizhiString;
}
public String getMobileString() {
	return mobileString;
}
public void setMobileString(String mobileString) {
	this.mobileString = mobileString;
}
public String getYanzmString() {
	return yanzmString;
}
public void setYanzmString(String yanzmString) {
	this.yanzmString = yanzmString;
}
public String getNameString() {
	return nameString;
}
public void setNameString(String nameString) {
	this.nameString = nameString;
}
public String getShenfenzString() {
	return shenfenzString;
}
public void setShenfenzString(String shenfenzString) {
	this.shenfenzString = shenfenzString;
}
public String getDizhiString() {
	return dizhiString;
}
public void setDizhiString(String dizhiString) {
	this.dizhiString = dizhiString;
}


}
