// Plain stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (sign-in and sharing are not rebuilt): the platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
