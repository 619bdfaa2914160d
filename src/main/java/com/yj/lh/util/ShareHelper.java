/*
 * Every share goes through the private share method. The two picker entry points show a dialog of
 * five platforms and build image or web-page params once one is chosen, while shareBitmap skips
 * the dialog because its platform is already known. share attaches a listener to the ShareSDK
 * platform and then starts the share. Only on completion, and only with a points map, does it call
 * requestPoints, which adds the common params and fetches the reward off the main thread.
 */
package com.yj.lh.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.app.ShareBean;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shares through ShareSDK. When a points map ({token, type, post_id}) is given, a completed share
 * asks the points endpoint for the reward and toasts its message.
 */
public class ShareHelper {
    /**
     * Kept index-aligned with PLATFORM_LABELS, because the dialog's item index picks the platform
     * name. Both arrays must change together.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    /**
     * Shares an image to one platform: the bitmap when given, else the saved file at imagePath.
     */
    public static void shareBitmap(String platformName, Bitmap bitmap, HashMap<String, String> pointsParams, String imagePath) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        // Both bitmap data and a path can be set. A null bitmap or an empty path is simply
        // skipped, leaving only the share type.
        if (bitmap != null) {
            params.setImageData(bitmap);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            params.setImagePath(imagePath);
        }
        share(platformName, params, pointsParams);
    }

    /**
     * Lets the user pick a platform and shares the image at imageUrl (no points).
     */
    public static void shareImage(Activity activity, final String imageUrl) {
        choosePlatform(activity, new PlatformChosen() {
            @Override
            public void onChosen(String platformName) {
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(Platform.SHARE_IMAGE);
                params.setImageUrl(imageUrl);
                share(platformName, params, null);
            }
        });
    }

    /**
     * Lets the user pick a platform and shares the article as a web page.
     */
    public static void shareNews(final String title, final String url, final String imageUrl, Activity activity,
                                 final HashMap<String, String> pointsParams) {
        choosePlatform(activity, new PlatformChosen() {
            @Override
            public void onChosen(String platformName) {
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(Platform.SHARE_WEBPAGE);
                params.setTitle(title);
                params.setTitleUrl(url);
                // Weibo has no link field: the link goes into the text.
                params.setText(SinaWeibo.NAME.equals(platformName) ? title + " " + url : title);
                params.setUrl(url);
                params.setImageUrl(imageUrl);
                share(platformName, params, pointsParams);
            }
        });
    }

    /**
     * Callback from the picker dialog carrying the chosen ShareSDK platform name.
     */
    private interface PlatformChosen {
        void onChosen(String platformName);
    }

    private static void choosePlatform(Activity activity, final PlatformChosen chosen) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row tapped, 0 to 4. For example, 1 for 微信朋友圈 gives
                        // WechatMoments.NAME.
                        chosen.onChosen(PLATFORMS[which]);
                    }
                })
                .show();
    }

    private static void share(String platformName, Platform.ShareParams params, final HashMap<String, String> pointsParams) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before share() is called, so the callbacks of this share reach it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // A null pointsParams, as shareImage passes, means no reward request.
                if (pointsParams != null) {
                    requestPoints(pointsParams);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtils.showShort("分享失败");
            }

            // A cancelled share shows nothing and requests no points.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        platform.share(params);
    }

    private static void requestPoints(HashMap<String, String> pointsParams) {
        // Common request parameters are added to the map before it is sent to the points endpoint.
        RetrofitClient.addCommonParams(pointsParams);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the toast can be shown.
        RetrofitClient.getService().getIntegral(pointsParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network or parse failures are ignored; the share itself has already
                    // completed.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ShareBean shareBean) {
                        // Only code 200 shows the server's message; any other code is dropped
                        // silently.
                        if (shareBean.getCode() == 200) {
                            ToastUtils.showShort(shareBean.getMsg());
                        }
                    }
                });
    }
}
