/*
 * Holds the data for one listed app: its name, package, score, install and sign-in fields, plus
 * icon, image, text and button fields. InstalledAppDao fills the name, package, score, score
 * state, install state, sign and id fields from an installed_app row, and writes those same fields
 * back. It does not touch the other fields. Each field starts at -1, null, 0 or false until its
 * setter runs.
 */
package cn.melvono.vip.feng.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class DevSoftModel {
	/**
	 * Read and written through getInstalled and setInstalled. InstalledAppDao stores it in
	 * intall_state, and getInstalledApps returns only the rows where it is 1.
	 */
	private int installState = 0;
	/**
	 * Stays -1 until set. InstalledAppDao writes it to appid as an int and parses it back from
	 * text when reading.
	 */
	private int softID = -1;
	private String softDown = null;
	private int softUrlType = -1;
	private Bitmap softIcon = null;
	private String softIconUrl = null;
	private String softIntroduce = null;
	private String imageType = null;
	private Bitmap softPopImages = null;
	/**
	 * setSoftDiyImages keeps the caller's array itself rather than a copy, so later changes to its
	 * elements show through getSoftDiyImages.
	 */
	private Drawable[] softDiyImages = null;
	private String[] softDiyImageUrl = null;
	private String softVersion = null;
	private String softName = null;
	/**
	 * Exposed through getSoftComm and setSoftComm, not under its field name.
	 */
	private String softRecomment = null;
	private String softBtnActi = null;
	private String softBtnUnit = null;
	/**
	 * InstalledAppDao.updateScoreState uses this value as the row key, matching on packagename.
	 */
	private String softPack = null;
	/**
	 * Kept as text, unlike the int fields; InstalledAppDao stores it in the score column exactly
	 * as given.
	 */
	private String softScore = null;
	private String softSize = null;
    /**
     * InstalledAppDao treats 0 as not yet scored: getUnscoredApps selects rows whose score_state
     * is 0, and updateScoreState overwrites the value by package name.
     */
    private int softScoreState = -1;
    /**
     * signType, signmark, signid and signMess map to the sign_type, sign_mark, sign_id and
     * sign_mess columns.
     */
    private int signType = -1;
    private int signmark = -1;
    private String signid = null;
    private String signMess = null;
    /**
     * signDays, signStatus and signinterval are not stored by InstalledAppDao, so they are lost on
     * a round trip through the database.
     */
    private String signDays = null;
    private int signStatus = -1;
    private int signinterval = -1;
    /**
     * Read with isCanGetScore and written with setCanGetScore.
     */
    private boolean isCanGetScore = false;

    public String getImageType() {
        return imageType;
    }

    public int getInstalled() {
        return installState;
    }

    public String getSignDays() {
        return signDays;
    }

    public String getSignMess() {
        return signMess;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public int getSignType() {
        return signType;
    }

    public String getSignid() {
        return signid;
    }

    public int getSigninterval() {
        return signinterval;
    }

    public int getSignmark() {
        return signmark;
    }

    public String getSoftBtnActi() {
        return softBtnActi;
    }

    public String getSoftBtnUnit() {
        return softBtnUnit;
    }

    public String getSoftComm() {
        return softRecomment;
    }

    public String[] getSoftDiyImageUrl() {
        return softDiyImageUrl;
    }

    /**
     * Expects an array with at least two slots. Returns null when it was never set or both of the
     * first two are null. It throws if the array has fewer than two elements.
     */
    public Drawable[] getSoftDiyImages() {
        if (softDiyImages == null || softDiyImages[0] == null && softDiyImages[1] == null) {
            return null;
        } else {
            return softDiyImages;
        }
    }

    public String getSoftDown() {
        return softDown;
    }

    public int getSoftID() {
        return softID;
    }

    public Bitmap getSoftIcon() {
        return softIcon;
    }

    public String getSoftIconUrl() {
        return softIconUrl;
    }

    public String getSoftIntroduce() {
        return softIntroduce;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftPack() {
        return softPack;
    }

    public Bitmap getSoftPopImages() {
        return softPopImages;
    }

    public String getSoftScore() {
        return softScore;
    }

    public int getSoftScoreState() {
        return softScoreState;
    }

    public String getSoftSize() {
        return softSize;
    }

    public int getSoftUrlType() {
        return softUrlType;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public boolean isCanGetScore() {
        return isCanGetScore;
    }

    public void setCanGetScore(boolean isCanGetScore) {
        this.isCanGetScore = isCanGetScore;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setInstalled(int installed) {
        this.installState = installed;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public void setSignMess(String signMess) {
        this.signMess = signMess;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setSignid(String signid) {
        this.signid = signid;
    }

    public void setSigninterval(int signinterval) {
        this.signinterval = signinterval;
    }

    public void setSignmark(int signmark) {
        this.signmark = signmark;
    }

    public void setSoftBtnActi(String softBtnActi) {
        this.softBtnActi = softBtnActi;
    }

    public void setSoftBtnUnit(String softBtnUnit) {
        this.softBtnUnit = softBtnUnit;
    }

    public void setSoftComm(String softComm) {
        this.softRecomment = softComm;
    }

    public void setSoftDiyImageUrl(String[] softDiyImageUrl) {
        this.softDiyImageUrl = softDiyImageUrl;
    }

    public void setSoftDiyImages(Drawable[] softDiyImages) {
        this.softDiyImages = softDiyImages;
    }

    public void setSoftDown(String softDown) {
        this.softDown = softDown;
    }

    public void setSoftID(int softID) {
        this.softID = softID;
    }

    public void setSoftIcon(Bitmap softIcon) {
        this.softIcon = softIcon;
    }

    public void setSoftIconUrl(String softIconUrl) {
        this.softIconUrl = softIconUrl;
    }

    public void setSoftIntroduce(String softIntroduce) {
        this.softIntroduce = softIntroduce;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setSoftPack(String softPack) {
        this.softPack = softPack;
    }

    public void setSoftPopImages(Bitmap softPopImages) {
        this.softPopImages = softPopImages;
    }

    public void setSoftScore(String softScore) {
        this.softScore = softScore;
    }

    public void setSoftScoreState(int softScoreState) {
        this.softScoreState = softScoreState;
    }

    public void setSoftSize(String softSize) {
        this.softSize = softSize;
    }

    public void setSoftUrlType(int softUrlType) {
        this.softUrlType = softUrlType;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }
}
