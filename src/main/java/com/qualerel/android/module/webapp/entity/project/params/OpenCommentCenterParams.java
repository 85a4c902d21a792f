/*
 * Parameters for opening the comment centre: a home id and the request source.
 */
package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 打开点评中心的入参
 */
public class OpenCommentCenterParams extends BaseParamsObject {
    public String homeId;
    public String reqFrom;
}
