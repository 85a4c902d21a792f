// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (the share SDK is not served).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * One share channel. share() sends the content to the channel's app and reports the outcome to
 * the listener on the calling thread.
 */
public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    protected final Context context;
    protected PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public abstract boolean isClientValid();

    protected abstract void doShare(ShareParams params);

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is only stored and nothing in this stub reads it, so it changes no share, whereas
     * in ShareSDK passing true turns off single sign-on through the channel's client app.
     */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public void share(ShareParams params) {
        doShare(params);
    }

    /**
     * The settings given to ShareSDK.setPlatformDevInfo for this channel, never null.
     */
    protected HashMap<String, Object> getDevInfo() {
        HashMap<String, Object> info = ShareSDK.getPlatformDevInfo(getName());
        return info == null ? new HashMap<String, Object>() : info;
    }

    protected void notifyComplete() {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    protected void notifyError(Throwable t) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, t);
        }
    }

    public static class ShareParams {
        private String address;
        private String author;
        private String comment;
        private String filePath;
        private String imagePath;
        private String imageUrl;
        private float latitude;
        private float longitude;
        private String musicUrl;
        private String site;
        private String siteUrl;
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private int shareType;
        private String wxUserName;
        private String wxPath;

        public ShareParams() {
        }

        /** Params from a map of the names the setters take (title, text, url, imageUrl, imagePath, ...). */
        public ShareParams(java.util.Map<String, Object> map) {
            if (map == null) {
                return;
            }
            title = str(map.get("title"));
            text = str(map.get("text"));
            url = str(map.get("url"));
            titleUrl = str(map.get("titleUrl"));
            imageUrl = str(map.get("imageUrl"));
            imagePath = str(map.get("imagePath"));
            filePath = str(map.get("filePath"));
            musicUrl = str(map.get("musicUrl"));
            Object type = map.get("shareType");
            if (type instanceof Number) {
                shareType = ((Number) type).intValue();
            }
        }

        private static String str(Object value) {
            return value == null ? null : String.valueOf(value);
        }

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getAuthor() { return author; }
        public void setAuthor(String author) { this.author = author; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
        public String getFilePath() { return filePath; }
        public void setFilePath(String filePath) { this.filePath = filePath; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public float getLatitude() { return latitude; }
        public void setLatitude(float latitude) { this.latitude = latitude; }
        public float getLongitude() { return longitude; }
        public void setLongitude(float longitude) { this.longitude = longitude; }
        public String getMusicUrl() { return musicUrl; }
        public void setMusicUrl(String musicUrl) { this.musicUrl = musicUrl; }
        public String getSite() { return site; }
        public void setSite(String site) { this.site = site; }
        public String getSiteUrl() { return siteUrl; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public String getWxUserName() { return wxUserName; }
        public void setWxUserName(String wxUserName) { this.wxUserName = wxUserName; }
        public String getWxPath() { return wxPath; }
        public void setWxPath(String wxPath) { this.wxPath = wxPath; }
    }
}
