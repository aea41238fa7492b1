package com.valronex.analytics;

/**
 * This class contains the types of report policies.
 */

public class ReportPolicy {
	/**
	 * If you wanna bulk requests only at launch, use this policy
	 */
	public static final int BATCH_AT_LAUNCH = 0x01;

	/**
	 * If you wanna send report daily, use this policy
	 */
	public static final int DAILY = 0x04;

	/**
	 * If you wanna send report in bulk by specified periodic interval, use this policy.
	 */
	public static final int BATCH_BY_INTERVAL = 0x06;

	/**
	 * These remaining policies are package-private; each policy has a distinct value.
	 */
	static final int SEND_ON_EVENT = 0x00;

	static final int BATCH_BY_SESSION = 0x02;

	static final int BATCH_BY_WEEK = 0x03;

	static final int BATCH_BY_MONTH = 0x05;

}
