/*
 * Holds one frequent traveler record: names, contact, demographics, relation to the account holder
 * and a list of Identification documents. The constructor stamps memberIdNew from LoginDataStore,
 * so every new instance, clones included, takes the current value rather than the source's.
 * canShowRelation and getShowRelationContent both derive a relation label from personal,
 * relationId and relationName.
 */
package com.qualerel.android.module.traveler.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.cache.LoginDataStore;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用旅客
 */
public class Traveler implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;                     //旅客类型
    public ArrayList<Identification> certList;       //旅客持有证件
    public String memberId;                 //会员id
    public String memberIdNew;              //新会员id
    public String firstName;                // 名
    public String familyName;               // 姓
    public String chineseName;              // 姓名
    public String chineseNamePinYIn;        // 姓名拼音
    public String chineseNameFirstLetters;  // 姓名拼音首字母
    public String mobile;                   // 手机号
    public String linkerId;                 // 联系人id
    public String nationality;              // 国籍
    public String sex;                      // 旅客性别
    public String birthday;                 // 旅客生日
    public String from;                     // 来源标识
    public String requestFrom;              // 请求来源
    public String projectTag;               // 项目标签
    public String age;                      // 旅客年龄
    public String birthplaceCH;             // 出生地
    public String placeCH;                  // 地区
    public String personal;                 // 是否本人，"1"为本人
    public String relationId;               // 和本人关系id，"0"为无关系
    public String relationName;             // 和本人关系

    public boolean canShowRelation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28840, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Examples: personal "1" gives true. personal null with relationId "5" gives true.
        // relationId null or "0", without personal "1", gives false.
        return TextUtils.equals(personal, "1") || (relationId != null && !TextUtils.equals(relationId, "0"));
    }

    public String getShowRelationContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28841, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // personal "1" wins over any relation fields.
        if (TextUtils.equals(personal, "1")) {
            return "本人";
        }
        // relationId "0" means no relation, so the result is empty even if relationName is set.
        if (TextUtils.equals(relationId, "0")) {
            return "";
        }
        // Otherwise the relation name is used if it is non-empty. For example, relationId "5" with
        // relationName null gives "".
        if (relationName != null && !relationName.isEmpty()) {
            return relationName;
        }
        return "";
    }

    public Traveler() {
        // memberIdNew is read from LoginDataStore at construction, not copied from any source
        // object.
        memberIdNew = LoginDataStore.getMemberIdNew();
    }

    public static Traveler createClone(Traveler orginal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orginal}, null, changeQuickRedirect, true, 28842, new Class[]{Traveler.class}, Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }
        if (orginal == null) {
            return null;
        }

        // Only the fields listed below are copied. chineseNamePinYIn, chineseNameFirstLetters,
        // from, requestFrom, birthplaceCH, placeCH, personal, relationId and relationName stay
        // null, and memberIdNew comes from the constructor.
        Traveler clone = new Traveler();
        clone.birthday = orginal.birthday;
        clone.age = orginal.age;
        clone.firstName = orginal.firstName;
        clone.familyName = orginal.familyName;
        clone.linkerId = orginal.linkerId;
        clone.chineseName = orginal.chineseName;
        clone.mobile = orginal.mobile;
        clone.nationality = orginal.nationality;
        clone.sex = orginal.sex;
        clone.type = orginal.type;
        clone.projectTag = orginal.projectTag;
        clone.memberId = orginal.memberId;

        // certList is cloned element by element, so edits to the clone's documents do not reach
        // the original. A null list stays null, and null entries stay null.
        if (orginal.certList != null) {
            clone.certList = new ArrayList<>();
            for (Identification id : orginal.certList) {
                clone.certList.add(Identification.createClone(id));
            }
        }
        return clone;
    }

}
