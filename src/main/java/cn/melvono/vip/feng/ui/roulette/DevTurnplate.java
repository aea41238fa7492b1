/*
 * Draws a draggable floating icon and, when it is tapped, a circular wheel of app icons taken from
 * the shared static showList. Dragging the wheel rotates it, and tapping an icon on it starts a
 * download check for that app. The constructor reads the screen size, loads and scales the
 * bitmaps, registers for list callbacks and starts a RouletteRunnable on a new thread. When the
 * list changes, onRouletteListener stores its size in POINT_REAL_NUM and posts START_DRAW to
 * RouletteHandler, which rebuilds points on the main thread. dispatchTouchEvent and onDraw both
 * branch on isShowRoullte, choosing between the icon at lastX/lastY and the wheel centred near
 * mPointY.
 */
package cn.melvono.vip.feng.ui.roulette;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.utils.DevPkgListListenerManager;
import cn.melvono.vip.feng.ui.utils.DevRouletteListener;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DownloadNotifier;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;

import java.util.List;

/**
 * 轮盘广告界面
 */
public class DevTurnplate extends View implements View.OnTouchListener,
		DevRouletteListener {

	/** 开始绘制图标 */
	public static final int START_DRAW = 100;
	/** 用来拿到数据 */
	public static List showList = null;
	public static List unShowList = null;
	/** 上下文 */
	Context context = null;
	/** 画笔 */
	private Paint mPaint = new Paint(), paintCircle = new Paint();
	/** 应用的个数 */
	int PONIT_NUM = 8,
	/** 实际的个数 */
	POINT_REAL_NUM = 0;
	/** 屏幕绘制图标圆心，x,y坐标 */
	int mPointX = 0, mPointY = 0;
	/** 轮盘界面显示是真正的中心点Y坐标 */
	private int showPointY = 0;
	/** 中心圆图片左上角坐标 */
	private int circlePointY = 0, circlePointX;
	/** 轮盘界面半径,应用图标旋转半径 */
	private int mRadius = 0, appIconRadius = 0;

	/**
	 * Holds POINT_REAL_NUM entries as of the last initPoints; stays null until then, so touch
	 * handling that walks it needs initPoints to have run first. Loops over it run to its own
	 * length, since POINT_REAL_NUM can change before the next rebuild.
	 */
	private DevTurnplatePoint[] points;

	/**
	 * tempDegree keeps the touch angle of the previous sample, with 0 meaning there is none yet,
	 * so the first sample after a reset rotates nothing.
	 */
	private int mDegreeDelta, tempDegree = 0;// 度差指的是两个相邻图片间隔的角度,temDegree临时角度,用作移动角度的运算

	private Matrix mMatrix = new Matrix();// 坐标系统改变

	/** 是否显示轮盘 */
	private boolean isShowRoullte = false;

	/** 浮动图标是否可以移动 */
	private boolean isFloatIconMove = false;

	/** 浮动图标现在坐标x 上一次的x坐标 */
	private int nowX = 0, lastX = 0;

	/** 点击浮动图标显示轮盘 */
	private Bitmap floatIcon = null;

	/**
	 * The handler is bound to the main looper, so list callbacks that arrive on other threads
	 * still rebuild points on the UI thread.
	 */
	RouletteHandler myHandler = null;

	/** 浮动图标宽度 高度 */
	private int iconWidth = 0, iconHeight = 0;

	/** 中心图片 */
	private Bitmap circleBitmap = null;
	/** 中心图片高度 宽度 */
	private int centerHeight = 0, centerWidth = 0;
	/** 浮动图标背景图片 */
	private Bitmap outerBm = null;
	/** 浮动图标背景高度.宽度 */
	private int outerHeight = 0, outerWidth = 0;

	/** 屏幕高度 宽度 */
	int screenHeight = 0, screenWidth = 0;

	/** 图片工具类 */
	ImageUtil imageUtil = null;

	/** 是否是全屏模式 */
	private boolean isFullScreen = false;

	/**
	 * 
	 * @param isFullScreen
	 *            是否全屏
	 */
	public DevTurnplate(Context context, AttributeSet attrs,
			boolean isFullScreen) {
		super(context, attrs);
		this.context = context;
		myHandler = new RouletteHandler(this, context);
		imageUtil = ImageUtil.getInstance();
		this.isFullScreen = isFullScreen;
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(2);
		paintCircle.setAntiAlias(true);
		paintCircle.setColor(Color.WHITE);
		getDisplayScreenResolution();
		mPointX = 0;
		// The icon starts at the left edge, halfway down the screen.
		mPointY = screenHeight / 2;
		lastY = screenHeight / 2;
		nowY = screenHeight / 2;

		// Without this registration, list changes never post START_DRAW and the wheel keeps its
		// old points.
		if (DevPkgListListenerManager.geListListenerManager != null) {
			DevPkgListListenerManager.geListListenerManager
					.addRouletteListener(this);
		}

		// Must follow getDisplayScreenResolution, because the bitmap scale factors depend on
		// screenWidth and screenHeight.
		initRouletteImage();

		loadData();
	}

	/**
	 * 计算坐标
	 * 
	 * @param ox
	 * @param oy
	 */
	final void computeCoordinates(int ox, int oy) {
		// Each icon sits on a circle of radius appIconRadius at its angle in degrees, and screen y
		// grows downward. With ox=20, appIconRadius=90 and angle 0 this gives x=100 and y=oy-10.
		// isCheck is cleared on every recompute.
		for (int i = 0, count = points.length; i < count; i++) {
			DevTurnplatePoint point = points[i];
			// 计算单个图标位置坐标
			point.x = ox + (float) (appIconRadius * (Math.cos(point.angle * Math.PI / 180))) - 10;
			point.y = oy + (float) (appIconRadius * (Math.sin(point.angle * Math.PI / 180))) - 10;
			point.x_c = ox + (point.x - ox) / 2;
			point.y_c = oy + (point.y - oy) / 2;
			point.isCheck = false;
		}
	}

	/**
	 * 计算当前点击的距离是否小于阈值
	 * 
	 * @param currX
	 * @param currY
	 */
	private void computeCurrentDistance(float currX, float currY) {
		for (int i = 0; i < points.length; i++) {
			DevTurnplatePoint point = points[i];
			// 如果当前点与图标坐标的距离小于31（半径）时，看作点中
			float distance = (float) Math.sqrt((currX - point.x)
					* (currX - point.x) + (currY - point.y)
					* (currY - point.y));
			// Uses a fixed 31 px hit radius. The first icon within it is marked and the loop stops
			// there.
			if (distance < 31) {
				point.isCheck = true;
				break;
			} else {
				point.isCheck = false;
			}
		}
	}

	/**
	 * 计算旋转角度
	 * 
	 * @param currX
	 * @param currY
	 * @return
	 */
	private int computeMigrationAngle(float currX, float currY) {
		int result = 0;
		float distance = (float) Math.sqrt((currX - mPointX)
				* (currX - mPointX) + (currY - showPointY) * (currY - showPointY));
		// cos值
		// arccos反余弦函数,余弦为cosx的角x就是arccos
		int angle = (int) (Math.acos((currX - mPointX) / distance) * 180 / Math.PI);
		if (currY < showPointY) {
			angle = -angle;
		}
		// 与上一次的角度相减得到偏移量
		if (tempDegree != 0) {
			result = angle - tempDegree;
		}
		tempDegree = angle;
		return result;
	}

	/**
	 * 中心画图（包括应用名称,logo）
	 * 
	 * @param canvas
	 * @param point
	 * @param x
	 * @param y
	 * @param flag
	 */
	private void drawInCenter(Canvas canvas, DevTurnplatePoint point, float x,
			float y, int flag) {
		canvas.drawPoint(x, y, mPaint);
		Bitmap bitmap = point.bitmap;
		String text = point.soft.getSoftName();// text文本
		mPaint.setTypeface(Typeface.SERIF);
		mPaint.setColor(Color.WHITE);
		int left = 0;
		byte[] bytes = null;
		try {
			// Names longer than 8 GBK bytes become their first 3 characters plus "..". Four
			// Chinese characters (8 bytes) are kept; five (10 bytes) are cut.
			bytes = text.getBytes("GBK");
			if (bytes.length > 8) {
				text = text.substring(0, 3) + "..";
			}
		} catch (Exception e) {
			Logger.error("DevTurnplate", e.getMessage());
		}
		// The portrait branch tests the byte count of the untruncated name, while the landscape
		// branch tests the character count of the possibly truncated text. Either way, longer
		// labels get a 10 px shift instead of 25 or 30 px. Text is 15 px when the relevant side is
		// under 1000 px and 22 px otherwise.
		if (screenHeight > screenWidth) { 
			if (screenHeight < 1000) {
				mPaint.setTextSize(15);
				if (bytes.length > 4) {
					// "乱码补丁 GBK编码识别二个字节，所以乱码,对于中文不能走常规方式处理
					left = 10;
				} else {
					left = 25;
				}
			} else {
				mPaint.setTextSize(22);
				if (bytes.length > 4) {
					// "乱码补丁 GBK编码识别二个字节，所以乱码,对于中文不能走常规方式处理
					left = 10;
				} else {
					left = 30;
				}
			}
		} else {
			if (screenWidth < 1000) {
				mPaint.setTextSize(15);
				if (text.length() > 2) {
					// "乱码补丁 GBK编码识别二个字节，所以乱码,对于中文不能走常规方式处理
					left = 10;
				} else {
					left = 25;
				}
			} else {
				mPaint.setTextSize(22);
				if (text.length() > 2) {
					// "乱码补丁 GBK编码识别二个字节，所以乱码,对于中文不能走常规方式处理
					left = 10;
				} else {
					left = 30;
				}
			}

		}

		if (bitmap != null) {
			if (point.isCheck) {
				// A checked icon is scaled to 70x70 and centred on (x, y). Its label stays 20 px
				// below the bottom of the unscaled bitmap.
				mMatrix.setScale(70f / bitmap.getWidth(), 70f / bitmap.getHeight());
				mMatrix.postTranslate(x - 35, y - 35);
				canvas.drawBitmap(bitmap, mMatrix, null);
				canvas.drawText(text, left + (x - bitmap.getWidth() / 2), y
						- bitmap.getHeight() / 2 + bitmap.getHeight() + 20,
						mPaint);
			} else {
				canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y
						- bitmap.getHeight() / 2, null);
				canvas.drawText(text, left + (x - bitmap.getWidth() / 2), y
						- bitmap.getHeight() / 2 + bitmap.getHeight() + 20,
						mPaint);
			}
		}
	}

	/**
	 * 初始化显示的图标 默认从左到右排列
	 */
	final void initPoints() {
		// Reads showList entries 0..POINT_REAL_NUM-1, so POINT_REAL_NUM must not exceed the list
		// size. With 5 or fewer icons they are spaced 50 degrees apart from 285: five icons land
		// at 285 through 485, an arc around the right side of the centre. Eight icons are spaced
		// 45 degrees apart.
		points = new DevTurnplatePoint[POINT_REAL_NUM];
		if (POINT_REAL_NUM <= 5) {
			mDegreeDelta = 50;
		} else {
			mDegreeDelta = 360 / POINT_REAL_NUM;// 图标越多，角度越小
		}
		int angleCount = 285;
		// 初始默认值落于圆弧的右脚
		for (int i = 0, count = POINT_REAL_NUM; i < count; i++) {
			DevTurnplatePoint point = new DevTurnplatePoint();
			point.angle = angleCount;
			angleCount += mDegreeDelta;
			point.bitmap = ((DevSoftModel)showList.get(i)).getSoftIcon();
			point.flag = i;
			point.soft = (DevSoftModel)showList.get(i);
			points[i] = point;
		}

	}

	/**
	 * 加载轮盘提示图片
	 */
	private void initRouletteImage() {
		// Bitmaps load once. They are scaled 1.5x when the longer screen side is at least 1000 px.
		if (outerBm == null || circleBitmap == null) {// 加载外围图片
			outerBm = imageUtil.getBitmap(context, "ge_adroull.png", null);
			circleBitmap = imageUtil.getBitmap(context, "ge_circle.png", null);
			if (screenHeight > screenWidth) {// 加载中心图片
				if (screenHeight >= 1000) {
					// 根据屏幕分辨率进行适配
					outerBm = imageUtil.scaleBitmap(outerBm, 1.5f, 1.5f);
					circleBitmap = imageUtil.scaleBitmap(circleBitmap, 1.5f, 1.5f);
				}
			} else {
				if (screenWidth >= 1000) {
					// 根据屏幕分辨率进行适配
					outerBm = imageUtil.scaleBitmap(outerBm, 1.5f, 1.5f);
					circleBitmap = imageUtil.scaleBitmap(circleBitmap, 1.5f, 1.5f);
				}

			}
		}

		// Computed only once. Every branch gives appIconRadius = width/3 - 10; for example, a 300
		// px ring gives mRadius 150 and appIconRadius 90.
		if (outerBm != null && 0 == mRadius) {// 确定轮盘广告界面的宽，高
			int imageWidth = outerBm.getWidth();
			mRadius = imageWidth / 2;
			if (screenHeight > screenWidth) { 
				if (screenHeight < 1000) {
					appIconRadius = (imageWidth / 3 - 10);
				} else if (screenHeight < 1300) {
					appIconRadius = (imageWidth / 3 - 10);
				} else {
					appIconRadius = (imageWidth / 3 - 10);
				}
			} else {
				if (screenWidth < 1000) {
					appIconRadius = (imageWidth / 3 - 10);
				} else if (screenWidth < 1300) {
					appIconRadius = (imageWidth / 3 - 10);
				} else {
					appIconRadius = (imageWidth / 3 - 10);
				}
			}
			Logger.debug(
					"DevTurnplate",
					"背景圆形图片宽度（直径）:" + imageWidth + "   半径：" + mRadius);
		}

		// The icon is scaled 1.2x when the longer side is under 1000 px and 1.8x otherwise.
		if (floatIcon == null) {
			floatIcon = imageUtil
					.getBitmap(context, "ge_show_roullte.png", null);
			if (screenHeight > screenWidth) {
				if (screenHeight < 1000) {
					floatIcon = imageUtil.scaleBitmap(floatIcon, 1.2f, 1.2f);
				} else {
					floatIcon = imageUtil.scaleBitmap(floatIcon, 1.8f, 1.8f);
				}
			} else {
				if (screenWidth < 1000) {
					floatIcon = imageUtil
							.scaleBitmap(floatIcon, 1.2f, 1.2f);
				} else {
					floatIcon = imageUtil
							.scaleBitmap(floatIcon, 1.8f, 1.8f);
				}
			}
		}
	}

	/**
	 * 重置旋转角度
	 * 
	 * @param currX
	 * @param currY
	 */
	private void resetPointAngle(float currX, float currY) {
		// 计算偏移移动量
		int migrationAngle = computeMigrationAngle(currX, currY);
		// Each angle wraps by a single 360-degree step, for example 350 + 20 = 370 becomes 10.
		for (int i = 0, count = points.length; i < count; i++) {
			// 因为app不是直接在圆形图上画出来的所以移动的时候,要重置图标的每个角度
			points[i].angle += migrationAngle;
			// 如果角度大于360度或小于0度就重新设置
			if (points[i].angle > 360) {
				points[i].angle -= 360;
			} else if (points[i].angle < 0) {
				points[i].angle += 360;
			}
		}
	}

	/**
	 * 检查点中图标跳转界面
	 * 
	 */
	private void switchScreen(MotionEvent event) {
		// 计算当前的距离跳转应用
		computeCurrentDistance(event.getX(), event.getY());
		for (int i = 0; i < points.length; i++) {
			DevTurnplatePoint point = points[i];
			// Only the first checked icon triggers a download check.
			if (point.isCheck) {
				// Sets the shared mode to 2 (roulette) before starting the download check for the
				// hit icon.
				AppConfig.mode = 2;
				DevSoftModel soft = point.soft;
				Logger.debug("DevTurnplate", "softName:" + soft.getSoftName());
				Logger.debug("DevTurnplate", "softScore:" + soft.getSoftScore());
				Logger.debug("DevTurnplate", "softPkg:" + soft.getSoftPack());
				Logger.debug("DevTurnplate", "softRecomm:" + soft.getSoftComm());
				DownloadNotifier download = new DownloadNotifier(context, soft);
				download.startCheck();
				break;
			}
		}

	}

	/**
	 * 移动浮动图标
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// dx and dy are the touch point minus the icon size, in raw screen coordinates in
		// full-screen mode and view-local coordinates otherwise. They are compared against lastX
		// and lastY, the icon's stored position.
		int dx = 0, dy = 0;
		if (isFullScreen) {
			dx = (int) event.getRawX() - iconWidth;
			dy = (int) event.getRawY() - iconHeight;
		} else {
			// 这里需要注意一下x,y的坐标位置，必须是事件触发点的坐标-icon宽高,不是(icon宽高-事件触发点的坐标)
			dx = (int) event.getX() - iconWidth;
			dy = (int) event.getY() - iconHeight;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.debug("DevTurnplate", "action_down");
			if (isShowRoullte && floatIcon != null) {
				Logger.debug("DevTurnplate", "dx:" + dx);
				Logger.debug("DevTurnplate", "dy:" + dy);
				Logger.debug("DevTurnplate", "mPointX:" + mPointX);
				Logger.debug("DevTurnplate", "mPointY:" + showPointY);
				Logger.debug("DevTurnplate", "mRadius:" + mRadius);

				// Measured from circlePointX/Y, the top-left corner of the centre bitmap as placed
				// by the last onDraw, minus 10 px. On press, anything inside 45 px or beyond
				// mRadius closes the wheel.
				float distance = (float) Math.sqrt((dx - circlePointX)
						* (dx - circlePointX) + (dy - circlePointY)
						* (dy - circlePointY))
						- 10;
				int closeRadius = 45;// 中心关闭区域半径
				Logger.debug("DevTurnplate", "closeRadius:" + closeRadius);
				Logger.debug("DevTurnplate", "distance:" + distance);
				if (distance < closeRadius || distance > mRadius) {// 如果当前点在中心圆区域内或者在圆辐射区域之外，关闭轮盘
					isShowRoullte = false;
				} else {
					isShowRoullte = true;
				}
			} else {
				// Dragging is enabled only when the press lands within half the icon's width and
				// half its height of the icon's last position.
				float result = (float) Math.sqrt((dx - lastX) * (dx - lastX)
						+ (dy - lastY) * (dy - lastY));
				isFloatIconMove = false;// 先默认关闭，然后判断是否在浮动图标范围内，如果点击在浮动图标上才可以移动浮动图标
				if (null != floatIcon) {
					double iconfloat = iconWidth * 0.5;
					double icontofloat = iconHeight * 0.5;
					if (result < iconfloat && result < icontofloat) {// 表示点击点在浮动图标上
						isFloatIconMove = true;
					}
				}
			}
			// 按下后继续按移动处理
		case MotionEvent.ACTION_MOVE:
			// ACTION_DOWN falls through to here, so a press already rotates the wheel or
			// repositions the icon.
			Logger.debug("DevTurnplate", "action_move");
			if (isShowRoullte && floatIcon != null) {
				resetPointAngle(event.getX(), event.getY());
				computeCoordinates(mPointX, mPointY);
				invalidate();
			} else {
				if (null == floatIcon || !isFloatIconMove) {// 浮动图标为空时 或者该移动的不是浮动图标时，不作任何处理
															// ，保持刷新即可
					invalidate();
					// Returning false leaves the gesture to whatever lies beneath the view.
					return false;
				}
				// Keeps x between 0 and screenWidth - iconWidth.
				if (dx + iconWidth >= screenWidth) {
					lastX = screenWidth - iconWidth;
				} else if (dx < 0) {
					lastX = 0;
				} else {
					lastX = dx;
				}
				int bottom = screenHeight - iconHeight;
				Logger.debug("DevTurnplate", "dy:" + dy);
				Logger.debug("DevTurnplate", "bottom:" + bottom);
				// Near the bottom, y snaps above the edge. For example, with screenHeight 800 and
				// iconHeight 60, any dy of 680 or more gives 680 in full-screen mode and 695
				// otherwise.
				if (dy <= 0) {
					lastY = 0;
				} else if (dy + iconHeight >= bottom) {
					if (screenHeight < 1000) {
						if (isFullScreen) {
							lastY = (screenHeight - iconHeight * 2);
						} else {
							lastY = (screenHeight - iconHeight - 45);
						}
					} else {
						lastY = (screenHeight - iconHeight - 45);
					}

				} else {
					lastY = dy;
				}
				invalidate();
			}
			return true;
		// Other actions, such as cancel, are consumed without a redraw.
		default:
			return true;
		case MotionEvent.ACTION_UP:
			Logger.debug("DevTurnplate", "action_up");
			// Counts as a tap when the release is within one icon width of the icon (1.5x on
			// screens over 1000 px tall) and the icon has moved less than its own size since the
			// last release. A tap opens the wheel at x=20, level with the icon, and rebuilds
			// points. Otherwise the drag ends with the icon snapped to the left edge.
			if (isFloatIconMove && floatIcon != null) {
				int absdx = Math.abs(dx - lastX);
				int absdy = Math.abs(dy - lastY);
				int radius = iconWidth;
				if (screenHeight > 1000) {
					radius *= 1.5;
				}
				if (absdx < radius && absdy < radius
						&& Math.abs(lastX - nowX) <= iconWidth && Math.abs(lastY - nowY) < iconHeight) {
					mPointX = 20;
					mPointY = lastY;
					isShowRoullte = true;
					isFloatIconMove = false;
					// 刷新坐标
					initPoints();
					computeCoordinates(mPointX, mPointY);
				} else {
					lastX = 0;
					mPointY = lastY;
					mPointX = 0;
					Logger.debug("DevTurnplate", "x:" + lastX + "      y:"
							+ lastY);
				}
				// 记录下当前图标的位置
				nowX = lastX;
				nowY = lastY;
			} else if (isShowRoullte && floatIcon != null) {// 表示当前界面显示轮盘
				// 点击关闭轮盘
				int closePointX = (dx - circlePointX);
				int closePointY = (dy - circlePointY);
				float distance = (float) Math
						.sqrt((closePointX * closePointX)
								+ (closePointY * closePointY));
				float closeRadius = 45;
				if (distance < closeRadius || distance > mRadius) {// 如果当前点在中心圆区域内或者在圆辐射区域之外，都可以关闭轮盘
					isShowRoullte = false;
				} else {
					// 切换屏幕
					switchScreen(event);
					tempDegree = 0;
				}
			}
			break;
		}
		// Reached only after ACTION_UP, because the ACTION_DOWN and ACTION_MOVE paths return
		// earlier.
		invalidate();
		return true;
	}

	/** 上一次的y坐标 */
	private int lastY;

	/** 当前Y坐标 */
	private int nowY;

	/**
	 * 获取分辨率
	 */
	public void getDisplayScreenResolution() {
		// context must be an Activity, or this cast throws.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 加载广告资源
	 */
	public void loadData() {
		Logger.debug("DevTurnplate", "开始加载轮盘广告");
		// Starts a new thread on each call; the constructor calls this once.
		Thread setDataThread = new Thread(new RouletteRunnable(this));
		setDataThread.start();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn, icon or wheel, while showList is null or empty.
		if (showList != null) {
			if (showList.size() <= 0) {// 没有应用数据
				return;
			}
			if (isShowRoullte) {// 显示轮盘广告界面
				if (outerBm != null && circleBitmap != null) {
					outerHeight = outerBm.getHeight();
					outerWidth = outerBm.getWidth();
					centerHeight = circleBitmap.getHeight();
					centerWidth = circleBitmap.getWidth();
				}
				// Resetting lastX means the icon reappears at the left edge after the wheel
				// closes.
				lastX = 0;
				showPointY = mPointY;// 先默认轮盘中心点也为浮动图标中心点
				// If the wheel would run past the bottom, its centre moves to screenHeight -
				// mRadius. For example, with screenHeight 800, mRadius 150 and iconHeight 60, any
				// mPointY above 590 gives a centre at y 650. The circlePointX/Y set here are what
				// touch handling uses for its close checks.
				if (mPointY > (screenHeight - mRadius - iconHeight)) {// 轮盘的下半部分露在屏幕下面时，强制轮盘的底边与屏幕底边对齐
					if (screenHeight > screenWidth) {
						if (screenHeight < 1000) {
							showPointY = (screenHeight - mRadius);
						} else {
							showPointY = (screenHeight - mRadius);
						}
					} else {
						if (screenWidth < 1000) {
							showPointY = (screenHeight - mRadius);
						} else {
							showPointY = (screenHeight - mRadius);
						}
					}

					circlePointY = showPointY - centerHeight / 2;
					circlePointX = mPointX - centerWidth / 2;
					canvas.drawBitmap(outerBm, mPointX - outerWidth / 2, showPointY
							- outerHeight / 2, null);
					canvas.drawBitmap(circleBitmap, circlePointX, circlePointY, null);
					computeCoordinates(mPointX, showPointY);
				} else if (mPointY < mRadius) {// 轮盘上半部分被遮住
					if (screenHeight > screenWidth) {
						if (screenHeight < 1000) {
							showPointY = mRadius;
						} else {
							showPointY = mRadius;
						}
					} else {
						if (screenWidth < 1000) {
							showPointY = mRadius;
						} else {
							showPointY = mRadius;
						}
					}

					circlePointY = showPointY - centerHeight / 2;
					circlePointX = mPointX - centerWidth / 2;
					canvas.drawBitmap(outerBm, mPointX - outerWidth / 2, showPointY
							- outerHeight / 2, null);
					canvas.drawBitmap(circleBitmap, circlePointX, circlePointY, null);
					computeCoordinates(mPointX, showPointY);
				} else {// 正常情况下
					// In the normal case the whole wheel is shifted down by the float icon's
					// height.
					circlePointX = mPointX - centerWidth / 2;
					circlePointY = showPointY - centerHeight / 2
							+ floatIcon.getHeight();
					// 轮盘向下偏移浮动图标的高度
					canvas.drawBitmap(outerBm, mPointX - outerWidth / 2, showPointY
							- outerHeight / 2 + floatIcon.getHeight(), null);
					canvas.drawBitmap(circleBitmap, circlePointX, circlePointY, null);

					// Icon positions are recomputed from the centre actually drawn, replacing any
					// computed during touch handling.
					computeCoordinates(mPointX, showPointY + floatIcon.getHeight());
				}

				for (int i = 0, count = points.length; i < count; i++) {
					Logger.debug(
							"DevTurnplate",
							"appName:" + points[i].soft.getSoftName());
					DevTurnplatePoint point = points[i];
					drawInCenter(canvas, point, point.x, point.y, point.flag);
				}
				return;
			} else {// 设置浮动图标坐标
				if (floatIcon != null) {
					// iconWidth and iconHeight stay 0 until the first icon draw, and touch
					// handling relies on them.
					iconWidth = floatIcon.getWidth();
					iconHeight = floatIcon.getHeight();
					Logger.debug(
							"DevTurnplate",
							"iconWidth:" + iconWidth + "    iconHeight:"
									+ iconHeight);
					// At the left edge the icon is drawn at x 0; elsewhere it is shifted right by
					// half its width. Both are shifted down by half its height.
					if (lastX == 0) {
						canvas.drawBitmap(floatIcon, lastX, lastY + iconHeight / 2, null);
					} else {
						canvas.drawBitmap(floatIcon, lastX + iconWidth / 2, lastY
								+ iconHeight / 2, null);
					}
				}
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Logger.debug("DevTurnplate", "a");
		return true;
	}

	@Override
	public void onRouletteListener(String adId) {// 单纯刷新图标
		Logger.debug("DevTurnplate", "重新显示轮盘广告");
		// Nothing to rebuild while showList is still loading. The rebuild is posted to the main
		// thread through the handler.
		if (showList != null && showList.size() > 0) {
			// POINT_REAL_NUM is set before posting, so initPoints on the main thread builds that
			// many points.
			POINT_REAL_NUM = showList.size();
			myHandler.sendEmptyMessage(START_DRAW);
		}

	}
}
