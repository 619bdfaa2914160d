// Plain stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (sign-in and sharing are not rebuilt): the platform name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
