/*
 * A plain bean with one private field per property and a getter and setter for each. Its only
 * other logic is toString. toString prints the fields about the push's identity, jump, frequency,
 * push count and last push time. It leaves out the description, template, login, scene, code and
 * crowd fields.
 */
package com.fenvadex.module.hotel.tchotel.homepage.entity;

/**
 * One home page push (an operations pop-up) as the Flutter home page hands it over, and the record
 * of how often it was shown that the home page keeps (activityId, push count, last push time,
 * frequency type).
 */
public class HomePagePushCacheInfo {
    private String activityId;
    private String activityDesc;
    /**
     * The latest push time is kept as text, not as a number, so whoever compares it has to parse
     * it first.
     */
    private String activityLatestTime;
    private String activityName;
    /**
     * HomeAdvsViewPagerAdapter hands this value to ImageLoader as a page's picture.
     */
    private String activityTemplate;
    /**
     * Like every int field here, it reads 0 until its setter is called.
     */
    private int activityTemplateType;
    /**
     * frequencyType is only stored here; this class never reads it to decide anything.
     */
    private int frequencyType;
    private String jumpPath;
    private int jumpType;
    /**
     * needLogin is false unless set. Its getter follows the JavaBeans is-prefix rule, so the bean
     * property is named needLogin.
     */
    private boolean needLogin;
    private String activityCode;
    private String sceneId;
    private String sceneCode;
    private String xianzhiId;
    /**
     * crowdList is a single String, not a list type, so it is passed along as it is.
     */
    private String crowdList;
    /**
     * activityPushTimes starts at 0 for a new object. Nothing in this class counts it up; it
     * changes only through setActivityPushTimes.
     */
    private int activityPushTimes;
    /**
     * updateCacheTime is a plain flag with no effect inside this class. It is read through
     * isUpdateCacheTime, so its bean property is named updateCacheTime.
     */
    private boolean updateCacheTime;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityLatestTime() {
        return activityLatestTime;
    }

    public void setActivityLatestTime(String activityLatestTime) {
        this.activityLatestTime = activityLatestTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityTemplate() {
        return activityTemplate;
    }

    public void setActivityTemplate(String activityTemplate) {
        this.activityTemplate = activityTemplate;
    }

    public int getActivityTemplateType() {
        return activityTemplateType;
    }

    public void setActivityTemplateType(int activityTemplateType) {
        this.activityTemplateType = activityTemplateType;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getXianzhiId() {
        return xianzhiId;
    }

    public void setXianzhiId(String xianzhiId) {
        this.xianzhiId = xianzhiId;
    }

    public String getCrowdList() {
        return crowdList;
    }

    public void setCrowdList(String crowdList) {
        this.crowdList = crowdList;
    }

    public int getActivityPushTimes() {
        return activityPushTimes;
    }

    public void setActivityPushTimes(int activityPushTimes) {
        this.activityPushTimes = activityPushTimes;
    }

    public boolean isUpdateCacheTime() {
        return updateCacheTime;
    }

    public void setUpdateCacheTime(boolean updateCacheTime) {
        this.updateCacheTime = updateCacheTime;
    }

    @Override
    public String toString() {
        // Null fields are printed as "null" by string concatenation, so toString works on a
        // half-filled object.
        return "HomePagePushCacheInfo{activityId=" + activityId + ", activityName=" + activityName
                + ", jumpType=" + jumpType + ", jumpPath=" + jumpPath + ", frequencyType=" + frequencyType
                + ", activityPushTimes=" + activityPushTimes + ", activityLatestTime=" + activityLatestTime + "}";
    }
}
