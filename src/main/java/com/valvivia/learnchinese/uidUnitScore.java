/*
 * Holds fifty string values in separate fields, one for each pairing of unit number 1 to 10 with
 * level number 1 to 5 in the field names. Every field starts as the empty string, has its own
 * getter and setter, and toString joins all fifty into one line. The fields are independent, so
 * setting one never changes another, and calls may come in any order.
 */
package com.valvivia.learnchinese;

/**
 * Because equals and hashCode are not overridden, two instances holding the same fifty values are
 * still unequal and hash differently. The fields are neither volatile nor guarded by locks, so an
 * instance shared between threads needs outside synchronisation.
 */
public class uidUnitScore {
	/**
	 * Starting every field as "" means a new object returns "" from every getter rather than null.
	 * A field only becomes null if a setter is called with null.
	 */
	private String book1unit1level1="";
	private String book1unit1level2="";
	private String book1unit1level3="";
	private String book1unit1level4="";
	private String book1unit1level5="";
	
	/**
	 * Each unit block repeats the same five levels. Adding a level or a unit means adding a field,
	 * a getter, a setter and a toString entry for each new pairing.
	 */
	private String book1unit2level1="";
	private String book1unit2level2="";
	private String book1unit2level3="";
	private String book1unit2level4="";
	private String book1unit2level5="";
	
	private String book1unit3level1="";
	private String book1unit3level2="";
	private String book1unit3level3="";
	private String book1unit3level4="";
	private String book1unit3level5="";
	
	private String book1unit4level1="";
	private String book1unit4level2="";
	private String book1unit4level3="";
	private String book1unit4level4="";
	private String book1unit4level5="";
	
	private String book1unit5level1="";
	private String book1unit5level2="";
	private String book1unit5level3="";
	private String book1unit5level4="";
	private String book1unit5level5="";
	
	private String book1unit6level1="";
	private String book1unit6level2="";
	private String book1unit6level3="";
	private String book1unit6level4="";
	private String book1unit6level5="";
	
	private String book1unit7level1="";
	private String book1unit7level2="";
	private String book1unit7level3="";
	private String book1unit7level4="";
	private String book1unit7level5="";
	
	private String book1unit8level1="";
	private String book1unit8level2="";
	private String book1unit8level3="";
	private String book1unit8level4="";
	private String book1unit8level5="";
	
	private String book1unit9level1="";
	private String book1unit9level2="";
	private String book1unit9level3="";
	private String book1unit9level4="";
	private String book1unit9level5="";
	
