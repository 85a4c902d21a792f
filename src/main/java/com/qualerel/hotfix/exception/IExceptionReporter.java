/*
 * Callback contract for reporting a Throwable along with the PatchInfo it relates to.
 */
package com.qualerel.hotfix.exception;

import com.qualerel.hotfix.entity.PatchInfo;

public interface IExceptionReporter {

	void onException(Throwable throwable, PatchInfo patchInfo);

}
