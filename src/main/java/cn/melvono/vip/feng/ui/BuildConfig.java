package cn.melvono.vip.feng.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
