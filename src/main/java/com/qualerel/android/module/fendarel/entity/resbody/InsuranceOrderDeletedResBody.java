/*
 * Holds a result code and a message, both strings and both starting as null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description InsuranceOrderDeletedResBody
 *
 */
public class InsuranceOrderDeletedResBody {
	public String code;
	public String message;
}
