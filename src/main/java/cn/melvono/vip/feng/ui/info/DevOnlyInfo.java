/*
 * Fetches one ad's details off the UI thread, parses the JSON reply into a DevSoftModel, and can
 * show that model in a hand-built dialog with a download button. doInBackground builds the request
 * URL, posts it and passes the reply to analysisInfoJson. That method fills loadInfos, resolves
 * two screenshots and pushes the model to DevInstance.listenerManager. onPostExecute calls
 * showSingleScreen only when parsing succeeded and useNormalScreen(true) was set before execute.
 * The dialog's button hands the same model to DevOnlyInfoClickListener to start the download.
 */
package cn.melvono.vip.feng.ui.info;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.utils.DevLongClickListener;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DevNetUtils;
import cn.melvono.vip.feng.utils.DisplayUtil;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;

import org.json.JSONObject;

/**
 * 在后台加载单个广告的信息，并可选地以对话框展示。
 */
public class DevOnlyInfo
        extends AsyncTask<Void, Void, Boolean> {
    /**
     * Package-visible because DevOnlyInfoClickListener reads it to build its DownloadNotifier.
     */
    Context context;
    /**
     * The single model that analysisInfoJson fills and onPostExecute shows; a repeated parse
     * overwrites its fields in place.
     */
    private DevSoftModel loadInfos;
    /**
     * Marker reply text; a response equal to it is treated the same as an empty reply.
     */
    private String GEERROR;
    private boolean isLoadInfoBegin = false;//是否正在请求广告信息
    private boolean useNormalScreen = false;//是否使用自定义Screen展示广告信息
    private boolean openImageLoader = false;//是否使用开启自定义ImageLoader
    private ImageUtil imageUtil;

    /**
     * All flags start false, so by default the task only loads and pushes the info and shows
     * nothing.
     */
    public DevOnlyInfo(Context context) {
        GEERROR = "Null";
        this.context = context;
        loadInfos = new DevSoftModel();
        useNormalScreen = false;//是否使用自定义展示界面
        openImageLoader = false;
        isLoadInfoBegin = false;
        imageUtil = ImageUtil.getInstance();
    }

    /**
     * Returns true only when status equals 1 and every required key parses. A missing key, a wrong
     * type or bad JSON lands in the catch, is logged and yields false, and any fields already
     * written stay on loadInfos.
     */
    private boolean analysisInfoJson(String content) {
        boolean flag = true;
        try {
            Logger.d("DevOnlyInfo", "content:" + content);

            // content.equals runs before the null test, so a null response throws
            // NullPointerException here; the catch below still turns that into false.
            if (content.equals(GEERROR) || content.trim().length() <= 0 || content == null) {
                throw new Exception("服务器返回数据为空 content:" + content);
            }

            // The reply must be a JSON object that carries an integer status.
            JSONObject jsonObject = new JSONObject(content);
            int status = jsonObject.getInt("status");
            Logger.d("DevOnlyInfo", "status:" + status);
            // Any status other than 1 aborts the parse; for example, status 0 returns false before
            // any field of loadInfos is written.
            if (status != 1) {
                throw new Exception("此应用已被下载过 status:" + status);
            }

            // Calling getString and then building a new JSONObject accepts data and its "1" entry
            // either as nested objects or as JSON text, because org.json's getString turns an
            // object value into its string form.
            JSONObject jData = new JSONObject(jsonObject.getString("data"));
            JSONObject jSoftInfo = new JSONObject(jData.getString("1"));
            //Applycation info
            loadInfos.setSoftID(jSoftInfo.getInt("appid"));// 此软件ID
            loadInfos.setSoftName(jSoftInfo.getString("title"));//软件名字
            loadInfos.setSoftDown(jSoftInfo.getString("download"));// 下载链接地址
            loadInfos.setSoftComm(jSoftInfo.getString("recommend"));// 推荐值
            loadInfos.setSoftVersion(jSoftInfo.getString("versionname"));// 设置版本号
            // Using get with String.valueOf takes softsize as either a number or a string; 12.5
            // becomes "12.5", which the dialog shows as "12.5M".
            loadInfos.setSoftSize(String.valueOf(jSoftInfo.get("softsize")));// 设置文件大小
            loadInfos.setSoftIntroduce(jSoftInfo.getString("content"));
            loadInfos.setSoftPack(jSoftInfo.getString("packagename"));

            //Load images
            loadInfos.setSoftIconUrl(jSoftInfo.getString("logo"));//获取图片信息
            String imageType = jSoftInfo.getString("imgtype");
            loadInfos.setImageType(imageType);
            JSONObject jImageInfo = new JSONObject(jSoftInfo.getString("appimage"));
            String softDiyImageIconUrl[] = {jImageInfo.getString("img1"), jImageInfo.getString("img2")};
            loadInfos.setSoftDiyImageUrl(softDiyImageIconUrl);
            // Both screenshots are resolved here, inside doInBackground and off the UI thread.
            // Either one may come back null; showSingleScreen handles that by reusing the other.
            Drawable d1 = ImageUtil.getInstance().loadDrawable(null, null, softDiyImageIconUrl[0]);
            Drawable d2 = ImageUtil.getInstance().loadDrawable(null, null, softDiyImageIconUrl[1]);
            Drawable softDiyIamges[] = {d1, d2};
            loadInfos.setSoftDiyImages(softDiyIamges);
            // The sign fields are optional, and absent keys keep these defaults: control 0, mark
            // 3, empty id and message, status 0.
            int signControl = 0;
            if (jSoftInfo.has("signcontrol")) {
                signControl = jSoftInfo.getInt("signcontrol");
            }
            int signMark = 3;
            if (jSoftInfo.has("signmark")) {
                signMark = jSoftInfo.getInt("signmark");
            }
            String signId = "";//签到ID
            if (jSoftInfo.has("signid")) {
                signId = jSoftInfo.getString("signid");
            }
            String signMess = "";//提示信息
            if (jSoftInfo.has("signmsg")) {
                signMess = jSoftInfo.getString("signmsg");
            }
            int signStatus = 0;//签到状态
            if (jSoftInfo.has("signstatus")) {
                signStatus = jSoftInfo.getInt("signstatus");
            }
            //Load signInfo
            loadInfos.setSignid(signId);
            loadInfos.setSignMess(signMess);
            loadInfos.setSignmark(signMark);
            loadInfos.setSignType(signControl);
            loadInfos.setSignStatus(signStatus);

            //Save info
            DevInstance.listenerManager.pushSingleInfo(loadInfos);
            isLoadInfoBegin = false;//将状态改为不是需要请求了
            return flag;
        } catch (Exception e) {
            Logger.e("analysisJsonException-" + e.toString());
        }
        return false;
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Runs on a worker thread and returns false without any request when the busy flag is already
     * set.
     */
    protected Boolean doInBackground(Void... params) {
        boolean flag = false;
        //开始请求软件的信息
        if (!isLoadInfoBegin) {//未在请求时才请求信息
            // The flag is raised before the network call and is cleared inside analysisInfoJson
            // only after a successful parse.
            isLoadInfoBegin = true;

            StringBuilder sb = new StringBuilder();
            // The URL joins device params, then base params, then AppConfig.urlSuffix in that
            // order and is trimmed; postRequest is called with both extra arguments null.
            sb.append(new DevNetUtils().buildDeviceParams(DevInstance.DEVUID));
            sb.append(new DevNetUtils().buildBaseParams());
            sb.append(AppConfig.urlSuffix);
            String url = sb.toString().trim();
            String response = new DevNetUtils().postRequest(context, url, null, null);
            flag = analysisInfoJson(response);
        }
        return flag;
    }

    /**
     * Runs on the UI thread, which showSingleScreen needs because it builds views and shows a
     * dialog; any exception while doing so is printed and swallowed.
     */
    protected void onPostExecute(Boolean flag) {
        if (flag && useNormalScreen) {
            try {
                showSingleScreen(loadInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected void onProgressUpdate(Void aVoid[]) {
        super.onProgressUpdate(aVoid);
    }

    public void openImageLoader(boolean onWallsImageLoad) {
        this.openImageLoader = onWallsImageLoad;
    }

    /**
     * 自定义界面展示广告信息，可以修改此处来更改界面显示
     *
     * @param loadInfos2 要展示的广告信息
     */
    public void showSingleScreen(DevSoftModel loadInfos2) {

        DisplayUtil displayUtil = DisplayUtil.getInstance();

        // The dialog content is sized to half the screen in each direction; for example, 1080x1920
        // gives 540x960 pixels.
        int maxScreenWidth = (int) (displayUtil.getScreenWidth(context) * 0.5);
        int maxScreenHeight = (int) (displayUtil.getScreenHeight(context) * 0.5);

        LinearLayout cWallsParentLyInfo = new LinearLayout(context);
        cWallsParentLyInfo.setOrientation(LinearLayout.VERTICAL);
        cWallsParentLyInfo.setLayoutParams(new LayoutParams(maxScreenWidth, maxScreenHeight));

        //头部内容部分
        RelativeLayout cAppParentHeadInfo = new RelativeLayout(context);
        cAppParentHeadInfo.setBackgroundDrawable(ImageUtil.getInstance().loadDrawable(context, "ge_info_head.9.png", null));
        cAppParentHeadInfo.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //下载按钮/title/大小/图片logo，分别在四周，并按照指定间隔来显示
        Button cWallsAppButton = new Button(context);
        // Fixed ids 50502 (button), 50503 (logo) and 50504 (title) let the RelativeLayout rules
        // below place views against each other, so the ids must stay distinct within the header.
        cWallsAppButton.setId(50502);
        cWallsAppButton.setPadding(5, 5, 5, 5);
        Drawable mDownButtonPressD = ImageUtil.getInstance().loadDrawable(context, "ge_info_down_pressed.png", null);
        Drawable mDownButtonReleaseD = ImageUtil.getInstance().loadDrawable(context, "ge_info_down.png", null);
        // createStateDrawable receives the pressed image first and the released image second.
        cWallsAppButton.setBackgroundDrawable(ImageUtil.getInstance().createStateDrawable(mDownButtonPressD, mDownButtonReleaseD));
        cWallsAppButton.setText("免费下载");
        cWallsAppButton.setTextColor(Color.BLACK);
        cWallsAppButton.setTextSize(17);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Only this margin and the 60dp logo size go through dipToPx; the other setMargins calls
        // in this method take raw pixels.
        relativeLayout.rightMargin = displayUtil.dipToPx(context, 5);
        relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cAppParentHeadInfo.addView(cWallsAppButton, relativeLayout);
        //安装图标内容
        ImageView cAppInfoLogo = new ImageView(context);
        cAppInfoLogo.setId(50503);
        cAppInfoLogo.setContentDescription("示例广告");
        cAppInfoLogo.setScaleType(ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams relativeLayout2 = new RelativeLayout.LayoutParams(displayUtil.dipToPx(context, 60), displayUtil.dipToPx(context, 60));
        relativeLayout2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayout2.setMargins(5, 10, 0, 10);
        relativeLayout2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cAppParentHeadInfo.addView(cAppInfoLogo, relativeLayout2);
        //title内容
        TextView cAppInfoTitle = new TextView(context);
        cAppInfoTitle.setId(50504);
        // The title reads as name, a space, "V", then version, for example "Foo V1.2".
        cAppInfoTitle.setText(loadInfos2.getSoftName() + " V" + loadInfos2.getSoftVersion());
        // Marquee scrolling needs a single line, horizontal scrolling and focus; a repeat limit of
        // -1 makes it scroll without end.
        cAppInfoTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cAppInfoTitle.setMarqueeRepeatLimit(-1);
        cAppInfoTitle.setSingleLine(true);
        cAppInfoTitle.setFocusable(true);
        cAppInfoTitle.setFocusableInTouchMode(true);
        cAppInfoTitle.setHorizontallyScrolling(true);
        cAppInfoTitle.setTextSize(20);
        cAppInfoTitle.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams relativeLayout3 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relativeLayout3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The title sits along the top between the logo and the button: right of 50503 and left of
        // 50502.
        relativeLayout3.addRule(RelativeLayout.RIGHT_OF, 50503);
        relativeLayout3.addRule(RelativeLayout.LEFT_OF, 50502);
        relativeLayout3.setMargins(5, 10, 5, 0);
        cAppParentHeadInfo.addView(cAppInfoTitle, relativeLayout3);
        //应用程序大小内容
        LinearLayout cAppSizeInfoList = new LinearLayout(context);
        cAppSizeInfoList.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams relativeLayout5 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The size row sits under the title and to the right of the logo.
        relativeLayout5.addRule(RelativeLayout.BELOW, 50504);
        relativeLayout5.addRule(RelativeLayout.RIGHT_OF, 50503);
        relativeLayout5.setMargins(5, 2, 0, 5);
        cAppParentHeadInfo.addView(cAppSizeInfoList, relativeLayout5);

        //大小title
        TextView cAppInfoSizeTitle = new TextView(context);
        cAppInfoSizeTitle.setTextColor(Color.WHITE);
        cAppInfoSizeTitle.setTextSize(15);
        cAppInfoSizeTitle.setText("大小：");
        cAppInfoSizeTitle.setLayoutParams(new LinearLayout.
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cAppSizeInfoList.addView(cAppInfoSizeTitle);
        //大小内容
        TextView cAppInfoSizeContent = new TextView(context);
        cAppInfoSizeContent.setText(loadInfos2.getSoftSize() + "M");
        cAppInfoSizeContent.setTextColor(Color.WHITE);
        cAppInfoSizeContent.setTextSize(15);
        cAppInfoSizeContent.setLayoutParams(new LinearLayout.
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cAppSizeInfoList.addView(cAppInfoSizeContent);
        //中间内容
        cWallsParentLyInfo.addView(cAppParentHeadInfo);
        // Only the middle part scrolls, and a ScrollView takes a single child, so everything below
        // goes into cAppContentInfos.
        ScrollView cAppParentContent = new ScrollView(context);
        cAppParentContent.setBackgroundColor(Color.WHITE);
        cAppParentContent.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        cWallsParentLyInfo.addView(cAppParentContent);
        LinearLayout cAppContentInfos = new LinearLayout(context);
        cAppContentInfos.setOrientation(LinearLayout.VERTICAL);
        cAppContentInfos.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cAppParentContent.addView(cAppContentInfos);
        //推荐 置顶
        LinearLayout cAppRecommendationList = new LinearLayout(context);
        cAppRecommendationList.setOrientation(LinearLayout.VERTICAL);
        cAppRecommendationList.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cAppContentInfos.addView(cAppRecommendationList);
        //推荐语
        TextView cAppRecommendationTitle = new TextView(context);
        cAppRecommendationTitle.setTextColor(Color.BLACK);
        cAppRecommendationTitle.setGravity(Gravity.CENTER);
        cAppRecommendationTitle.setText(loadInfos2.getSoftComm());
        cAppRecommendationTitle.setOnLongClickListener(new DevLongClickListener(context));
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(10, 10, 0, 10);
        cAppRecommendationList.addView(cAppRecommendationTitle, mLayoutParams);

        //软件内容简介
        LinearLayout cAppIntroduceList = new LinearLayout(context);
        cAppIntroduceList.setBackgroundColor(Color.GRAY);
        cAppIntroduceList.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cAppIntroduceList.setLayoutParams(params);
        cAppContentInfos.addView(cAppIntroduceList);
        //内容简介title
        TextView cAppIntroduceTitle = new TextView(context);
        cAppIntroduceTitle.setTextSize(17);
        cAppIntroduceTitle.setTextColor(Color.BLACK);
        cAppIntroduceTitle.setText("内容简介");
        cAppIntroduceTitle.setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 5, 0, 5);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        cAppIntroduceList.addView(cAppIntroduceTitle, params);
        //内容简介内容
        TextView cWallsIntroduceContent = new TextView(context);
        cWallsIntroduceContent.setTextColor(Color.BLACK);
        cWallsIntroduceContent.setText(loadInfos2.getSoftIntroduce());
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        // The introduction text goes into cAppContentInfos itself, not into the gray title strip
        // above it.
        cAppContentInfos.addView(cWallsIntroduceContent, params);

        //截图
        LinearLayout cAppPrtscList = new LinearLayout(context);
        cAppPrtscList.setBackgroundColor(Color.GRAY);
        cAppPrtscList.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cAppPrtscList.setLayoutParams(params);
        cAppContentInfos.addView(cAppPrtscList);
        //截图title;
        TextView cAppPrtscTitle = new TextView(context);
        cAppPrtscTitle.setGravity(Gravity.CENTER);
        cAppPrtscTitle.setTextColor(Color.BLACK);
        cAppPrtscTitle.setTextSize(17);
        cAppPrtscTitle.setText("截图");
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, 5, 0, 5);
        cAppPrtscTitle.setLayoutParams(params);
        cAppPrtscList.addView(cAppPrtscTitle);

        //截图内容
        LinearLayout cAppPrtscListContent = new LinearLayout(context);
        cAppPrtscListContent.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cAppPrtscListContent.setLayoutParams(params);
        cAppContentInfos.addView(cAppPrtscListContent);
        //单个截图展示图 1
        ImageView cAppPrtsc1 = new ImageView(context);
        cAppPrtsc1.setVisibility(ImageView.GONE);
        cAppPrtsc1.setContentDescription("示例广告");
        // Weight 1 with WRAP_CONTENT width splits the row's spare width evenly between slots 1 and
        // 2.
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(10, 10, 10, 10);
        cAppPrtscListContent.addView(cAppPrtsc1, params);
        //单个截图展示图 2
        ImageView cAppPrtsc2 = new ImageView(context);
        cAppPrtsc2.setVisibility(ImageView.GONE);
        cAppPrtsc2.setContentDescription("示例广告");
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, 10, 10, 10);
        cAppPrtscListContent.addView(cAppPrtsc2, params);

        //截图内容第二版块展示图
        LinearLayout cAppPrtscListContent2 = new LinearLayout(context);
        cAppPrtscListContent2.setOrientation(LinearLayout.VERTICAL);
        cAppPrtscListContent2.setGravity(Gravity.CENTER_HORIZONTAL);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cAppPrtscListContent2.setLayoutParams(params);
        cAppContentInfos.addView(cAppPrtscListContent2);

        //单个截图展示图 3
        ImageView cAppPrtsc3 = new ImageView(context);
        cAppPrtsc3.setVisibility(ImageView.GONE);
        cAppPrtsc3.setContentDescription("示例广告");
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(10, 10, 10, 0);
        cAppPrtscListContent2.addView(cAppPrtsc3, params);
        //单个截图展示图 4
        ImageView cAppPrtsc4 = new ImageView(context);
        cAppPrtsc4.setVisibility(ImageView.GONE);
        cAppPrtsc4.setContentDescription("示例广告");
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(10, 10, 10, 10);
        cAppPrtscListContent2.addView(cAppPrtsc4, params);


        Drawable mImageDrawable[] = loadInfos2.getSoftDiyImages();
        Bitmap bitmap = loadInfos2.getSoftIcon();


        ImageView mImageView1 = null;
        ImageView mImageView2 = null;
        String imageType = loadInfos2.getImageType();
        // imageType picks which pair of slots shows the screenshots: "1" selects the side-by-side
        // pair and "2" selects the stacked pair.
        if (imageType.equals("1")) {//1-横图
            mImageView1 = cAppPrtsc1;
            mImageView2 = cAppPrtsc2;
        } else if (imageType.equals("2")) {//2-竖图
            mImageView1 = cAppPrtsc3;
            mImageView2 = cAppPrtsc4;
        }

        // When one screenshot is missing, the other fills both slots; for example, with img1 null
        // and img2 loaded, img2 appears twice.
        if (mImageDrawable != null) {
            if (mImageDrawable[0] != null && mImageView1 != null) {
                mImageView1.setBackgroundDrawable(mImageDrawable[0]);
            } else if (mImageDrawable[1] != null) {
                mImageView1.setBackgroundDrawable(mImageDrawable[1]);
            }
            if (mImageDrawable[1] != null && mImageView2 != null) {
                mImageView2.setBackgroundDrawable(mImageDrawable[1]);
            } else if (mImageDrawable[0] != null) {
                mImageView2.setBackgroundDrawable(mImageDrawable[0]);
            }
        }

        // With no icon bitmap, the logo falls back to the SDK icon, AppConfig.notificationIcon.
        if (bitmap == null) {
            cAppInfoLogo.setBackgroundDrawable(context.getResources().getDrawable(AppConfig.notificationIcon));
        } else {
            cAppInfoLogo.setImageBitmap(bitmap);
        }
        // Only the chosen pair is made visible; the other two slots stay GONE.
        mImageView1.setVisibility(ImageView.VISIBLE);
        mImageView2.setVisibility(ImageView.VISIBLE);

        // The button passes this task and the same model, so the download runs on this task's
        // context.
        cWallsAppButton.setOnClickListener(new DevOnlyInfoClickListener(this, loadInfos2));

        // The dialog is created from the builder and shown directly, using only the custom view,
        // with no title or buttons.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        AlertDialog mAlertDialog = alertDialog.create();
        // Zero spacing lets the custom view fill the dialog, and touches outside it do not close
        // it.
        mAlertDialog.setView(cWallsParentLyInfo, 0, 0, 0, 0);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Must be called before execute, because onPostExecute reads it once the load finishes.
     */
    public void useNormalScreen(boolean useNormalScreen) {
        this.useNormalScreen = useNormalScreen;
    }

}
