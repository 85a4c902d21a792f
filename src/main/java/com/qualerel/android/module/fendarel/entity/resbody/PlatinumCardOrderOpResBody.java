/*
 * Holds a text message and a success flag, both kept as strings.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description PlatinumCardOrderOpResBody
 *
 */
public class PlatinumCardOrderOpResBody {
	public String text;
	public String success;
}
