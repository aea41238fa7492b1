package cn.melvono.vip.feng.ui.info;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.List;

/**
 * Builds each row from scratch, without reusing convertView, so every call creates new views.
 */
public class DevMoreInfo$GEInfoListAdapter extends BaseAdapter {
   Context context = null;
   private List geInfoList = null;
   final DevMoreInfo moreInfo;

   public DevMoreInfo$GEInfoListAdapter(DevMoreInfo moreinfo, Context conext, List geInfoList2) {
      this.moreInfo = moreinfo;
      this.context = conext;
      this.geInfoList = geInfoList2;
   }

   public int getCount() {
      return this.geInfoList.size();
   }

   public Object getItem(int position) {
      return this.geInfoList.get(position);
   }

   public long getItemId(int position) {
      return (long) position;
   }

   public View getView(int offset, View convertView, ViewGroup parent) {
      DevSoftModel geInfo = (DevSoftModel) this.geInfoList.get(offset);
      // Sizes are given in dip and converted to pixels so rows scale with screen density.
      int gePad = this.moreInfo.displayUtil.dipToPx(this.context, 7);
      int geTextMargin = this.moreInfo.displayUtil.dipToPx(this.context, 5);
      int geIconSize = this.moreInfo.displayUtil.dipToPx(this.context, 48);
      RelativeLayout geFullItemLayout = new RelativeLayout(this.context);
      geFullItemLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      LinearLayout geItemLayout = new LinearLayout(this.context);
      geItemLayout.setOrientation(0);
      geItemLayout.setBackgroundDrawable(this.moreInfo.imageUtil.newSelector(this.moreInfo.imageUtil.loadDrawable(this.context, "ge_list_bg_pressed.9.png", null), this.moreInfo.imageUtil.loadDrawable(this.context, "ge_list_bg_unpressed.9.png", null)));
      RelativeLayout.LayoutParams gelayoutParams = new RelativeLayout.LayoutParams(-1, -2);
      gelayoutParams.setMargins(gePad, gePad, gePad, gePad);
      geItemLayout.setLayoutParams(gelayoutParams);
      ImageView iv = new ImageView(this.context);
      iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
      iv.setContentDescription("示例科技");
      // The icon may be null when the logo failed to load.
      iv.setBackgroundDrawable(new BitmapDrawable(geInfo.getSoftIcon()));
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(geIconSize, geIconSize);
      layoutParams.leftMargin = this.moreInfo.displayUtil.dipToPx(this.context, 8);
      // 16 is Gravity.CENTER_VERTICAL.
      layoutParams.gravity = 16;
      geItemLayout.addView(iv, layoutParams);
      LinearLayout geInfotextLayout = new LinearLayout(this.context);
      geInfotextLayout.setOrientation(1);
      LinearLayout.LayoutParams geInfotextLayoutParamters = new LinearLayout.LayoutParams(-2, -2);
      geInfotextLayoutParamters.setMargins(geTextMargin, geTextMargin, 0, 0);
      geItemLayout.addView(geInfotextLayout, geInfotextLayoutParamters);
      TextView infotextTitleTextView = new TextView(this.context);
      infotextTitleTextView.setSingleLine(true);
      infotextTitleTextView.setText(geInfo.getSoftName());
      infotextTitleTextView.setTextSize(17.0f);
      // -16777216 is opaque black (0xFF000000).
      infotextTitleTextView.setTextColor(-16777216);
      infotextTitleTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      geInfotextLayout.addView(infotextTitleTextView);
      TextView infotextConTentTextView = new TextView(this.context);
      infotextConTentTextView.setText(geInfo.getSoftComm());
      infotextConTentTextView.setTextColor(-16777216);
      infotextConTentTextView.setSingleLine(true);
      infotextConTentTextView.setPadding(0, this.moreInfo.displayUtil.dipToPx(this.context, 2), 0, 0);
      infotextConTentTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      geInfotextLayout.addView(infotextConTentTextView);
      geFullItemLayout.addView(geItemLayout);
      // The inner layout takes row clicks through its own listener, besides the list's item
      // listener.
      geItemLayout.setFocusable(false);
      geItemLayout.setOnClickListener(new DevGEInfoClickListener(this, geInfo));
      return geFullItemLayout;
   }
}
