/*
 * Each constant names a member service, and all of them are sent to member/MembershipHandler.ashx
 * with caching off. Because they share the action, the service name is what tells them apart. The
 * IParameter methods return the values stored by the constructor.
 */
package com.qualerel.android.config.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Service names and handler paths of the member services that the member module sends.
 */
public enum MemberParameter implements IParameter {

    EXPRESS_QUERY("expressquery", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    PUSH_TO_RULAI("pushtorulai", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    SENSITIVE_VERIFY_CODE("sensitiveverifycode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    CHECK_VERIFY_CODE("checkverifycode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * Ending the list with a lone semicolon lets a new constant follow the last one with a comma.
     */
    ;

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    MemberParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.serviceName = serviceName;
        this.action = action;
        this.cacheOptions = cacheOptions;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cacheOptions;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }
}
