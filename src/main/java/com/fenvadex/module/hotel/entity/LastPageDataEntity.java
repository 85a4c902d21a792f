/*
 * Stores a page name, the hotel's name, comment score and text, a global flag and the
 * HotelInfoRequestParam used to refresh, each through a plain getter and setter with no checks.
 */
package com.fenvadex.module.hotel.entity;

/**
 * The last hotel page and its data, kept by HotelLastPagePreferencesUtils.
 */
public class LastPageDataEntity {
    private String pageName;
    private String enUid;
    private String hotelName;
    /**
     * The score is kept as text and returned exactly as set, so using it as a number needs
     * parsing.
     */
    private String commentScore;
    private String commentDes;
    /**
     * Reads false when never set.
     */
    private boolean global;
    /**
     * Stored by reference, so later changes to the passed object also show here.
     */
    private HotelInfoRequestParam refreshParams;

    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getEnUid() { return enUid; }
    public void setEnUid(String enUid) { this.enUid = enUid; }
    public String getHotelName() { return hotelName; }
    public void setHotelName(String hotelName) { this.hotelName = hotelName; }
    public String getCommentScore() { return commentScore; }
    public void setCommentScore(String commentScore) { this.commentScore = commentScore; }
    public String getCommentDes() { return commentDes; }
    public void setCommentDes(String commentDes) { this.commentDes = commentDes; }
    public boolean isGlobal() { return global; }
    public void setGlobal(boolean global) { this.global = global; }
    public HotelInfoRequestParam getRefreshParams() { return refreshParams; }
    public void setRefreshParams(HotelInfoRequestParam refreshParams) { this.refreshParams = refreshParams; }
}
