package cn.melvono.vip.feng.ui.roulette;

import android.graphics.Bitmap;

import cn.melvono.vip.feng.model.DevSoftModel;

/**
 * Drawing state for one wheel icon. angle is in degrees from 0 to 360, and flag is its index in
 * showList.
 */
public class DevTurnplatePoint{
	/** x.y坐标 */
	float x, y,
	/* 中心点坐标 */
			x_c, y_c;
	/** 角度 */
	int angle;
	/** 图标 */
	Bitmap bitmap;
	/** 是否点中图标 */
	boolean isCheck;
	
	/** 图片的index */
	int flag;
	
	
	/** appwall soft对象 **/ 
	DevSoftModel soft;
}
