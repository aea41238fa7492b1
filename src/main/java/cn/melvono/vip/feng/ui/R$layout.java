package cn.melvono.vip.feng.ui;

/**
 * Generated layout id; must match the built resource table.
 */
public final class R$layout {
    public static final int main = 2130903040;

    public R$layout(){}
}
