package cn.melvono.vip.feng.ui;

public final class R {
}
