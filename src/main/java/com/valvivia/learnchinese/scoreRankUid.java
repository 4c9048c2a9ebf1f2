/*
 * Holds one string, scorerank, which stays null until setScorerank is called.
 */
package com.valvivia.learnchinese;

public class scoreRankUid {
	
	private String scorerank;
	
	public scoreRankUid() {
		super();
	}

	public void setScorerank(String scorerank) {
		this.scorerank = scorerank;
	}
	public String getScorerank() {
		return scorerank;  
	}
}
