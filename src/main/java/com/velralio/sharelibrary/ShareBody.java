package com.velralio.sharelibrary;

/**
 * The content that a ShareContentListener gives for one share channel.
 */
public class ShareBody {
    public String title;
    public String text;
    public String imageUrl;
    public String jumpUrl;
    public String musicUrl;
    public String url;
    public String userName;
    public String path;
}
