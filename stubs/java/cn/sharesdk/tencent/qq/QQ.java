// Plain stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (sign-in and sharing are not rebuilt): the platform name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
