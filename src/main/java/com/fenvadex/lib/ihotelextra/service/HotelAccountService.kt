/*
 * Declares what the hotel side can read from the app's account: login state, tokens, profile
 * fields and grade figures. It also declares calls that set up or clear the member info, and a
 * memory cache passed through a Bundle. Every getter except isLogin returns a nullable String, so
 * callers must handle null.
 */
package com.fenvadex.lib.ihotelextra.service

import android.os.Bundle
import com.velralio.base.interfaces.ILibService

/**
 * The app's account as the hotel side reads it; registered under its class name.
 */
interface HotelAccountService : ILibService {
    fun getGradleLevel(): String?
    fun getUpgradeDiffQuantity(): String?
    fun getUpgradeTotalQuantity(): String?
    fun isLogin(): Boolean
    fun getBirthday(): String?
    fun getSessionToken(): String?
    fun getCity(): String?
    fun getMemberId(): String?
    fun getEmail(): String?
    fun getGradeLevelValye(): String?
    fun getPhoneNumber(): String?
    fun getNextGradeLevel(): String?
    fun getRefId(): String?
    fun getMemberIdNew(): String?
    fun getToken(): String?
    fun setMemoryCache(bundle: Bundle?)
    fun getHeadImage(): String?
    fun getMemoryCache(bundle: Bundle?)
    fun getNickName(): String?
    fun getSecurityToken(): String?
    fun clearMemberInfo()
    fun initMemberInfo()
}
