/*
 * Holds a title, content and link text shown on the traveler editor page; TravelerConfig carries
 * one as editorLinkBellowSubmitButton.
 */
package com.qualerel.android.module.traveler.entity.obj;

import java.io.Serializable;

/**
 * 旅客编辑页的链接信息
 */
public class TravelerEditorLink implements Serializable {
    public String infoTitle;            //旅客编辑页面的提示信息标题
    public String infoContent;          //旅客编辑页面的提示信息内容
    public String linkText;             //旅客编辑页面的超链接文案
}
