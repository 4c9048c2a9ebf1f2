/*
 * Carries one record's seventeen fields through getters and setters that store and return each
 * value unchanged, with toString joining all fields into one readable line.
 */
package com.valvivia.learnchinese;

import java.sql.Timestamp;

/**
 * Plain bean with boxed fields, so every getter may return null until its setter runs.
 */
public class MessCs {
	/**
	 * java.sql.Timestamp keeps fractional seconds down to nanoseconds, and its toString prints
	 * that fraction, so it shows up in this bean's toString output.
	 */
	private Timestamp adddt;
	/**
	 * Boxed Integer fields such as this one throw NullPointerException if a caller unboxes an
	 * unset value into an int.
	 */
	private Integer valid;
	private Integer id;
	private String filename;
	private String web;
	private String ip;
	private String fileext;
	/**
	 * filesize and filesizecn are set separately; nothing here keeps the number and the string in
	 * step, so a caller that changes one must change the other.
	 */
	private Integer filesize;
	private String filesizecn;
	/**
	 * filepath, pdfpath and thumbpath are independent strings with no check that they exist or
	 * agree with each other.
	 */
	private String filepath;
	private String pdfpath;
	private String optname;
	private String filetype;
	private String thumbpath;
	private Integer optid;
	private Integer picw;
	private Integer pich;

	public Timestamp getAdddt() {
		return adddt;
	}

	public void setAdddt(Timestamp adddt) {
		this.adddt = adddt;
	}

	public Integer getValid() {
		return valid;
	}

	public void setValid(Integer valid) {
		this.valid = valid;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getFileext() {
		return fileext;
	}

	public void setFileext(String fileext) {
		this.fileext = fileext;
	}

	public Integer getFilesize() {
		return filesize;
	}

	public void setFilesize(Integer filesize) {
		this.filesize = filesize;
	}

	public String getFilesizecn() {
		return filesizecn;
	}

	public void setFilesizecn(String filesizecn) {
		this.filesizecn = filesizecn;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getPdfpath() {
		return pdfpath;
	}

	public void setPdfpath(String pdfpath) {
		this.pdfpath = pdfpath;
	}

	public String getOptname() {
		return optname;
	}

	public void setOptname(String optname) {
		this.optname = optname;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}

	public Integer getOptid() {
		return optid;
	}

	public void setOptid(Integer optid) {
		this.optid = optid;
	}

	public Integer getPicw() {
		return picw;
	}

	public void setPicw(Integer picw) {
		this.picw = picw;
	}

	public Integer getPich() {
		return pich;
	}

	public void setPich(Integer pich) {
		this.pich = pich;
	}

	/**
	 * String concatenation turns each null field into the text null instead of throwing, so
	 * toString works on a partly filled bean.
	 */
	@Override
	public String toString() {
		// The label reads "mess".
		return "mess [adddt=" + adddt + ", valid=" + valid + ", id=" + id
				+ ", filename=" + filename + ", web=" + web + ", ip=" + ip
				+ ", fileext=" + fileext + ", filesize=" + filesize
				+ ", filesizecn=" + filesizecn + ", filepath=" + filepath
				+ ", pdfpath=" + pdfpath + ", optname=" + optname
				+ ", filetype=" + filetype + ", thumbpath=" + thumbpath
				+ ", optid=" + optid + ", picw=" + picw + ", pich=" + pich
				+ "]";
	}

}
