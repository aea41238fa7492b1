// placeholder
package com.welrerio.ge.bean;

public class DownLoaderBean {
	public int getRequestDownNum() {
		return 0;
	}

	public void setRequestDownNum(int requestDownNum) {
	}

	public boolean isCancelDown() {
		return false;
	}

	public void setCancelDown(boolean cancelDown) {
	}

	public int getId() {
		return 0;
	}

	public DownBean getDownBean() {
		return null;
	}

	public void setDownBean(DownBean downBean) {
	}

	public void setRunning(boolean running) {
	}
}
