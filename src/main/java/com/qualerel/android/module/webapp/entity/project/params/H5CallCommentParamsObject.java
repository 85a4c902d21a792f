/*
 * Comment parameters, all strings, shared by writing a comment and by opening the comment list.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 写点评、点评列表的入参（页面的 write_comment、open_commentlist 与 web/writecomment、web/commentlist 的 JSON）
 */
public class H5CallCommentParamsObject extends BaseParamsObject {
    public String projectTag;
    public String productType;
    public String resourceId;
    public String resourceName;
    public String resourcePrice;
    public String resourceImg;
    public String resourceList;
    public String orderId;
    public String orderSerialId;
    public String orderFrom;
    public String orderDPPrice;
    public String dpAlert;
    public String dbId;
    public String commentComeFrom;
    public String hiddenLineComment;
    /**
     * loginCheck and hiddenLineComment are strings, not booleans, so each reader decides which
     * text counts as yes.
     */
    public String loginCheck;
}
