/*
 * Carries a code, a success flag and a message, with a list of ReasonType entries.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 取消理由模型
 */
public class GetTailorCancelReasonTypeResBody implements Serializable {
	public String code;
	public String isSuccess;
	public String message;
	public ArrayList<ReasonType> result;

	/**
	 * Serializing a ReasonType also writes its enclosing instance, which is itself Serializable.
	 */
	public class ReasonType implements Serializable {
		public String cancelType;
		public String cancelReason;
	}
}
