/*
 * Holds three strings, isSucces, ceshiNum and danyuanNum. They are filled either by the
 * three-argument constructor or by the empty constructor followed by the setters, and toString
 * prints all three.
 */
package com.valvivia.learnchinese;

public class sendCode {
	private String isSucces;
	private String ceshiNum;
	private String danyuanNum;
	public String getIsSucces() {
		return isSucces;
	}
	public void setIsSucces(String isSucces) {
		this.isSucces = isSucces;
	}
	public String getCeshiNum() {
		return ceshiNum;
	}
	public void setCeshiNum(String ceshiNum) {
		this.ceshiNum = ceshiNum;
	}
	public String getDanyuanNum() {
		return danyuanNum;
	}
	public void setDanyuanNum(String danyuanNum) {
		this.danyuanNum = danyuanNum;
	}

	@Override
	public String toString() {
		return "sendCode [isSucces=" + isSucces + ", ceshiNum=" + ceshiNum + ", danyuanNum=" + danyuanNum + "]";
	}
	public sendCode() {
		super();
	}
	public sendCode(String isSucces, String ceshiNum, String danyuanNum) {
		super();
		this.isSucces = isSucces;
		this.ceshiNum = ceshiNum;
		this.danyuanNum = danyuanNum;
	}
	
	
}
