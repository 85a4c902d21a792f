package com.qualerel.lib.picasso.trend;

/**
 * What one finished image load reports to the {@link PicDateListener}: the page that showed it, its
 * address, the bytes of the decoded picture and the sizes of the picture and of the view it went into.
 */
public class PicDate {
    public String pageName;
    public String url;
    public long picSize;
    public int imageviewWidth;
    public int imageviewHeight;
    public int picWidth;
    public int picHeight;
}
