package com.qualerel.android.module.web.upgrade.entity.reqbody;

/**
 * Request body without fields, for requests that send no parameters.
 */
public class EmptyReqBody {
}
