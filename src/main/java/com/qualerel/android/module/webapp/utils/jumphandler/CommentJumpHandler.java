/*
 * Turns comment requests from H5 pages into screen launches, choosing the target by the request's
 * projectTag. To write or list comments, known tags are routed through URLBridge by a module and
 * action name with a Bundle of string extras, and any other tag opens a generic in-app comment
 * screen. A third entry copies two fields into comment-center parameters and hands them to
 * CommentCenterJumpControl. Each public method first lets a loaded Robust patch replace it.
 */
package com.qualerel.android.module.webapp.utils.jumphandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.comment.entity.obj.JumpCommentCenterParams;
import com.qualerel.android.module.comment.tools.CommentCenterJumpControl;
import com.qualerel.android.module.webapp.activity.comment.WebappCommentListActivity;
import com.qualerel.android.module.webapp.activity.comment.WebappWriteCommentActivity;
import com.qualerel.android.module.webapp.entity.project.params.H5CallCommentParamsObject;
import com.qualerel.android.module.webapp.entity.project.params.OpenCommentCenterParams;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;

/** 根据各产品的projectTag统一处理点评页面跳转 */
public class CommentJumpHandler {
	/**
	 * Read by every PatchProxy.proxy call in this class; a patch installed here can take over any
	 * of its methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/** 打开点评页面，此处根据不同的projectTag做不同的入参 */
	public static void jumpToWriteComment(Activity activity, H5CallCommentParamsObject jsonObject) {
		if (PatchProxy.proxy(new Object[]{activity, jsonObject}, null, changeQuickRedirect, true, 31022,
				new Class[]{Activity.class, H5CallCommentParamsObject.class}, void.class).isSupported) {
			return;
		}

		// A missing request object or an empty projectTag stops here with a short toast, and
		// nothing is launched.
		if (jsonObject == null || TextUtils.isEmpty(jsonObject.projectTag)) {
			UiKit.showShortToast("请求参数不全", activity);
			return;
		}

		String projectTag = jsonObject.projectTag;

        // Every routed branch below shares this bundle; the generic fallback ignores it and copies
        // fields onto an Intent instead.
        Bundle bundle = new Bundle();

        // Optional keys are added only when non-empty, so a receiving screen finds them absent
        // rather than empty.
        if (!TextUtils.isEmpty(jsonObject.productType)) {
            bundle.putString("productType", jsonObject.productType);
        }

        bundle.putString("productId", jsonObject.resourceId);
        bundle.putString("projectTag", projectTag);
        bundle.putString("orderId", jsonObject.orderId);
        bundle.putString("orderSerialId", jsonObject.orderSerialId);
        bundle.putString("cruiseVacationId", jsonObject.dbId);
        bundle.putString("resourcePrice", jsonObject.resourcePrice);
        bundle.putString("resourceImage", jsonObject.resourceImg);
        bundle.putString("commentComeFrom", jsonObject.commentComeFrom);
        if (!TextUtils.isEmpty(jsonObject.resourceName)) {
            bundle.putString("resourceName", jsonObject.resourceName);
        }

        // For chujing, zhoumoyou, guojijipiao and bashigentuan, the branch below puts commentBonus
        // again without this check, so the key is present even when orderDPPrice is null or empty.
        if (!TextUtils.isEmpty(jsonObject.orderDPPrice)) {
            bundle.putString("commentBonus", jsonObject.orderDPPrice);
        }


		// Tags are compared case-sensitively with equals; for example, "Jiudian" matches no branch
		// and ends in the generic screen.
		if ("chujing".equals(projectTag)) {// 度假
			bundle.putString("commentBonus", jsonObject.orderDPPrice);
			URLBridge.createInnerRouter("vacation", "writeComment").putExtras(bundle).routeFromContext(activity);
		} else if ("zhoumoyou".equals(projectTag)) {// 自助游
			bundle.putString("commentBonus", jsonObject.orderDPPrice);
			URLBridge.createInnerRouter("travel", "travelWriteComment").putExtras(bundle).routeFromContext(activity);
		} else if ("jingqu".equals(projectTag)) {// 景区
			// Only the scenery route receives orderFrom.
			bundle.putString("orderFrom", jsonObject.orderFrom);
			URLBridge.createInnerRouter("scenery", "writeComment").putExtras(bundle).routeFromContext(activity);
			return;
		} else if ("guoneijipiao".equals(projectTag)) {// 国内机票
			bundle.putString("projectTag", "guoneijipiao");
			bundle.putString("orderId", jsonObject.orderId);
			bundle.putString("orderSerialId", jsonObject.orderSerialId);
			bundle.putString("commentComeFrom", jsonObject.commentComeFrom);
			URLBridge.createInnerRouter("flight", "writeComment").putExtras(bundle).routeFromContext(activity);
		} else if ("youlun".equals(projectTag)) {// 邮轮
			URLBridge.createInnerRouter("cruise", "writeComment").putExtras(bundle).routeFromContext(activity);
            return;
		} else if ("jiudian".equals(projectTag)) {// 酒店
			URLBridge.createInnerRouter("hotel", "hotelWriteComment").putExtras(bundle).routeFromContext(activity);
            return;
		} else if ("guojijipiao".equals(projectTag)) {// 国际机票
			bundle.putString("projectTag", "guojijipiao");
			bundle.putString("orderId", jsonObject.orderId);
			bundle.putString("orderSerialId", jsonObject.orderSerialId);
			// Unlike the shared step above, resourceName is put here even when empty;
			// dianPingAlert goes only to this route and to bashigentuan.
			bundle.putString("resourceName", jsonObject.resourceName);
			bundle.putString("commentBonus" , jsonObject.orderDPPrice);
			bundle.putString("dianPingAlert", jsonObject.dpAlert);
            bundle.putString("commentComeFrom", jsonObject.commentComeFrom);
            URLBridge.createInnerRouter("iFlight", "interWriteComment").putExtras(bundle).routeFromContext(activity);
		} else if ("bashigentuan".equals(projectTag)) {// 包团
			bundle.putString("commentBonus", jsonObject.orderDPPrice);
			bundle.putString("dianPingAlert", jsonObject.dpAlert);
			URLBridge.createInnerRouter("travelGroup", "writeComment").putExtras(bundle).routeFromContext(activity);
            return;
		} else {
			// 其它产品打开通用的写点评页面
            Intent intent = new Intent();
            // Handles every other tag. resourceName is not passed here, and the alert is stored
            // under the capitalised key "DianPingAlert", so the generic screen must read it with
            // that spelling.
            intent.setClass(activity, WebappWriteCommentActivity.class);

            if (!TextUtils.isEmpty(jsonObject.productType)) {
                intent.putExtra("productType", jsonObject.productType);
            }

            intent.putExtra("productId", jsonObject.resourceId);
            intent.putExtra("projectTag", projectTag);
            intent.putExtra("orderId", jsonObject.orderId);
            intent.putExtra("orderSerialId", jsonObject.orderSerialId);
            intent.putExtra("cruiseVacationId", jsonObject.dbId);
            intent.putExtra("resourcePrice", jsonObject.resourcePrice);
            intent.putExtra("resourceImage", jsonObject.resourceImg);
            intent.putExtra("commentComeFrom", jsonObject.commentComeFrom);
            intent.putExtra("commentBonus" , jsonObject.orderDPPrice);
            intent.putExtra("DianPingAlert", jsonObject.dpAlert);
            activity.startActivity(intent);
            return;
		}
	}

