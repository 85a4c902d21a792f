/*
 * Shows a product card for a question on a topic list page. The container starts hidden, and
 * product info comes from ProjectInfoCache or else from an AskDataHandler request. showProductInfo
 * then reveals the card with the product's name and image. A body without a product name leaves
 * the card hidden.
 */
package com.qualerel.android.module.ask.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.data.ProjectInfoCache;
import com.qualerel.android.module.ask.entity.model.AskBundleInfo;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.reqbody.GetProjectInfoReqBody;
import com.qualerel.android.module.comment.entity.resbody.GetProjectInfoResBody;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 专题列表页问题的商品详情 Controller
 */
public class AskListProductViewController {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ViewGroup container;
	private TextView tipsText;
	private TextView countText;
	private ImageView productImage;
	private AskBundleInfo bundleInfo;
	private BaseActivity activity;

	/**
	 * A null container makes the constructor return with no fields set and nothing loaded.
	 * bindViews runs first because a cache hit displays the card synchronously.
	 */
	public AskListProductViewController(BaseActivity activity, ViewGroup container, AskBundleInfo bundleInfo) {
		if (container == null) {
			return;
		}

		this.activity = activity;
		this.container = container;
		this.bundleInfo = bundleInfo;
		container.setVisibility(View.GONE);

		bindViews();
		loadProjectInfo();
	}

	private void loadProjectInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20591, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		GetProjectInfoResBody cached = ProjectInfoCache.getCachedInfo(bundleInfo);
		if (cached != null) {
			showProductInfo(cached);
			return;
		}

		// The request is keyed by bundleInfo's projectTag and productId. A null response or
		// pre-parsed body leaves the card hidden.
		GetProjectInfoReqBody reqBody = new GetProjectInfoReqBody();
		reqBody.projectTag = bundleInfo.projectTag;
		reqBody.productId = bundleInfo.productId;
		AskDataHandler.getProjectInfo(activity, reqBody, new IRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(JsonResponse json, RequestInfo request) {
				if (PatchProxy.proxy(new Object[]{json, request}, this, changeQuickRedirect, false, 20593, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (json != null && json.getPreParseResponseBody() != null) {
					GetProjectInfoResBody resp = (GetProjectInfoResBody) json.getPreParseResponseBody();
					showProductInfo(resp);
				}
			}
		});
	}

	private void bindViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20590, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tipsText = (TextView) container.findViewById(R.id.tv_detail_tips);
		productImage = (ImageView) container.findViewById(R.id.iv_product_img);
	}

	private void showProductInfo(final GetProjectInfoResBody resp) {
		if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 20592, new Class[]{GetProjectInfoResBody.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty name keeps the whole card hidden, because the method returns before making it
		// visible.
		if (TextUtils.isEmpty(resp.productName)) {
			return;
		}

		container.setVisibility(View.VISIBLE);

		tipsText.setText(resp.productName);

		// An empty image URL shows the bg_default_common drawable instead of loading an image.
		if (TextUtils.isEmpty(resp.imageUrl)) {
			productImage.setImageResource(R.drawable.bg_default_common);
		} else {
			ImageLoader.getInstance().displayImage(resp.imageUrl, productImage, -1);
		}
	}

	public void setCountTips(String tips) {
	}
}
