/*
 * Builds a group header row: a grey RelativeLayout of fixed height, with a title vertically
 * centered at the left and an arrow image vertically centered at the right. The arrow starts as
 * the down image, and the adapter's getGroupView sets it by expanded state on every bind.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分组的
 *
 */
class GroupViewHolder {
	RelativeLayout rootLayout = null;
	TextView titleView = null;
	ImageView arrowView = null;
	final DevWallExanbleAdapter adapter;
	public GroupViewHolder(DevWallExanbleAdapter adapter,Context ctx) {
		super();
		this.adapter=adapter;	
		
		// Sizes are converted with adapter.ctx rather than the ctx argument. The adapter passes
		// its own context when it builds a holder, so both are the same object there.
		int layoutHeight = adapter.displayUtil.toPx(adapter.ctx, 45);
		int groupIconMargin = adapter.displayUtil.toPx(adapter.ctx, 20);
		// 全部layout
		rootLayout = new RelativeLayout(ctx);
		rootLayout.setBackgroundColor(Color.rgb(214, 214, 214));
		AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, layoutHeight);
		rootLayout.setLayoutParams(params);

		// 标题
		titleView = new TextView(ctx);
		titleView.setTextSize(17);
		titleView.setTextColor(Color.rgb(108, 108, 108));
		RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 15 is applied as raw pixels, unlike the converted height and arrow margin.
		layoutParams0.leftMargin = 15;
		layoutParams0.addRule(RelativeLayout.CENTER_VERTICAL);
		rootLayout.addView(titleView, layoutParams0);

		// 小图标
		arrowView = new ImageView(ctx);
		arrowView.setImageBitmap(adapter.imageUitle.loadBitmap(ctx, "ge_group_down.png", null));
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams1.rightMargin = groupIconMargin;
		rootLayout.addView(arrowView, layoutParams1);

	}

}
