// Plain stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (sign-in and sharing are not rebuilt): the platform name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
