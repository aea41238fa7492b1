package cn.melvono.vip.feng.ui;

/**
 * Empty holder of generated attribute ids; nothing is declared here.
 */
public final class R$attr {
    public R$attr(){}
}
