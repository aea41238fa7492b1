package com.welrerio.ge.bean;

/**
 * One download space of DownService: the bean it downloads, how often its request was retried and
 * whether it was cancelled. Its tasks and their timeout checks read and write it from their threads.
 */
public class DownLoaderBean {

	/**
	 * Equals the space's position in DownService's list.
	 */
	private final int id;
	/**
	 * Volatile: the pool thread, the transfer thread, the Timer thread and cancelAll on the
	 * caller's thread all touch these fields without a lock.
	 */
	private volatile DownBean downBean = null;
	private volatile int requestDownNum = 0;
	private volatile boolean cancelDown = false;
	private volatile boolean running = false;

	public DownLoaderBean(int id) {

		this.id = id;
	}

	public int getId() {

		return id;
	}

	public DownBean getDownBean() {

		return downBean;
	}

	public void setDownBean(DownBean downBean) {

		this.downBean = downBean;
	}

	public int getRequestDownNum() {

		return requestDownNum;
	}

	public void setRequestDownNum(int requestDownNum) {

		this.requestDownNum = requestDownNum;
	}

	public boolean isCancelDown() {

		return cancelDown;
	}

	/**
	 * save checks this after every read.
	 */
	public void setCancelDown(boolean cancelDown) {

		this.cancelDown = cancelDown;
	}

	public void setRunning(boolean running) {

		this.running = running;
	}
}
