/*
 * Builds one app row of the score wall in code and keeps references to the views the adapter
 * fills. A grey RelativeLayout root holds a horizontal LinearLayout with a pressed/normal
 * background. That layout holds a fixed-size icon and a text column. Inside the column a
 * RelativeLayout puts the download button at the right, the name to its left, and the comment and
 * state lines under the name. Sizes go through the adapter's displayUtil.toPx and images come from
 * its imageUitle, so the adapter must have both set before a holder is built.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表的
 *
 */
class AppViewHolder {
	/**
	 * These fields are package-visible so the adapter's getChildView can set text, images,
	 * visibility and click listeners on them directly.
	 */
	RelativeLayout rootLayout = null;
	LinearLayout contentLayout = null;
	ImageView iconView = null;
	TextView nameView =null;
	TextView commentView = null;
	TextView stateView = null;
	Button downloadButton = null;
	/**
	 * The adapter is held to reach displayUtil and imageUitle while the views are built.
	 */
	final DevWallExanbleAdapter adapter;
	public AppViewHolder(DevWallExanbleAdapter adapter,Context ctx) {
		super();
		this.adapter = adapter;
		// Raw sizes before toPx are margin 5, padding 4, button padding 10, text margin 3 and icon
		// 50.
		int layoutMargin = adapter.displayUtil.toPx(ctx, 5);
		int layoutPadding = adapter.displayUtil.toPx(ctx, 4);
		int btnPadding = adapter.displayUtil.toPx(ctx, 10);
		int textMargin = adapter.displayUtil.toPx(ctx, 3);
		int iconLayoutSize = adapter.displayUtil.toPx(ctx, 50);

		// 全部layout
		rootLayout = new RelativeLayout(ctx);
		// Ids matter where RelativeLayout rules refer to them: the name is laid out LEFT_OF 0x04,
		// and the comment and state lines BELOW 0x05. Changing those ids means changing the rules
		// too.
		rootLayout.setId(0x01);
		rootLayout.setBackgroundColor(Color.rgb(214, 214, 214));
		// AbsListView.LayoutParams are needed because this root is returned directly as a list
		// row.
		rootLayout.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 内容layout
		contentLayout = new LinearLayout(ctx);
		contentLayout.setId(0x02);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		Drawable btnBackground = adapter.imageUitle.loadDrawable(ctx, "ge_list_bg_unpressed.9.png",
				null);
		Drawable btnBackgroundDown = adapter.imageUitle.loadDrawable(ctx, "ge_list_bg_pressed.9.png",
				null);
		// createStateDrawable takes the pressed drawable first and the normal one second, the same
		// order used for the button below.
		contentLayout.setBackgroundDrawable(adapter.imageUitle.createStateDrawable(
				btnBackgroundDown, btnBackground));
		RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The equal margins leave a band of the grey root showing around the content, which acts
		// as the row's border and gap.
		childParams.setMargins(layoutMargin, layoutMargin, layoutMargin,
				layoutMargin);
		rootLayout.addView(contentLayout, childParams);

		// 图标
		iconView = new ImageView(ctx);
		iconView.setId(0x03);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iconView.setContentDescription("第七传媒");
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
				iconLayoutSize, iconLayoutSize);
		layoutParams0.leftMargin = adapter.displayUtil.toPx(ctx, 8);
		layoutParams0.topMargin = layoutMargin;
		layoutParams0.bottomMargin = layoutMargin;
		contentLayout.addView(iconView, layoutParams0);

		// 文字layout
		LinearLayout textLayout = new LinearLayout(ctx);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams1.leftMargin = adapter.displayUtil.toPx(ctx, 5);
		contentLayout.addView(textLayout, layoutParams1);

		// 详情和下载
		RelativeLayout infoLayout = new RelativeLayout(ctx);
		textLayout.addView(infoLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 下载
		downloadButton = new Button(ctx);
		downloadButton.setId(0x04);
		downloadButton.setPadding(btnPadding, btnPadding, btnPadding,
				btnPadding);
		downloadButton.setTextColor(Color.rgb(84, 74, 0));
		downloadButton.setTextSize(15);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2.rightMargin = layoutMargin;
		// In addRule, -1 is the value RelativeLayout uses for true, so this pins the button to the
		// right edge.
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		Drawable active = adapter.imageUitle.loadDrawable(ctx, "ge_down.png", null);
		Drawable activePressed = adapter.imageUitle.loadDrawable(ctx, "ge_down_pressed.png",
				null);
		downloadButton.setBackgroundDrawable(adapter.imageUitle.createStateDrawable(
				activePressed, active));
		infoLayout.addView(downloadButton, layoutParams2);

		// 名称
		nameView = new TextView(ctx);
		nameView.setId(0x05);
		nameView.setSingleLine(true);
		// A single line, at most 7 ems and an end ellipsis keep a long name from wrapping, and the
		// LEFT_OF 0x04 rule keeps it from running under the button.
		nameView.setMaxEms(7);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextColor(Color.rgb(85, 85, 85));
		nameView.setTextSize(17);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		layoutParams3.addRule(RelativeLayout.LEFT_OF, 0x04);
		layoutParams3.topMargin = btnPadding;
		layoutParams3.leftMargin = layoutMargin;
		infoLayout.addView(nameView, layoutParams3);

		// 说明
		commentView = new TextView(ctx);
		commentView.setId(0x06);
		commentView.setSingleLine(true);
		commentView.setTextColor(Color.rgb(136, 136, 136));
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams4.leftMargin = layoutMargin;
		layoutParams4.topMargin = layoutPadding;
		layoutParams4.addRule(RelativeLayout.BELOW, 0x05);
		infoLayout.addView(commentView, layoutParams4);

		// 打开积分
		stateView = new TextView(ctx);
		// This view has no id because no rule refers to it. It shares the line under the name with
		// commentView, aligned right, and the adapter hides it except on sign rows.
		stateView.setSingleLine(true);
		stateView.setTextColor(Color.rgb(136, 136, 136));
		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams5.leftMargin = layoutMargin;
		layoutParams5.topMargin = layoutPadding;
		layoutParams5.addRule(RelativeLayout.BELOW, 0x05);
		layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		infoLayout.addView(stateView, layoutParams5);
	}
	
	
	
	
}
