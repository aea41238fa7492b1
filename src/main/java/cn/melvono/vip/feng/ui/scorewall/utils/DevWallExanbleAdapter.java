/*
 * Feeds an expandable list in which each group is a title string and each child is a DevSoftModel.
 * A child is shown as an app row, or as a plain explanation row when its softID is -1.
 * getChildView picks the button text and lines from the model's install flag, signType, signmark
 * and signStatus, and scales the score by ScoreManager's rate. It attaches two click listeners,
 * and both end in exeEgg. For an installed package, exeEgg may first post ScoreToastTask to the UI
 * handler and run InstalledListTask on a new thread, then launches the package; otherwise it
 * starts a DownloadNotifier check.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.utils.DisplayUtil;
import cn.melvono.vip.feng.utils.DownloadNotifier;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;
import cn.melvono.vip.feng.utils.ScoreManager;

import java.util.List;

/**
 * 积分墙adapter
 */
public class DevWallExanbleAdapter extends BaseExpandableListAdapter {
	/**
	 * These fields are package-visible so the view holders and tasks can use the adapter's context
	 * and helpers.
	 */
	Context ctx = null;
	ImageUtil imageUitle = null;
	DisplayUtil displayUtil = null;
	/**
	 * childData is indexed like groupData: childData.get(g) is the List of DevSoftModel for group
	 * g, so it needs an entry for every group index.
	 */
	private List groupData = null;
	private List childData = null;

	public DevWallExanbleAdapter(Context ctx, List groupData,List childData) {
		super();
		this.ctx = ctx;
		this.imageUitle = ImageUtil.getInstance();
		this.groupData = groupData;
		this.childData = childData;
		displayUtil = DisplayUtil.getInstance();
	}
	