	/**
     * 打开新的点评中心
     */
    public static void openCommentCenter(Activity activity, OpenCommentCenterParams h5CallParams) {
        if (PatchProxy.proxy(new Object[]{activity, h5CallParams}, null, changeQuickRedirect, true, 31023,
                new Class[]{Activity.class, OpenCommentCenterParams.class}, void.class).isSupported) {
            return;
        }
        // Only homeId and reqFrom are carried over; all other H5 parameters are dropped.
        JumpCommentCenterParams jumpCommentCenterParams = new JumpCommentCenterParams();
        jumpCommentCenterParams.homeId = h5CallParams.homeId;
        jumpCommentCenterParams.reqFrom = h5CallParams.reqFrom;
        CommentCenterJumpControl.getInstance().jumpToCommentCenter(activity, jumpCommentCenterParams);
    }

	/** 打开点评列表页面，此处根据不同的projectTag做不同的入参 */
	public static void jumpToCommentList(Activity activity, H5CallCommentParamsObject jsonObject) {
		if (PatchProxy.proxy(new Object[]{activity, jsonObject}, null, changeQuickRedirect, true, 31021,
				new Class[]{Activity.class, H5CallCommentParamsObject.class}, void.class).isSupported) {
			return;
		}

		// Uses the same guard as jumpToWriteComment: a null request or an empty tag gives a toast
		// and launches nothing.
		if (jsonObject == null || TextUtils.isEmpty(jsonObject.projectTag)) {
			UiKit.showShortToast("请求参数不全", activity);
			return;
		}

		String projectTag = jsonObject.projectTag;

        // Each branch fills this bundle from scratch with only the keys its target screen reads.
        Bundle bundle = new Bundle();

		// Six tags are routed here. guoneijipiao and guojijipiao, which have their own
		// write-comment routes, fall through to the generic list screen.
		if ("chujing".equals(projectTag)) {// 度假
            bundle.putString("productId", jsonObject.resourceId);
            bundle.putString("productType", jsonObject.productType);
            bundle.putString("projectTag", "chujing");
            URLBridge.createInnerRouter("vacation", "commentList").putExtras(bundle).routeFromContext(activity);
            return;
		} else if ("jingqu".equals(projectTag)) {// 景区

            bundle.putString("productId", jsonObject.resourceId);
            bundle.putString("resourceName", jsonObject.resourceName);
            bundle.putString("resourcePrice", jsonObject.resourcePrice);
            bundle.putString("resourceImage", jsonObject.resourceImg);
            bundle.putString("projectTag", "jingqu");
            bundle.putString("productType", jsonObject.productType);
            URLBridge.createInnerRouter("scenery", "commentList").putExtras(bundle).routeFromContext(activity);
            return;
		} else if ("zhoumoyou".equals(projectTag)) {// 自助游

            bundle.putString("productId", jsonObject.resourceId);
            bundle.putString("projectTag", "zhoumoyou");
            bundle.putString("resourceName", jsonObject.resourceName);
            bundle.putString("resourcePrice", jsonObject.resourcePrice);
            bundle.putString("resourceImage", jsonObject.resourceImg);


            // resourceList is optional and is skipped when empty.
            if (!TextUtils.isEmpty(jsonObject.resourceList)) {
                bundle.putString("resourceList", jsonObject.resourceList);
            }

            // Only the exact string "true" sets commentHasData to false; any other value leaves
            // the key absent.
            if ("true".equals(jsonObject.hiddenLineComment)) {
                bundle.putBoolean("commentHasData", false);
            }
            URLBridge.createInnerRouter("travel", "travelCommentList").putExtras(bundle).routeFromContext(activity);
            return;
		} else if ("youlun".equals(projectTag)) {// 邮轮

            bundle.putString("productId", jsonObject.resourceId);
            bundle.putString("projectTag", "youlun");
            URLBridge.createInnerRouter("cruise", "commentList").putExtras(bundle).routeFromContext(activity);
            return;
		} else if ("bashigentuan".equals(projectTag)) {// 包团

            bundle.putString("productId", jsonObject.resourceId);
            bundle.putString("projectTag", "bashigentuan");
            URLBridge.createInnerRouter("travelGroup", "commentList").putExtras(bundle).routeFromContext(activity);
            return;
		} else if ("jiudian".equals(projectTag)) {// 酒店

            bundle.putString("productId", jsonObject.resourceId);
            bundle.putString("resourceName", jsonObject.resourceName);
            bundle.putString("resourcePrice", jsonObject.resourcePrice);
            bundle.putString("resourceImage", jsonObject.resourceImg);
            bundle.putString("projectTag", "jiudian");
            URLBridge.createInnerRouter("hotel", "hotelCommentList").putExtras(bundle).routeFromContext(activity);
            return;
		}


		// Unmatched tags reach here, and the generic list screen receives the whole request object
		// instead of a bundle.
		WebappCommentListActivity.startActivity(activity, jsonObject);
	}
}
