/*
 * Response holding the traveler list along with optional tip data in tipsInfo. The three methods
 * turn tipsInfo into display values. hasTip is true only when both the tip image and the jump URL
 * are non-null and non-empty. getTipImageUrl and getTipUrl return their string, or "" when it is
 * null or empty. Each method first defers to PatchProxy with this instance as the target. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.qualerel.android.module.traveler.entity.resbody;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.obj.Traveler;

import java.util.ArrayList;

@Keep
public class GetTravelersResBody  {
    public static ChangeQuickRedirect changeQuickRedirect;
	public ArrayList<Traveler> linkerList;
	public String inviteUrl;
	public String hasPersonal;
	public String serviceTime;
	/**
	 * May be null; all three methods below treat a null tipsInfo as having no tip.
	 */
	public GetTravelerTipInfo tipsInfo;

	public boolean hasTip() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28865,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (tipsInfo == null) {
			return false;
		}
		// Example: an image of "a.png" with a jump URL of "" gives false, so an image without a
		// link does not count as a tip.
		return tipsInfo.getTipsImg() != null && !tipsInfo.getTipsImg().isEmpty()
				&& tipsInfo.getJumpUrl() != null && !tipsInfo.getJumpUrl().isEmpty();
	}

	public String getTipImageUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28867,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (tipsInfo == null) {
			return "";
		}
		// Null and empty both become "", so callers only need an isEmpty check and never a null
		// check.
		return tipsInfo.getTipsImg() != null && !tipsInfo.getTipsImg().isEmpty()
				? tipsInfo.getTipsImg() : "";
	}

	public String getTipUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28866,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (tipsInfo == null) {
			return "";
		}
		// Uses the same null-or-empty test as hasTip, but checks only the jump URL, so it can
		// return a URL even when hasTip is false.
		return tipsInfo.getJumpUrl() != null && !tipsInfo.getJumpUrl().isEmpty()
				? tipsInfo.getJumpUrl() : "";
	}
}
