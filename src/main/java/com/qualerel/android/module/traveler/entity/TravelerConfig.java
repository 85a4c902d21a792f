/*
 * Holds the options for the traveler select and editor pages: texts, data-source mode,
 * identification type lists, selection limits and which fields show. Three derived checks build on
 * each other. needDirectReturn (single select) feeds both needCheckWhole and
 * needShowActionBarButton, and hasIdentificationTypes also feeds needCheckWhole. All fields are
 * public and mutable, so callers set them directly after construction.
 */
package com.qualerel.android.module.traveler.entity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.TravelerEditorActivity;
import com.qualerel.android.module.traveler.entity.obj.TravelerEditorLink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选取/新增编辑常用旅客 页面配置类 <br/>
 * 选择页面主要为选取逻辑，编辑页主要为展示和保存逻辑
 */
public class TravelerConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * TYPE_BOTH, TYPE_REMOTE and TYPE_LOCAL are the values dataSourceType is meant to hold.
     */
    public static final int TYPE_BOTH = 0;        //两地交集
    public static final int TYPE_REMOTE = 1;      //远程获取
    public static final int TYPE_LOCAL = 2;       //本地缓存
    public String pageTitle = "选择常用旅客";  //选择页的标题

    public String confirmButtonTitle = "确定";          //确定按钮文案
    public String addTravelerButtonTitle = "添加常用旅客";      //添加旅客按钮文案
    public String travelerEmptyTip = "添加之后买票出游更便捷"; //无旅客时的提示文案

    public int dataSourceType = TYPE_REMOTE;   //旅客的数据获取方式 : 1,远程获取 0,远程获取和本地获取的旅客交集 2,本地获取
    public String projectTag = "";     //客户端名称，表明是来自哪个客户端的
    /**
     * Each config gets its own new list from getValuesList, so editing it does not touch other
     * configs. Setting it to null or to an empty list makes hasIdentificationTypes false.
     */
    public ArrayList<IdentificationType> identificationTypes = IdentificationType.getValuesList(); //可选的证件类型列表,可以为null
    public boolean isSelectable = true;        //是否允许选择旅客
    public boolean deleteEnabled = true;       //旅客是否允许删除

    public boolean isShowMobile = true;                //是否显示手机号
    public boolean isMobileSelectable = false; //手机号是否可以被选择
    public boolean isMobilePrivacy = false;    //手机号是否用*
    public boolean needCheckMobile = false;    //true:点击确认时，手机号是必选项，false:可以不选手机号
    public boolean needCheckName = true;      //true:点击确认时，姓名是必选项，false:可以不选姓名

    public boolean isShowTips = false;             //是否显示提示文本
    public int tipsMode = 0;                       //提示模式
    public String editorTipsAboveSubmitButton;     //新增/修改旅客页提示信息
    public TravelerEditorLink editorLinkBellowSubmitButton; //界面下方超链接内容
    /**
     * A maxSelectCount of exactly 1 makes needDirectReturn true, which also drives needCheckWhole
     * and needShowActionBarButton.
     */
    public int maxSelectCount = 1;                 //最大可选个数
    public int minSelectCount = 1;                 //最小可选个数
    public String travelerTypeName = "常用旅客";   //旅客名称，一般有乘机人、旅客、成员等自定义名称
    /**
     * Positional placeholders: argument 1 is an integer count and argument 2 is the traveler name.
     * Formatted with 3 and travelerTypeName, it reads 最多只能选择3个常用旅客.
     */
    public String exceedSelectCountToast = "最多只能选择%1$d个%2$s";       //%1$d个数，%2$s旅客名称

    public boolean isShowEnglishName = false;    // 是否显示英文名选项
    public boolean isShowChineseName = true;     // 是否显示中文名选择
    public boolean needCheckEnglishNameLength = false; // 是否检查英文名长度
    public boolean isShowGenderAndBirthday = false; //是否显示性别和生日
    public boolean isShowBirthday = true;        //是否显示生日
    public boolean isShowGender = true;          //是否显示性别
    public boolean isShowNationality = false;  //是否显示国家地区


    public String htmlTips;                      //HTML格式的提示信息

    public boolean syncDataOnBackEnabled = false; //返回时是否同步数据

    /**
     * The editor page is stored as a class name string, not as a Class. The default is
     * TravelerEditorActivity.
     */
    public String editActivityClassName = TravelerEditorActivity.class.getName();   //编辑页Activity类名
    public Bundle editActivityBundle = null;    //启动编辑页时附带的参数

    public boolean isShowMobileInEditor = true;     //编辑页是否显示手机号
    public boolean isNeedActiveTime = true;
    public boolean isShowContactBook = true;        //是否调用通讯录
    public Calendar travelDate = null;    //出行日期
    public boolean isSelectTraveler = false;        //是否从选择旅客的入口进入
    public boolean isCheckContactChineseName = false;   //是否检测名字是否有效
    /**
     * The required and optional lists start empty and are separate from identificationTypes;
     * neither helper below reads them.
     */
    public ArrayList<IdentificationType> requiredIdentificationTypes = new ArrayList<>();
    public ArrayList<IdentificationType> optionaIdentificationTypes = new ArrayList<>();
    public boolean isShowActiveTime = false; //是否显示证件有效期
    public boolean isShowPersonal = false;  //是否显示是否本人
    public boolean isShowPlace = false;  //是否显示旅客地区
    public boolean isShowRelationShip = false;  //是否显示旅客关系

    public String needEncrypt = "";

    /**
     * Null and empty are treated the same and both give false.
     */
    public boolean hasIdentificationTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28827, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return identificationTypes != null && !identificationTypes.isEmpty();
    }


    /**
     * 单选、无证件类型且手机号可选时，需要校验整个界面
     */
    public boolean needCheckWhole() {
        // Example: maxSelectCount 1, identificationTypes null and isMobileSelectable true give
        // true. Changing any one of these, such as maxSelectCount 2, gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28826, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return needDirectReturn() && !hasIdentificationTypes() && isMobileSelectable;
    }

    /**
     * 是否选中后直接返回（单选）
     */
    public boolean needDirectReturn() {
        // Only an exact 1 counts; 0 and 2 both give false. Unlike its neighbours, this method has
        // no patch proxy.
        return maxSelectCount == 1;
    }

    public boolean needShowActionBarButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28825, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: isSelectable true with maxSelectCount 3 gives true. With maxSelectCount 1 the
        // page returns on selection, so the result is false.
        return isSelectable && !needDirectReturn();
    }
}
