/*
 * One question record: its id, unit, type and number; text, image and audio references; the
 * answer; and the contents of options A to D. Callers either pass everything to the
 * twelve-argument constructor or start from the empty constructor and use the setters.
 * getQuestionimage is the one getter that changes the stored value.
 */
package com.valvivia.learnchinese;

public class sessage {
	private Integer id;
	private Integer unitNum;
	private Integer questionType;
	private Integer questionNum;
	private String questioncontent;
	/**
	 * Not taken by the constructor and left out of toString, so it stays null unless
	 * setQuestionvoicecontent is called.
	 */
	private String questionvoicecontent;
	private String questionimage;
	private String questionvoice;
	private String answer;
	private String optionAcontent;
	private String optionBcontent;
	private String optionCcontent;
	private String optionDcontent;
	@Override
	public String toString() {
		return "sessage [id=" + id + ", unitNum=" + unitNum + ", questionType=" + questionType + ", questionNum="
				+ questionNum + ", questioncontent=" + questioncontent + ", questionimage=" + questionimage
				+ ", questionvoice=" + questionvoice + ", answer=" + answer + ", optionAcontent=" + optionAcontent
				+ ", optionBcontent=" + optionBcontent + ", optionCcontent=" + optionCcontent + ", optionDcontent="
				+ optionDcontent + "]";
	}
	/**
	 * Fills twelve of the thirteen fields; questionvoicecontent is the one left unset.
	 */
	public sessage(Integer id, Integer unitNum, Integer questionType, Integer questionNum, String questioncontent,
			String questionimage, String questionvoice, String answer, String optionAcontent, String optionBcontent,
			String optionCcontent, String optionDcontent) {
		super();
		this.id = id;
		this.unitNum = unitNum;
		this.questionType = questionType;
		this.questionNum = questionNum;
		this.questioncontent = questioncontent;
		this.questionimage = questionimage;
		this.questionvoice = questionvoice;
		this.answer = answer;
		this.optionAcontent = optionAcontent;
		this.optionBcontent = optionBcontent;
		this.optionCcontent = optionCcontent;
		this.optionDcontent = optionDcontent;
	}
	/**
	 * Leaves every field null, for callers that fill the record through the setters.
	 */
	public sessage() {
		super();
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getUnitNum() {
		return unitNum;
	}
	public void setUnitNum(Integer unitNum) {
		this.unitNum = unitNum;
	}
	public Integer getQuestionType() {
		return questionType;
	}
	public void setQuestionType(Integer questionType) {
		this.questionType = questionType;
	}
	public Integer getQuestionNum() {
		return questionNum;
	}
	public void setQuestionNum(Integer questionNum) {
		this.questionNum = questionNum;
	}
	public String getQuestionvoicecontent() {
		return questionvoicecontent;
	}
	public void setQuestionvoicecontent(String questionvoicecontent) {
		this.questionvoicecontent = questionvoicecontent;
	}
	public String getQuestioncontent(){
		return questioncontent;
	}
	public void setQuestioncontent(String questioncontent) {
		this.questioncontent = questioncontent;
	}
	/**
	 * Does not return what the setter stored. It prefixes the server base URL, Xinhu.getbaseurl(),
	 * with no separator added, so a stored "/img/a.png" comes back as the base followed by
	 * "/img/a.png".
	 */
	public String getQuestionimage() {
		// A null questionimage comes back as the base URL followed by the text "null", because
		// Java string concatenation renders null that way.
		return Xinhu.getbaseurl()+questionimage ;
	}
	public void setQuestionimage(String questionimage) {
		this.questionimage = questionimage;
	}
	/**
	 * Unlike the image getter, this returns the stored value with no base URL prefixed.
	 */
	public String getQuestionvoice() {
		return  questionvoice ;
	}
	public void setQuestionvoice(String questionvoice) {
		this.questionvoice = questionvoice;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getOptionAcontent() {
		return optionAcontent;
	}
	public void setOptionAcontent(String optionAcontent) {
		this.optionAcontent = optionAcontent;
	}
	public String getOptionBcontent() {
		return optionBcontent;
	}
	public void setOptionBcontent(String optionBcontent) {
		this.optionBcontent = optionBcontent;
	}
	public String getOptionCcontent() {
		return optionCcontent;
	}
	public void setOptionCcontent(String optionCcontent) {
		this.optionCcontent = optionCcontent;
	}
	public String getOptionDcontent() {
		return optionDcontent;
	}
	public void setOptionDcontent(String optionDcontent) {
		this.optionDcontent = optionDcontent;
	}
	
	
	
}
