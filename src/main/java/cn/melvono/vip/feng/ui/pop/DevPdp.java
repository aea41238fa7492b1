/*
 * Declares an empty public class with no fields or methods.
 */
package cn.melvono.vip.feng.ui.pop;

public class DevPdp {
}
