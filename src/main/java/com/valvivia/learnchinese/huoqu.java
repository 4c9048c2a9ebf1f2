package com.valvivia.learnchinese;

/**
 * Holds contentCN and contentPY; toString is for logging.
 */
public class huoqu {
	private String contentCN;
	private String contentPY;

	/**
	 * @return the contentCN
	 */
	public String getContentCN() {
		return contentCN;
	}

	/**
	 * @param contentCN
	 *            the contentCN to set
	 */
	public void setContentCN(String contentCN) {
		this.contentCN = contentCN;
	}

	/**
	 * @return the contentPY
	 */
	public String getContentPY() {
		return contentPY;
	}

	/**
	 * @param contentPY
	 *            the contentPY to set
	 */
	public void setContentPY(String contentPY) {
		this.contentPY = contentPY;
	}

	@Override
	public String toString() {
		return "huoqu [contentCN=" + contentCN + ", contentPY=" + contentPY
				+ "]";
	}

}
