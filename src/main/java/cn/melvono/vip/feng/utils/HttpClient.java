package cn.melvono.vip.feng.utils;

/** The ad server's client under the name the score wall and the info list use. */
public class HttpClient extends DevNetUtils {
}