	/**
	 * 已安装则打开应用，否则开始下载
	 */
	final void exeEgg(DevSoftModel softModel){
		if (isInstall(softModel)) {
			Logger.debug("DevFuns", "此软件已安装，直接进入");
			try {
				//签到类型为1且signmark为1，或signmark为4时，提示并加分
				if(softModel.getSignType() == DevSignConstant.CAN_SIGN&&softModel.getSignmark()==DevSignConstant.CAN_SIGN||
					softModel.getSignmark()==DevSignConstant.CAN_GET_SCORE_RETURN){
					DevInstance.uiHandler.post(new ScoreToastTask(this, softModel));
					//加分
					new Thread(new InstalledListTask(this, softModel)).start();
				}else{
					Logger.debug("DevFuns", "此软件还不到签到时间，不去服务器请求");
				}
				//启动应用
				Intent intent = new Intent();
				// The launch runs whether or not the scoring steps ran. Any exception thrown while
				// launching is printed and swallowed.
				intent = ctx.getPackageManager().getLaunchIntentForPackage(softModel.getSoftPack());
				ctx.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// The global flag is written before DownloadNotifier is created, so code that reads it
			// during the check sees 1.
			DevInstance.isDevIntegraWallOrNormalGE = 1;
			DownloadNotifier du = new DownloadNotifier(ctx, softModel);
			// 开始下载
			du.startCheck();
		}
	}

	/**
	 * Scans the whole installed list without stopping early and compares package names ignoring
	 * case. It returns false on an empty list or when nothing matches.
	 */
	private boolean isInstall(DevSoftModel softModel) {
		boolean ret = false;
		List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(
				PackageManager.GET_PERMISSIONS);
		for (PackageInfo pInfo : packages) {
			if(pInfo.packageName.equalsIgnoreCase(softModel.getSoftPack())){
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 清空分组和子项数据
	 */
	public void clear() {
		// This clears the caller's own lists, because the constructor keeps references to them
		// rather than copies.
		groupData.clear();
		childData.clear();
	}

	@Override
	public DevSoftModel getChild(int groupPosition, int childPosition) {
		return (DevSoftModel) ((List) childData.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int arg0, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DevSoftModel softModel = (DevSoftModel) ((List) childData.get(groupPosition)).get(childPosition);
		
		AppViewHolder appViewHolder = null;
		CommentViewHolder commentViewHolder = null;
		// softID为-1时显示说明项
		if(softModel.getSoftID()==-1)
		{
			commentViewHolder = new CommentViewHolder(this,ctx);
			convertView = commentViewHolder.rootLayout;
			convertView.setTag(commentViewHolder);
			commentViewHolder.commentView.setText(softModel.getSoftComm());

		}else{
			if (convertView == null) {
				appViewHolder = new AppViewHolder(this,ctx);
				convertView = appViewHolder.rootLayout;
				convertView.setTag(appViewHolder);
			} else {
				// A recycled explanation row has the wrong view tree, so a new app holder replaces
				// it instead of casting the tag.
				if(convertView.getTag() instanceof CommentViewHolder)
				{
					appViewHolder = new AppViewHolder(this,ctx);
					convertView = appViewHolder.rootLayout;
					convertView.setTag(appViewHolder);
				}else
				{
				
					appViewHolder = (AppViewHolder) convertView.getTag();
				}
			}

			// The default app icon is set as the background on every bind; when the model has a
			// bitmap, it draws over that background.
			appViewHolder.iconView.setBackgroundDrawable(ctx.getResources().getDrawable(
					android.R.drawable.sym_def_app_icon));
			if (softModel.getSoftIcon() != null) {
				appViewHolder.iconView.setImageBitmap(softModel.getSoftIcon());
			}
			appViewHolder.nameView.setText(softModel.getSoftName());
			// stateView is hidden at the start of each bind, and only the two signType-1 branches
			// below make it visible.
			appViewHolder.stateView.setVisibility(View.GONE);

			// The amount shown is the rate times the model's score, truncated toward zero: a rate
			// of 0.5 and a score string of "25" give 12. A non-numeric score string makes
			// Integer.valueOf throw.
			int dealPucNum = (int)(ScoreManager.getInstance(ctx).getScoreRate(ctx)*Integer.valueOf(softModel.getSoftScore()));
			String unitName = ScoreManager.getInstance(ctx).getScoreUnit(ctx);

			//已安装，签到类型为0，signmark为3
			if(softModel.getInstalled()==1&&softModel.getSignType() == DevSignConstant.CAN_SIGN_BUT_NOT_TODAY&&softModel.getSignmark() == DevSignConstant.CANT_GET_SOCRE){
				appViewHolder.downloadButton.setText("已安装");
				appViewHolder.commentView.setText(softModel.getSoftComm());
				appViewHolder.commentView.setMaxEms(14);
				appViewHolder.commentView.setEllipsize(TextUtils.TruncateAt.END);
			}
			//已安装，签到类型为0，signmark为4
			if(softModel.getInstalled()==1&&softModel.getSignType() == DevSignConstant.CAN_SIGN_BUT_NOT_TODAY&&softModel.getSignmark() == DevSignConstant.CAN_GET_SCORE_RETURN){
				appViewHolder.downloadButton.setText("已安装");
				String  commentText ="";
				if(DevInstance.isDevOpenIntegralWallScore){
					commentText = "<font color=#F12222>重新运行可赠送"+dealPucNum+"</font>个"+unitName;
				}
				appViewHolder.commentView.setText(Html.fromHtml(commentText));
				appViewHolder.commentView.setMaxEms(14);
				appViewHolder.commentView.setEllipsize(TextUtils.TruncateAt.END);
			}
			//未安装，签到类型为0，signmark为3
			else if(softModel.getInstalled()!=1&&softModel.getSignType() == DevSignConstant.CAN_SIGN_BUT_NOT_TODAY&&softModel.getSignmark() == DevSignConstant.CANT_GET_SOCRE){
				appViewHolder.downloadButton.setText("重新下载");
				appViewHolder.commentView.setText(softModel.getSoftComm());
				appViewHolder.commentView.setMaxEms(14);
				appViewHolder.commentView.setEllipsize(TextUtils.TruncateAt.END);
			}
			//未安装，签到类型为0，signmark为4
			else if(softModel.getInstalled()!=1&&softModel.getSignType() == DevSignConstant.CAN_SIGN_BUT_NOT_TODAY&&softModel.getSignmark() == DevSignConstant.CAN_GET_SCORE_RETURN){
				appViewHolder.downloadButton.setText("重新下载");
				String  commentText ="";
				if(DevInstance.isDevOpenIntegralWallScore){
					commentText = "<font color=#F12222>重新运行可赠送"+dealPucNum+"</font>个"+unitName;
				}
				appViewHolder.commentView.setText(Html.fromHtml(commentText));
				appViewHolder.commentView.setMaxEms(14);
				appViewHolder.commentView.setEllipsize(TextUtils.TruncateAt.END);
			}
		    //未安装，signmark为2
			else if(softModel.getInstalled()!=1&&(softModel.getSignType() == DevSignConstant.CAN_SIGN_BUT_NOT_TODAY||softModel.getSignType() == DevSignConstant.CAN_SIGN)&&softModel.getSignmark() == DevSignConstant.CAN_GET_SCORE){
				if(!DevInstance.isDevOpenIntegralWallScore){
					appViewHolder.downloadButton.setText("点击可下载");}
				else
				{
					appViewHolder.downloadButton.setText(Html.fromHtml(softModel.getSoftBtnActi())+"送"+dealPucNum+unitName);
				}
				appViewHolder.commentView.setText(softModel.getSoftComm());
				appViewHolder.commentView.setMaxEms(14);
				appViewHolder.commentView.setEllipsize(TextUtils.TruncateAt.END);

			}
			//已安装，签到类型为1，signmark为0或1，签到状态为1
			else if(softModel.getInstalled()==1&&softModel.getSignType() == DevSignConstant.CAN_SIGN&&(softModel.getSignmark() == DevSignConstant.SHOW_ON||softModel.getSignmark() == DevSignConstant.SHOW_OFF)&&softModel.getSignStatus() == DevSignConstant.SIGN_CONTROL_YES){			
				appViewHolder.downloadButton.setText("打开");
				appViewHolder.commentView.setText("已安装");
				appViewHolder.stateView.setVisibility(View.VISIBLE);	
				// Keeps the sign message up to and including the first 送 and appends the red
				// amount and unit. For 签到送, indexOf gives 2 and begin is 3, so the whole text is
				// kept. Without 送, indexOf is -1, begin is 0, and only the amount and unit remain.
				int begin = softModel.getSignMess().indexOf("送")+1;
				String tempStr = softModel.getSignMess().substring(0,begin)+"<font color=#F12222>"+dealPucNum+"</font>个"+unitName;
				appViewHolder.stateView.setText(Html.fromHtml(tempStr));
			}
			//未安装，签到类型为1，signmark为0或1，签到状态为1
			else if(softModel.getInstalled()!=1&&softModel.getSignType() == DevSignConstant.CAN_SIGN&&(softModel.getSignmark() == DevSignConstant.SHOW_ON||softModel.getSignmark() == DevSignConstant.SHOW_OFF)&&softModel.getSignStatus() == DevSignConstant.SIGN_CONTROL_YES){
				appViewHolder.downloadButton.setText("重新下载");
				appViewHolder.commentView.setText("");
				appViewHolder.stateView.setVisibility(View.VISIBLE);
				int begin = softModel.getSignMess().indexOf("送")+1;
				String tempStr = softModel.getSignMess().substring(0,begin)+"<font color=#F12222>"+dealPucNum+"</font>个"+unitName;
				// This branch checks the score switch and blanks the state line when the switch is
				// off.
				if(DevInstance.isDevOpenIntegralWallScore){
					appViewHolder.stateView.setText(Html.fromHtml(tempStr));
				}else{
					appViewHolder.stateView.setText("");
				}
				
			}
			//按钮和整项点击都执行exeEgg
			appViewHolder.downloadButton.setOnClickListener(new SignClickListener(this,groupPosition, softModel));
			// Focus is turned off on the button and the content area so they do not take focus
			// from the list row; their click listeners still run.
			appViewHolder.downloadButton.setFocusable(false);
			appViewHolder.contentLayout.setFocusable(false);
			appViewHolder.contentLayout.setOnClickListener(new ScoreClickListener(this,groupPosition,softModel));
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) childData.get(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return (String) groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder(this,ctx);
			convertView = groupViewHolder.rootLayout;
			convertView.setVisibility(View.VISIBLE);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		if (isExpanded) {
			// ge_group_down marks an expanded group and ge_group_up a collapsed one, and the
			// bitmap is loaded again on every bind.
			groupViewHolder.arrowView.setImageBitmap(imageUitle.loadBitmap(ctx,
					"ge_group_down.png", null));
		} else {
			groupViewHolder.arrowView.setImageBitmap(imageUitle.loadBitmap(ctx,
					"ge_group_up.png", null));
		}
		groupViewHolder.titleView.setText(getGroup(groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow items when the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Children are never selectable, so taps on a child row act only through the listeners set
		// in getChildView.
		return false;
	}
}
