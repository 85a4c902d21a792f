/*
 * Member wealth response carrying status strings, operation entries, manufacturer cards and
 * mileage info. cacheGradeAndSign copies the grade, sign and mileage flag into the cached profile.
 * OperationInfo.convert turns one operation entry into a TabMineItem. getTaskSubTitleIndex scans
 * the operation entries for a task subtitle index. Each of these methods first asks PatchProxy
 * whether a patch handles the call, and if so returns that result instead of running its own body.
 */
package com.qualerel.android.module.member.entity.resbody;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.homepage.entity.obj.TabMineItem;
import com.qualerel.utils.ListUtils;

import java.util.ArrayList;

public class GetMyWealthResBody {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; a method runs its own body
     * only when the proxy reports no support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String baiTiaoState;
    public String tongTongState;
    public String signContentMarkId;
    public String blackWhaleUrl;
    public String isLicheng;
    public String xinYongFen;
    public String hongBaoCount;
    public String rightName;
    public String rightCount;
    public String memberGrade;
    public String memberGradeName;
    public String signContent;
    public String isNewMember;
    public String abResult;
    public String isBlackWhale;
    public String signText;
    public String signUrl;
    public ArrayList<OperationInfo> operationList;
    public ArrayList<ManufacturerCard> manuCardList;
    public LichengInfo liCheng;

    public static final String LICHENG_TYPE_REAL = "0";  //实物礼品
    public static final String LICHENG_TYPE_INVENTED = "1";  //虚拟礼品
    public static final String LICHENG_TYPE_YOUBI = "2";  // 尤比


    //保存用户的签名、等级信息
    public void cacheGradeAndSign() {
        // If a patch handles this call, the local profile update is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only these five profile fields change; every other field of the loaded profile is saved
        // back as it was loaded.
        Profile profile = new ProfileCacheHandler().load();
        profile.levelName = this.memberGradeName;
        profile.level = this.memberGrade;
        profile.signText = this.signText;
        profile.signUrl = this.signUrl;
        profile.isLicheng = this.isLicheng;
        new ProfileCacheHandler().save(profile);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing GetMyWealthResBody.
     */
    public class ManufacturerCard {
        public String cardName;
        public String jumpUrl;
    }

    public static class OperationInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String iconUrl;
        public String title;
        public String subTitle;
        public String redirectUrl;
        public String memberType;
        public String bVisible;
        public String type;

        public Extend extend;

        public static class Extend {
            public String memberTaskSubTitleIndex;
        }

        /**
         * Copies the display fields into a new TabMineItem; cellType and abResult come from the
         * caller, and extend is not carried over.
         */
        public TabMineItem convert(String cellType, String abResult) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cellType, abResult}, this, changeQuickRedirect,
                    false, 23191, new Class[]{String.class, String.class}, TabMineItem.class);
            if (proxy.isSupported) {
                return (TabMineItem) proxy.result;
            }
            TabMineItem item = new TabMineItem();
            item.title = this.title;
            item.subTitle = this.subTitle;
            item.redirectUrl = this.redirectUrl;
            item.iconUrl = this.iconUrl;
            item.memberType = this.memberType;
            item.bVisible = this.bVisible;
            item.type = this.type;
            item.abResult = abResult;
            item.cellType = cellType;
            return item;
        }
    }

    /**
     * Also non-static, so instances are bound to an enclosing GetMyWealthResBody.
     */
    public class LichengInfo {
        public String type; //0是实物礼品卡，1是虚拟优惠券
        public String count;
        public String url;
    }

    /**
     * Returns the first non-empty memberTaskSubTitleIndex in list order: entries with no extend,
     * then "", then "3" yield "3". It returns null when no entry has one.
     */
    public String getTaskSubTitleIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23189, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (ListUtils.isEmpty(operationList)) {
            return null;
        }

        for (OperationInfo info : operationList) {
            if (info.extend != null && !TextUtils.isEmpty(info.extend.memberTaskSubTitleIndex)) {
                return info.extend.memberTaskSubTitleIndex;
            }
        }
        return null;
    }
}
