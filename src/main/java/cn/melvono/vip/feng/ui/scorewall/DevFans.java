/*
 * Empty public class that declares no fields, constructors or methods.
 */
package cn.melvono.vip.feng.ui.scorewall;

public class DevFans {
}
