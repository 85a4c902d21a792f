/*
 * Answers hotel account queries from the app's global login cache and a locally held profile.
 * Login state, tokens, member id, phone and ref id come straight from MemoryCache. Profile fields
 * come from the held Profile, which stays null until initMemberInfo loads it and returns to null
 * after clearMemberInfo. Until initMemberInfo runs, the profile-based getters return an empty
 * string. Several getters always return an empty string.
 */
package com.fenvadex.lib.tchotelextra.account.impl

import android.os.Bundle

import com.fenvadex.lib.ihotelextra.service.HotelAccountService
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler
import com.qualerel.android.module.account.entity.Profile
import com.qualerel.android.module.account.util.AccountUtil

import java.io.Serializable

/**
 * @ClassName ： HotelAccountImpl
 * @Description : 账号中心桥接对象
 */
class HotelAccountImpl : HotelAccountService,Serializable{


    /**
     * Changed only by initMemberInfo, setProfile and clearMemberInfo; every profile getter checks
     * it for null before reading.
     */
    private var  profile : Profile? = null


    override fun getGradleLevel(): String? {
        // Returns the profile's level, which may itself be null; an empty string means only that
        // no profile is held.
        return  if (profile != null) profile?.level else ""
    }

    override fun getUpgradeDiffQuantity(): String? {
        return ""
    }

    override fun getUpgradeTotalQuantity(): String? {
        return ""
    }

      override  fun isLogin(): Boolean {
        return MemoryCache.Instance.isLogin
    }

    override fun getBirthday(): String? {
        return  if (profile != null) profile?.birthday else ""
    }

    override fun getSessionToken(): String? {
        return MemoryCache.Instance.getToken()
    }

    override fun getCity(): String? {
        // When logged out, returns an empty string rather than the last known location's city.
        if(!isLogin()){
           return ""
        }else{
            return MemoryCache.Instance.getLocationPlace().cityName
        }
    }

    override fun getMemberId(): String? {
        return MemoryCache.Instance.getMemberId()
    }

    override fun getEmail(): String? {
        return  if (profile != null) profile?.email else ""
    }

    /**
     * Returns the same value as getGradleLevel.
     */
    override fun getGradeLevelValye(): String? {
        return  if (profile != null) profile?.level else ""
    }

    override fun getPhoneNumber(): String? {
        return MemoryCache.Instance.getMobile()
    }

    override fun getNextGradeLevel(): String? {
        return ""
    }

    override fun getRefId(): String? {
        return MemoryCache.Instance.getRefId()
    }

    override fun getMemberIdNew(): String? {
        // Reads from LoginDataStore, unlike getMemberId, which reads MemoryCache.
        return LoginDataStore.getMemberIdNew()
    }

    override fun getToken(): String? {
        return  MemoryCache.Instance.getToken()
    }

    override fun setMemoryCache(bundle: Bundle?) {
        MemoryCache.set(bundle)
    }

    override fun getHeadImage(): String? {
        // The avatar thumbnail is resolved only for a logged-in user.
        if(isLogin()){
           return  AccountUtil.getThumbnailUrl(AccountUtil.getAvatarUri())
        }else{
            return ""
        }
    }

    override fun getMemoryCache(bundle: Bundle?) {
        MemoryCache.get(bundle)
    }

    override fun getNickName(): String? {
        return if (profile != null) profile!!.nickName else ""
    }

    override fun getSecurityToken(): String? {
        return ""
    }



    override fun clearMemberInfo() {
        profile = null
    }

    override fun initMemberInfo() {
        profile = ProfileCacheHandler().load()
    }

    fun getProfile(): Profile?{
        return  profile
    }

    fun setProfile(mProfile: Profile?){
        this.profile = mProfile
    }
}
