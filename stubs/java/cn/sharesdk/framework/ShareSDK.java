// Plain stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (sign-in and sharing are not rebuilt): hands
// out the local Platform stand-in of a name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
