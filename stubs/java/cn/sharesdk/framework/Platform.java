// Plain stand-in for ShareSDK's cn.sharesdk.framework.Platform (sign-in and sharing are not rebuilt; nothing
// leaves the machine). showUser signs in at once, on the main thread, as the user whose id is the system
// property "sharesdk.user.<name>" (default "<name>-user"), named "<name>用户", with no icon. share logs what
// it would send (tag "ShareSDK") and reports success on the main thread without sending anything.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reports the user through onComplete(this, ACTION_USER_INFOR, user info). */
    public void showUser(String account) {
        String userId = System.getProperty("sharesdk.user." + name, name + "-user");
        db.setUser(userId, name + "用户", "");
        HashMap<String, Object> res = new HashMap<>();
        res.put("userId", db.getUserId());
        res.put("userName", db.getUserName());
        res.put("userIcon", db.getUserIcon());
        complete(ACTION_USER_INFOR, res);
    }

    /** Logs the shared title, link and image, then reports onComplete(this, ACTION_SHARE, an empty map). */
    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " " + params.getTitle() + " " + params.getUrl() + " "
                + (params.getImageUrl() != null ? params.getImageUrl() : params.getImagePath()));
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Posted, so the listener runs only after showUser or share has returned. Only onComplete is
     * ever called here; onError and onCancel never are.
     */
    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
