/*
 * Request body with both member id fields and a resourceList carried as a single string.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

public class GetOrderReminderInfoReqBody {
	public String memberId;
	public String memberIdNew;
	public String resourceList;
}
