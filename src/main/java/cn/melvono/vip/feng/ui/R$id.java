package cn.melvono.vip.feng.ui;

/**
 * Generated view ids looked up from the main layout; values must match the built resources.
 */
public final class R$id {
    public static final int interGELinearLayout = 2131099650;
    public static final int listApp = 2131099649;
    public static final int miniAdLinearLayout = 2131099648;

    public R$id(){}
}
