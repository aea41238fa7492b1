package cn.melvono.vip.feng.utils;

/** The score store under the name the score wall uses. */
public class ScoreHelper extends ScoreManager {
}
