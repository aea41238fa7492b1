package cn.melvono.vip.feng.ui;

/**
 * Generated string id; must match the built resource table.
 */
public final class R$string {
    public static final int appName = 2131034112;

    public R$string(){}
}
