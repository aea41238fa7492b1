// placeholder
package com.welrerio.ge.bean;

public class DownBean {
	public void setDataType(String dataType) {
	}

	public void setId(String id) {
	}

	public void setPackageName(String packageName) {
	}

	public void setPostfix(String postfix) {
	}

	public void setSavePath(String savePath) {
	}

	public void setTitle(String title) {
	}

	public void setLink(String link) {
	}

	public void setSaveFileName(String saveFileName) {
	}

	public void setTag(Object tag) {
	}

	public String getId() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public String getPostfix() {
		return null;
	}

	public Object getTag() {
		return null;
	}

	public String getAbsoluteMd5() {
		return null;
	}

	public String getAbsolutePath() {
		return null;
	}
}
