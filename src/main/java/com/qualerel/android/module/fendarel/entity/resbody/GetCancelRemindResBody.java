/*
 * Holds one remind string, which stays null unless it is set.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description GetCancelRemindResBody
 *
 */
public class GetCancelRemindResBody {

	public String remind;
}
