package cn.melvono.vip.feng.ui;

/**
 * Generated style ids; the values must stay in step with the built resources.
 */
public final class R$style {
    public static final int dialogstyle = 2130968579;
    public static final int infoDialog = 2130968577;
    public static final int infoDumultipleDialog = 2130968578;
    public static final int textStyle = 2130968576;

    public R$style(){}
}
