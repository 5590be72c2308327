// Stand-in for ShareSDK (MobTech) cn.sharesdk.framework.Platform (not served by Maven Central).
// No WeChat/Weibo client or network here: share() records the params it is handed (getLastShareParams)
// and answers complete through the PlatformActionListener, as ShareSDK does once the client confirms.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Each share() ends at once on the caller's thread, in onError for null params or else onComplete
 * with an empty map, and onCancel is never called; the ShareSDK library reports later, after the
 * platform's client answers.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        if (params == null) {
            l.onError(this, ACTION_SHARE, new IllegalArgumentException("share params is null"));
            return;
        }
        l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** the params of the last share() call */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imagePath;
        private String imageUrl;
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

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
