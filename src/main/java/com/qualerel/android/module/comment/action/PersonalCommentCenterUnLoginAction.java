/*
 * Registers the same page launch under the module personalCenterUnLogin by inheriting actEvent
 * from PersonalCommentCenterAction.
 */
package com.qualerel.android.module.comment.action;

import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

@Router(project = "comment", module = "personalCenterUnLogin", visibility = Visibility.OUTER)
public class PersonalCommentCenterUnLoginAction extends PersonalCommentCenterAction {
}
