/*
 * Builds the plain explanation row the adapter shows for entries whose softID is -1. A grey root
 * of fixed height holds a centered LinearLayout with the same pressed/normal list background, and
 * that layout holds one single-line grey TextView. Only rootLayout and commentView are
 * package-visible for the adapter to use.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 说明项的
 *
 */
class CommentViewHolder {
	RelativeLayout rootLayout = null;
	private LinearLayout contentLayout = null;
	TextView commentView = null;
	final DevWallExanbleAdapter adapter;
	public CommentViewHolder(DevWallExanbleAdapter adapter,Context ctx) {
		super();
		this.adapter=adapter;
		int layoutMargin = adapter.displayUtil.toPx(ctx, 5);
		// Unlike the app row, whose height wraps its content, this row has a fixed height of 60
		// converted units.
		int layoutHeight = adapter.displayUtil.toPx(ctx, 60);
		Drawable btnBackground = adapter.imageUitle.loadDrawable(ctx, "ge_list_bg_unpressed.9.png",
				null);
		Drawable btnBackgroundDown = adapter.imageUitle.loadDrawable(ctx, "ge_list_bg_pressed.9.png",
				null);
		// 全部layout
		rootLayout = new RelativeLayout(ctx);
		rootLayout.setBackgroundColor(Color.rgb(214, 214, 214));
		rootLayout
				.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));

		contentLayout = new LinearLayout(ctx);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setBackgroundDrawable(adapter.imageUitle.createStateDrawable(
				btnBackgroundDown, btnBackground));
		RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The bottom margin is 0, so with MATCH_PARENT height the content reaches the row's bottom
		// edge and only the top and sides show grey.
		childParams.setMargins(layoutMargin, layoutMargin, layoutMargin, 0);
		rootLayout.addView(contentLayout, childParams);

		commentView = new TextView(ctx);
		commentView.setSingleLine(true);
		commentView.setTextColor(Color.rgb(136, 136, 136));
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(commentView, layoutParams0);

	}

}
