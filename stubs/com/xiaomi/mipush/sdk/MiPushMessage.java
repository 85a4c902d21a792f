// Stand-in for the Xiaomi push SDK (not served): one message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    /**
     * Nothing here sets these fields, so every getter gives null.
     */
    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private String title;
    private String description;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
