/*
 * Holds a code and a message in the capitalized fields Code and Message.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description ResidenceOrderResBody
 *
 */
public class ResidenceOrderResBody {
	public String Code;
	public String Message;
}
