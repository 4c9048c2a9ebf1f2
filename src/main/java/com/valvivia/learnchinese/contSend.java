package com.valvivia.learnchinese;

/**
 * Reply body filled by Gson. Field names must match the JSON keys, because Gson maps them by name.
 * Keys that are absent leave their fields null, including the Integer ones, so unboxing them can
 * throw.
 */
public class contSend {
	private String cont;
	private String receid;
	private String receuid;
	private String msgid;
	/**
	 * Holds a nested JSON string that chuangguan parses again into sessage.
	 */
	private String question;
	private String zt;
	private String type;
	private String scorerank;
	private String uidscorerank;
	private String timerank;
	private String uidtimescore;

	/**
	 * @return the uidunitscore
	 */
	public String getUidunitscore() {
		return uidunitscore;
	}

	/**
	 * @param uidunitscore
	 *            the uidunitscore to set
	 */
	public void setUidunitscore(String uidunitscore) {
		this.uidunitscore = uidunitscore;
	}

	private String uidunitscore;

	/**
	 * @return the cont
	 */
	public String getCont() {
		return cont;
	}

	/**
	 * @param cont
	 *            the cont to set
	 */
	public void setCont(String cont) {
		this.cont = cont;
	}

	/**
	 * @return the receid
	 */
	public String getReceid() {
		return receid;
	}

	/**
	 * @param receid
	 *            the receid to set
	 */
	public void setReceid(String receid) {
		this.receid = receid;
	}

	/**
	 * @return the receuid
	 */
	public String getReceuid() {
		return receuid;
	}

	/**
	 * @param receuid
	 *            the receuid to set
	 */
	public void setReceuid(String receuid) {
		this.receuid = receuid;
	}

	/**
	 * @return the msgid
	 */
	public String getMsgid() {
		return msgid;
	}

	/**
	 * @param msgid
	 *            the msgid to set
	 */
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	/**
	 * @return the zt
	 */
	public String getZt() {
		return zt;
	}

	/**
	 * @param zt
	 *            the zt to set
	 */
	public void setZt(String zt) {
		this.zt = zt;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the question
	 */
	public String getQuestion() {
		return question;
	}

	public void setScorerank(String scorerank) {
		this.scorerank = scorerank;
	}

	public String getScorerank() {
		return scorerank;
	}

	public void setUidscorerank(String uidscorerank) {
		this.uidscorerank = uidscorerank;
	}

	public String getUidscorerank() {
		return uidscorerank;
	}

	public void setUidtimescore(String uidtimescore) {
		this.uidtimescore = uidtimescore;
	}

	public String getUidtimescore() {
		return uidtimescore;
	}

	public void setTimerank(String timerank) {
		this.timerank = timerank;
	}

	public String getTimerank() {
		return timerank;
	}

	/**
	 * @param question
	 *            the question to set
	 */
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * @return the nuid
	 */
	public String getNuid() {
		return nuid;
	}

	/**
	 * @param nuid
	 *            the nuid to set
	 */
	public void setNuid(String nuid) {
		this.nuid = nuid;
	}

	/**
	 * @return the sendid
	 */
	public Integer getSendid() {
		return sendid;
	}

	/**
	 * @param sendid
	 *            the sendid to set
	 */
	public void setSendid(Integer sendid) {
		this.sendid = sendid;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the gid
	 */
	public Integer getGid() {
		return gid;
	}

	/**
	 * @param gid
	 *            the gid to set
	 */
	public void setGid(Integer gid) {
		this.gid = gid;
	}

	/**
	 * @return the fileid
	 */
	public Integer getFileid() {
		return fileid;
	}

	/**
	 * @param fileid
	 *            the fileid to set
	 */
	public void setFileid(Integer fileid) {
		this.fileid = fileid;
	}

	private String nuid;
	private Integer sendid;
	private Integer id;
	private Integer gid;
	private Integer fileid;

	/**
	 * For logging only. Lists every field except uidunitscore.
	 */
	@Override
	public String toString() {
		return "tt [cont=" + cont + ", receid=" + receid + ", receuid="
				+ receuid + ", msgid=" + msgid + ", zt=" + zt + ", type="
				+ type + ", question=" + question + ", nuid=" + nuid
				+ ", sendid=" + sendid + ", id=" + id + ", gid=" + gid
				+ ", fileid=" + fileid + ",scorerank" + scorerank + ""
				+ ",timerank" + timerank + ",uidscorerank" + uidscorerank
				+ ",uidtimescore" + uidtimescore + "]";
	}

	/**
	 * @param cont
	 * @param receid
	 * @param receuid
	 * @param msgid
	 * @param zt
	 * @param type
	 * @param question
	 * @param nuid
	 * @param sendid
	 * @param id
	 * @param gid
	 * @param fileid
	 */
	public contSend(String cont, String receid, String receuid, String msgid,
			String zt, String type, String question, String nuid,
			Integer sendid, Integer id, Integer gid, Integer fileid) {
		super();
		this.cont = cont;
		this.receid = receid;
		this.receuid = receuid;
		this.msgid = msgid;
		this.zt = zt;
		this.type = type;
		this.question = question;
		this.nuid = nuid;
		this.sendid = sendid;
		this.id = id;
		this.gid = gid;
		this.fileid = fileid;
	}

	/**
	 * Gson can use this no-argument constructor when building instances.
	 */
	public contSend() {
		super();
	}
}