	/**
	 * Unit 10 names have a two-digit unit number, so book1unit10level1 is one character longer
	 * than book1unit9level1.
	 */
	private String book1unit10level1="";
	private String book1unit10level2="";
	private String book1unit10level3="";
	private String book1unit10level4="";
	private String book1unit10level5="";
	
	
	/**
	 * Returns the stored reference as it is, with no trimming or parsing: "" until a setter is
	 * called, then whatever the last setter call stored.
	 */
	public String getBook1unit1level1() {
		return book1unit1level1;
	}
	/**
	 * Stores the argument without any check, so null, "" or any other text is accepted and
	 * replaces the previous value.
	 */
	public void setBook1unit1level1(String book1unit1level1) {
		this.book1unit1level1 = book1unit1level1;
	}
	public String getBook1unit1level2() {
		return book1unit1level2;
	}
	public void setBook1unit1level2(String book1unit1level2) {
		this.book1unit1level2 = book1unit1level2;
	}
	public String getBook1unit1level3() {
		return book1unit1level3;
	}
	public void setBook1unit1level3(String book1unit1level3) {
		this.book1unit1level3 = book1unit1level3;
	}
	public String getBook1unit1level4() {
		return book1unit1level4;
	}
	public void setBook1unit1level4(String book1unit1level4) {
		this.book1unit1level4 = book1unit1level4;
	}
	public String getBook1unit1level5() {
		return book1unit1level5;
	}
	public void setBook1unit1level5(String book1unit1level5) {
		this.book1unit1level5 = book1unit1level5;
	}
	/**
	 * Unit 2 and later getter and setter pairs mirror the unit 1 pair, and each touches only its
	 * own field.
	 */
	public String getBook1unit2level1() {
		return book1unit2level1;
	}
	public void setBook1unit2level1(String book1unit2level1) {
		this.book1unit2level1 = book1unit2level1;
	}
	public String getBook1unit2level2() {
		return book1unit2level2;
	}
	public void setBook1unit2level2(String book1unit2level2) {
		this.book1unit2level2 = book1unit2level2;
	}
	public String getBook1unit2level3() {
		return book1unit2level3;
	}
	public void setBook1unit2level3(String book1unit2level3) {
		this.book1unit2level3 = book1unit2level3;
	}
	public String getBook1unit2level4() {
		return book1unit2level4;
	}
	public void setBook1unit2level4(String book1unit2level4) {
		this.book1unit2level4 = book1unit2level4;
	}
	public String getBook1unit2level5() {
		return book1unit2level5;
	}
	public void setBook1unit2level5(String book1unit2level5) {
		this.book1unit2level5 = book1unit2level5;
	}
	/**
	 * For example, after setBook1unit3level2("x"), getBook1unit3level2() returns "x" while
	 * getBook1unit3level1() still returns "".
	 */
	public String getBook1unit3level1() {
		return book1unit3level1;
	}
	public void setBook1unit3level1(String book1unit3level1) {
		this.book1unit3level1 = book1unit3level1;
	}
	public String getBook1unit3level2() {
		return book1unit3level2;
	}
	public void setBook1unit3level2(String book1unit3level2) {
		this.book1unit3level2 = book1unit3level2;
	}
	public String getBook1unit3level3() {
		return book1unit3level3;
	}
	public void setBook1unit3level3(String book1unit3level3) {
		this.book1unit3level3 = book1unit3level3;
	}
	public String getBook1unit3level4() {
		return book1unit3level4;
	}
	public void setBook1unit3level4(String book1unit3level4) {
		this.book1unit3level4 = book1unit3level4;
	}
	public String getBook1unit3level5() {
		return book1unit3level5;
	}
	public void setBook1unit3level5(String book1unit3level5) {
		this.book1unit3level5 = book1unit3level5;
	}
	public String getBook1unit4level1() {
		return book1unit4level1;
	}
	public void setBook1unit4level1(String book1unit4level1) {
		this.book1unit4level1 = book1unit4level1;
	}
	public String getBook1unit4level2() {
		return book1unit4level2;
	}
	public void setBook1unit4level2(String book1unit4level2) {
		this.book1unit4level2 = book1unit4level2;
	}
	public String getBook1unit4level3() {
		return book1unit4level3;
	}
	public void setBook1unit4level3(String book1unit4level3) {
		this.book1unit4level3 = book1unit4level3;
	}
	public String getBook1unit4level4() {
		return book1unit4level4;
	}
	public void setBook1unit4level4(String book1unit4level4) {
		this.book1unit4level4 = book1unit4level4;
	}
	public String getBook1unit4level5() {
		return book1unit4level5;
	}
	public void setBook1unit4level5(String book1unit4level5) {
		this.book1unit4level5 = book1unit4level5;
	}
	public String getBook1unit5level1() {
		return book1unit5level1;
	}
	public void setBook1unit5level1(String book1unit5level1) {
		this.book1unit5level1 = book1unit5level1;
	}
	public String getBook1unit5level2() {
		return book1unit5level2;
	}
	public void setBook1unit5level2(String book1unit5level2) {
		this.book1unit5level2 = book1unit5level2;
	}
	public String getBook1unit5level3() {
		return book1unit5level3;
	}
	public void setBook1unit5level3(String book1unit5level3) {
		this.book1unit5level3 = book1unit5level3;
	}
	public String getBook1unit5level4() {
		return book1unit5level4;
	}
	public void setBook1unit5level4(String book1unit5level4) {
		this.book1unit5level4 = book1unit5level4;
	}
	public String getBook1unit5level5() {
		return book1unit5level5;
	}
	public void setBook1unit5level5(String book1unit5level5) {
		this.book1unit5level5 = book1unit5level5;
	}
	public String getBook1unit6level1() {
		return book1unit6level1;
	}
	public void setBook1unit6level1(String book1unit6level1) {
		this.book1unit6level1 = book1unit6level1;
	}
	public String getBook1unit6level2() {
		return book1unit6level2;
	}
	public void setBook1unit6level2(String book1unit6level2) {
		this.book1unit6level2 = book1unit6level2;
	}
	public String getBook1unit6level3() {
		return book1unit6level3;
	}
	public void setBook1unit6level3(String book1unit6level3) {
		this.book1unit6level3 = book1unit6level3;
	}
	public String getBook1unit6level4() {
		return book1unit6level4;
	}
	public void setBook1unit6level4(String book1unit6level4) {
		this.book1unit6level4 = book1unit6level4;
	}
	public String getBook1unit6level5() {
		return book1unit6level5;
	}
	public void setBook1unit6level5(String book1unit6level5) {
		this.book1unit6level5 = book1unit6level5;
	}
	public String getBook1unit7level1() {
		return book1unit7level1;
	}
	public void setBook1unit7level1(String book1unit7level1) {
		this.book1unit7level1 = book1unit7level1;
	}
	public String getBook1unit7level2() {
		return book1unit7level2;
	}
	public void setBook1unit7level2(String book1unit7level2) {
		this.book1unit7level2 = book1unit7level2;
	}
	public String getBook1unit7level3() {
		return book1unit7level3;
	}
	public void setBook1unit7level3(String book1unit7level3) {
		this.book1unit7level3 = book1unit7level3;
	}
	public String getBook1unit7level4() {
		return book1unit7level4;
	}
	public void setBook1unit7level4(String book1unit7level4) {
		this.book1unit7level4 = book1unit7level4;
	}
	public String getBook1unit7level5() {
		return book1unit7level5;
	}
	public void setBook1unit7level5(String book1unit7level5) {
		this.book1unit7level5 = book1unit7level5;
	}
	public String getBook1unit8level1() {
		return book1unit8level1;
	}
	public void setBook1unit8level1(String book1unit8level1) {
		this.book1unit8level1 = book1unit8level1;
	}
	public String getBook1unit8level2() {
		return book1unit8level2;
	}
	public void setBook1unit8level2(String book1unit8level2) {
		this.book1unit8level2 = book1unit8level2;
	}
	public String getBook1unit8level3() {
		return book1unit8level3;
	}
	public void setBook1unit8level3(String book1unit8level3) {
		this.book1unit8level3 = book1unit8level3;
	}
	public String getBook1unit8level4() {
		return book1unit8level4;
	}
	public void setBook1unit8level4(String book1unit8level4) {
		this.book1unit8level4 = book1unit8level4;
	}
	public String getBook1unit8level5() {
		return book1unit8level5;
	}
	public void setBook1unit8level5(String book1unit8level5) {
		this.book1unit8level5 = book1unit8level5;
	}
	public String getBook1unit9level1() {
		return book1unit9level1;
	}
	public void setBook1unit9level1(String book1unit9level1) {
		this.book1unit9level1 = book1unit9level1;
	}
	public String getBook1unit9level2() {
		return book1unit9level2;
	}
	public void setBook1unit9level2(String book1unit9level2) {
		this.book1unit9level2 = book1unit9level2;
	}
	public String getBook1unit9level3() {
		return book1unit9level3;
	}
	public void setBook1unit9level3(String book1unit9level3) {
		this.book1unit9level3 = book1unit9level3;
	}
	public String getBook1unit9level4() {
		return book1unit9level4;
	}
	public void setBook1unit9level4(String book1unit9level4) {
		this.book1unit9level4 = book1unit9level4;
	}
	public String getBook1unit9level5() {
		return book1unit9level5;
	}
	public void setBook1unit9level5(String book1unit9level5) {
		this.book1unit9level5 = book1unit9level5;
	}
	public String getBook1unit10level1() {
		return book1unit10level1;
	}
	public void setBook1unit10level1(String book1unit10level1) {
		this.book1unit10level1 = book1unit10level1;
	}
	public String getBook1unit10level2() {
		return book1unit10level2;
	}
	public void setBook1unit10level2(String book1unit10level2) {
		this.book1unit10level2 = book1unit10level2;
	}
	public String getBook1unit10level3() {
		return book1unit10level3;
	}
	public void setBook1unit10level3(String book1unit10level3) {
		this.book1unit10level3 = book1unit10level3;
	}
	public String getBook1unit10level4() {
		return book1unit10level4;
	}
	public void setBook1unit10level4(String book1unit10level4) {
		this.book1unit10level4 = book1unit10level4;
	}
	public String getBook1unit10level5() {
		return book1unit10level5;
	}
	public void setBook1unit10level5(String book1unit10level5) {
		this.book1unit10level5 = book1unit10level5;
	}
	/**
	 * The pairs appear in declaration order: levels 1 to 5 within each unit, and units 1 to 10.
	 * Output from a new object therefore lists book1unit1level1 first and book1unit10level5 last.
	 */
	@Override
	public String toString() {
		// The string begins with "test5 [" and ends with "]", and pairs are joined by ", ". A new
		// object prints as "test5 [book1unit1level1=, book1unit1level2=, ...]", and a null field
		// prints as "null". A value that itself contains ", " or "=" makes the output impossible
		// to split back into fields.
		return "test5 [book1unit1level1=" + book1unit1level1
				+ ", book1unit1level2=" + book1unit1level2
				+ ", book1unit1level3=" + book1unit1level3
				+ ", book1unit1level4=" + book1unit1level4
				+ ", book1unit1level5=" + book1unit1level5
				+ ", book1unit2level1=" + book1unit2level1
				+ ", book1unit2level2=" + book1unit2level2
				+ ", book1unit2level3=" + book1unit2level3
				+ ", book1unit2level4=" + book1unit2level4
				+ ", book1unit2level5=" + book1unit2level5
				+ ", book1unit3level1=" + book1unit3level1
				+ ", book1unit3level2=" + book1unit3level2
				+ ", book1unit3level3=" + book1unit3level3
				+ ", book1unit3level4=" + book1unit3level4
				+ ", book1unit3level5=" + book1unit3level5
				+ ", book1unit4level1=" + book1unit4level1
				+ ", book1unit4level2=" + book1unit4level2
				+ ", book1unit4level3=" + book1unit4level3
				+ ", book1unit4level4=" + book1unit4level4
				+ ", book1unit4level5=" + book1unit4level5
				+ ", book1unit5level1=" + book1unit5level1
				+ ", book1unit5level2=" + book1unit5level2
				+ ", book1unit5level3=" + book1unit5level3
				+ ", book1unit5level4=" + book1unit5level4
				+ ", book1unit5level5=" + book1unit5level5
				+ ", book1unit6level1=" + book1unit6level1
				+ ", book1unit6level2=" + book1unit6level2
				+ ", book1unit6level3=" + book1unit6level3
				+ ", book1unit6level4=" + book1unit6level4
				+ ", book1unit6level5=" + book1unit6level5
				+ ", book1unit7level1=" + book1unit7level1
				+ ", book1unit7level2=" + book1unit7level2
				+ ", book1unit7level3=" + book1unit7level3
				+ ", book1unit7level4=" + book1unit7level4
				+ ", book1unit7level5=" + book1unit7level5
				+ ", book1unit8level1=" + book1unit8level1
				+ ", book1unit8level2=" + book1unit8level2
				+ ", book1unit8level3=" + book1unit8level3
				+ ", book1unit8level4=" + book1unit8level4
				+ ", book1unit8level5=" + book1unit8level5
				+ ", book1unit9level1=" + book1unit9level1
				+ ", book1unit9level2=" + book1unit9level2
				+ ", book1unit9level3=" + book1unit9level3
				+ ", book1unit9level4=" + book1unit9level4
				+ ", book1unit9level5=" + book1unit9level5
				+ ", book1unit10level1=" + book1unit10level1
				+ ", book1unit10level2=" + book1unit10level2
				+ ", book1unit10level3=" + book1unit10level3
				+ ", book1unit10level4=" + book1unit10level4
				+ ", book1unit10level5=" + book1unit10level5 + "]";
	}
	
	
	
}
