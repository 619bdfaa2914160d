// Plain stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (sign-in and sharing are not rebuilt): the platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
