/*
 * Wraps another ISessionClient and forwards every interface getter to it on each call, so the
 * wrapped client stays the only source of session, device, location and channel values. The extra
 * member and security values live only in this object: they start null and change only through
 * their setters. Code that needs them must hold a SessionClientProxy, because none of them is part
 * of ISessionClient.
 */
package com.velralio.hotel.network.framework.netmid.process;

/**
 * Hands the session values of another client on, and adds the member and security values that
 * only some apps have; an unset extra value is left out of the headers.
 */
public class SessionClientProxy implements ISessionClient {

    /**
     * Set once in the constructor. A null client is accepted there, but then the first forwarded
     * getter throws NullPointerException.
     */
    private final ISessionClient client;
    /**
     * These extra fields are plain mutable fields. A value set here is seen by the next getter
     * call and by nothing else in this class.
     */
    private String version;
    private String refId;
    private String smDeviceId;
    private String fpt;
    private String memberId;
    private String memberIdNew;
    private String cloudType;
    private String duhuId;
    private String secToken;

    public SessionClientProxy(ISessionClient client) {
        this.client = client;
    }

    @Override
    public String getSession() {
        // Nothing is cached, so a change inside the wrapped client shows up on the next call.
        return client.getSession();
    }

    @Override
    public String getDeviceId() {
        return client.getDeviceId();
    }

    @Override
    public String getIMEI() {
        return client.getIMEI();
    }

    @Override
    public String getUserTraceId() {
        return client.getUserTraceId();
    }

    @Override
    public double getLongitude() {
        // Passed through as a double with no rounding or check. Longitude and latitude come from
        // the wrapped client exactly as it reports them.
        return client.getLongitude();
    }

    @Override
    public double getLatitude() {
        return client.getLatitude();
    }

    @Override
    public String getOuterFrom() {
        return client.getOuterFrom();
    }

    @Override
    public String getInnerFrom() {
        return client.getInnerFrom();
    }

    @Override
    public String getChannel() {
        return client.getChannel();
    }

    @Override
    public String getChanneldId() {
        return client.getChanneldId();
    }

    @Override
    public String getMvtInfo() {
        return client.getMvtInfo();
    }

    @Override
    public String getCoorsys() {
        return client.getCoorsys();
    }

    @Override
    public String getPositioning() {
        return client.getPositioning();
    }

    @Override
    public String getLocationCityId() {
        return client.getLocationCityId();
    }

    @Override
    public String getDimension() {
        return client.getDimension();
    }

    /**
     * Returns null until setVersion is called. The same holds for every extra getter below.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getSmDeviceId() {
        return smDeviceId;
    }

    public void setSmDeviceId(String smDeviceId) {
        this.smDeviceId = smDeviceId;
    }

    public String getFpt() {
        return fpt;
    }

    public void setFpt(String fpt) {
        this.fpt = fpt;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberIdNew() {
        return memberIdNew;
    }

    public void setMemberIdNew(String memberIdNew) {
        this.memberIdNew = memberIdNew;
    }

    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public String getDuhuId() {
        return duhuId;
    }

    public void setDuhuId(String duhuId) {
        this.duhuId = duhuId;
    }

    public String getSecToken() {
        return secToken;
    }

    public void setSecToken(String secToken) {
        this.secToken = secToken;
    }
}
