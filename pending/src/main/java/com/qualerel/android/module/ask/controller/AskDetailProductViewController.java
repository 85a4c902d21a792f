package com.qualerel.android.module.ask.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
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
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;

/**
 * 详情页问题的商品详情 Controller
 */
public class AskDetailProductViewController {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ViewGroup container;
	private TextView tipsText;
	private ImageView productImage;
	private AskBundleInfo bundleInfo;
	public GetProjectInfoResBody projectInfo;
	private BaseActivity activity;
	private String fromTab;

	/**
	 * Returns before any field is set when container is null, so no view is bound and nothing is
	 * loaded; setFromTab still works on such an instance.
	 */
	public AskDetailProductViewController(BaseActivity activity, ViewGroup container, AskBundleInfo bundleInfo) {
		if (container == null) {
			return;
		}

		this.activity = activity;
		this.container = container;
		this.bundleInfo = bundleInfo;
		// The container stays hidden until a product body arrives; if the request fails or returns
		// no body, it never appears.
		container.setVisibility(View.GONE);

		bindViews();
		loadProjectInfo();
	}

	/**
	 * Load product info from cache first, fallback to API.
	 */
	private void loadProjectInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20574, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A cache hit fills the view synchronously inside the constructor. fromTab is read only at
		// click time, so calling setFromTab after construction still takes effect.
		GetProjectInfoResBody cached = ProjectInfoCache.getCachedInfo(bundleInfo);
		if (cached != null) {
			showProductInfo(cached);
			return;
		}

		GetProjectInfoReqBody reqBody = new GetProjectInfoReqBody();
		reqBody.projectTag = bundleInfo.projectTag;
		reqBody.productId = bundleInfo.productId;
		AskDataHandler.getProjectInfo(activity, reqBody, new IRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(JsonResponse json, RequestInfo request) {
				if (PatchProxy.proxy(new Object[]{json, request}, this, changeQuickRedirect, false, 20576, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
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
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20573, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tipsText = (TextView) container.findViewById(R.id.tv_detail_tips);
		productImage = (ImageView) container.findViewById(R.id.iv_product_img);
	}

	private void showProductInfo(final GetProjectInfoResBody resp) {
		if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 20575, new Class[]{GetProjectInfoResBody.class}, Void.TYPE).isSupported) {
			return;
		}
		projectInfo = resp;
		// Every shown body is written back under the same bundleInfo key, including one that just
		// came from the cache.
		ProjectInfoCache.cacheProjectInfo(bundleInfo, resp);

		container.setVisibility(View.VISIBLE);

		// An empty product name still shows the container, with the "not support book" text in its
		// place. The list controller hides the container in that case instead.
		tipsText.setText(TextUtils.isEmpty(resp.productName)
				? activity.getString(R.string.ask__not_support_book) : resp.productName);

		ImageLoader.getInstance().displayImage(resp.imageUrl, productImage, -1);

		// A click target is attached only when there is somewhere to route to.
		if (!TextUtils.isEmpty(resp.jumpUrl)) {
			container.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20577, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					URLBridge.createOuterRouter(resp.jumpUrl).open(activity);
					// Tracking is sent only when the caller supplied a tab tag.
					if (!TextUtils.isEmpty(fromTab)) {
						Track.getInstance(activity).trackActivity(activity, "a_1079", fromTab);
					}
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}

	public void setFromTab(String fromTab) {
		this.fromTab = fromTab;
	}
}
