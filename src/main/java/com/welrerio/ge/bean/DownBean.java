package com.welrerio.ge.bean;

/**
 * One file to download: where from (link), where to (savePath + saveFileName) and what the caller
 * keeps with it (id, title, tag...). absolutePath is the file the download writes, set by the
 * DownloadTask; absoluteMd5, when given, is the MD5 (hex) the finished file must have.
 */
public class DownBean {

	private String dataType = null;
	private String id = null;
	private String packageName = null;
	private String postfix = null;
	private String savePath = null;
	private String title = null;
	private String link = null;
	private String saveFileName = null;
	private Object tag = null;
	private String absolutePath = null;
	private String absoluteMd5 = null;

	public void setDataType(String dataType) {

		this.dataType = dataType;
	}

	public String getId() {

		return id;
	}

	public void setId(String id) {

		this.id = id;
	}

	public void setPackageName(String packageName) {

		this.packageName = packageName;
	}

	public String getPostfix() {

		return postfix;
	}

	public void setPostfix(String postfix) {

		this.postfix = postfix;
	}

	public String getSavePath() {

		return savePath;
	}

	public void setSavePath(String savePath) {

		this.savePath = savePath;
	}

	public String getTitle() {

		return title;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public String getLink() {

		return link;
	}

	/**
	 * The link must open an HttpURLConnection: DownloadTask casts the connection, so other schemes
	 * end as ERROR_DOWN.
	 */
	public void setLink(String link) {

		this.link = link;
	}

	public String getSaveFileName() {

		return saveFileName;
	}

	public void setSaveFileName(String saveFileName) {

		this.saveFileName = saveFileName;
	}

	public Object getTag() {

		return tag;
	}

	/**
	 * Not read by the download code. It goes along with the bean to the listener.
	 */
	public void setTag(Object tag) {

		this.tag = tag;
	}

	public String getAbsolutePath() {

		return absolutePath;
	}

	/**
	 * Overwritten on each DownloadTask run with the file that run writes.
	 */
	public void setAbsolutePath(String absolutePath) {

		this.absolutePath = absolutePath;
	}

	public String getAbsoluteMd5() {

		return absoluteMd5;
	}

	/**
	 * Null or empty skips the check. The compare ignores case, so upper-case hex matches too.
	 */
	public void setAbsoluteMd5(String absoluteMd5) {

		this.absoluteMd5 = absoluteMd5;
	}
}
