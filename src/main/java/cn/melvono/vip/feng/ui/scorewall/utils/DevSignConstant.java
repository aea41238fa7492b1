/*
 * Holds the signmark, signType and signStatus codes that the adapter and tasks compare against,
 * plus GROUP_POSITION, a mutable static that the click listeners overwrite.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

public class DevSignConstant {
	
	public static int GROUP_POSITION = 0;
	
	public static final int CAN_GET_SCORE = 2;
	
	public static final int CANT_GET_SOCRE = 3;
	
	public static final int CAN_GET_SCORE_RETURN = 4;
	
	public static final int CAN_SIGN = 1;
	
	public static final int CAN_SIGN_BUT_NOT_TODAY = 0;
	
	public static final int SHOW_ON = 1;
	
	public static final int SHOW_OFF = 0;
	
	public static final int SIGN_CONTROL_YES = 1;
	
	public static final int SIGN_CONTROL_NOT = 0;
}
