/*
 * Empty request body type that declares no fields at all.
 */
package com.qualerel.android.module.member.entity.reqbody;

public class GetAppReqBody {
}
