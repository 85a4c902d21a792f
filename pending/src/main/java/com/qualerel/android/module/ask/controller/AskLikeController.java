package com.qualerel.android.module.ask.controller;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.data.IProductInfo;
import com.qualerel.android.module.ask.entity.reqbody.AskGoodAnswerReqBody;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.callback.IActivityResult;
import com.qualerel.android.module.comment.callback.IActivityResultManager;
import com.qualerel.android.module.comment.entity.model.LocalPraiseModel;
import com.qualerel.android.module.comment.entity.reqbody.CommentPraiseReqBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.view.CommentThumbUpView;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;

import java.util.ArrayList;

/**
 * 点赞控制器
 */
public class AskLikeController {
	public static ChangeQuickRedirect changeQuickRedirect;
	private LocalPraiseModel praiseModel = new LocalPraiseModel();
	private ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();
	private BaseActivity activity;
	private View parentView;
	private CommentThumbUpView thumbUpView;
	private IActivityResultManager resultManager;
	private IProductInfo productInfo;
	private String fromTab;

	/**
	 * Returns one controller per parentView, kept in the view's tag, so recycled rows reuse their
	 * controller and keep the activity from the first call. That tag must hold nothing else, or
	 * the cast fails.
	 */
	public static AskLikeController getInstance(BaseActivity activity, View parentView) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, parentView}, null, changeQuickRedirect, true, 20585, new Class[]{BaseActivity.class, View.class}, AskLikeController.class);
		if (result.isSupported) {
			return (AskLikeController) result.result;
		}
		AskLikeController controller = (AskLikeController) parentView.getTag();
		if (controller == null) {
			controller = new AskLikeController(activity, parentView);
			parentView.setTag(controller);
		}
		return controller;
	}

	public AskLikeController(BaseActivity activity, View parentView) {
		this.activity = activity;
		this.parentView = parentView;
		// Only activities that implement IActivityResultManager can resume a like after login.
		if (activity instanceof IActivityResultManager) {
			resultManager = (IActivityResultManager) activity;
		}
		initViews();
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20578, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		thumbUpView = (CommentThumbUpView) ViewHolder.getCachedView(parentView, R.id.include_like_view);
		thumbUpView.setOnClickListener(likeClickListener);

		thumbUpView.addThumbUpListener(new CommentThumbUpView.OnThumbUpListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onThumbUp() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20586, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The local flag is set before the text is rebuilt, so buildLikeText counts this
				// like as +1.
				praiseModel.isLocalPraised = true;
				thumbUpView.setThumbUpContent(AskLikeController.this.buildLikeText());
			}

			@Override
			public void onThumbUpEnd() {
				// nothing
			}
		});
	}

	private View.OnClickListener likeClickListener = new View.OnClickListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onClick(final View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20587, new Class[]{View.class}, Void.TYPE).isSupported) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			// Both track events fire before the duplicate check, so repeated taps are tracked too.
			if ("1".equals(fromTab)) {
				Track.getInstance(activity).trackActivity(activity, "a_1079", "wodetiwen^3");
			}
			Track.getInstance(activity).trackActivity(activity, "a_1079", "wendaxiangqing^2");
			// A like set by the server or locally blocks further taps; there is no way to undo a
			// like.
			if (praiseModel.isPraised || praiseModel.isLocalPraised) {
				UiKit.showShortToast("您已经点过了哦", activity);
				NBSActionInstrumentation.onClickEventExit();
				return;
			}

			if (!MemoryCache.Instance.isLogin()) {
				// Without a result manager, login opens with request code -1 and the like is not
				// replayed afterwards.
				int loginRequestCode = resultManager == null ? -1 : resultManager.getActivityResultManager().registerCallback(new IActivityResult() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 20588, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
							return;
						}
						// If login was cancelled, nothing happens; the user must tap again.
						if (!MemoryCache.Instance.isLogin()) {
							return;
						}
						v.postDelayed(new Runnable() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void run() {
								if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20589, new Class[0], Void.TYPE).isSupported) {
									return;
								}
								// This replay does not re-check isPraised or isLocalPraised before
								// liking.
								AskLikeController.this.performLike(v);
							}
						}, 100L);
					}
				});
				URLBridge.createInnerRouter("account", "login")
						.setJumpCode(loginRequestCode)
						.open(activity);
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			performLike(v);
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	private void performLike(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20579, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The UI and toast update before the request is sent. Both callbacks ignore the response,
		// so a failed request never reverts the like.
		thumbUpView.thumbUp();
		UiKit.showShortToast("您果然是个有态度的人", activity);

		// isFromAsk decides whether the like goes to the good-answer endpoint or to the comment
		// praise endpoint.
		if (praiseModel.isFromAsk) {
			sendGoodAnswerRequest();
		} else {
			sendPraiseRequest();
		}

		// External listeners run after the request is sent, with the clicked view.
		for (View.OnClickListener listener : clickListeners) {
			if (listener != null) {
				listener.onClick(v);
			}
		}
	}

	public AskLikeController setFromTab(String fromTab) {
		this.fromTab = fromTab;
		return this;
	}

	public AskLikeController setProductInfo(IProductInfo productInfo) {
		this.productInfo = productInfo;
		return this;
	}

	public void setPraiseModel(LocalPraiseModel localPraiseModel) {
		if (PatchProxy.proxy(new Object[]{localPraiseModel}, this, changeQuickRedirect, false, 20581, new Class[]{LocalPraiseModel.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null model is ignored and the previous model stays in effect.
		if (localPraiseModel == null) {
			return;
		}
		// The model is assigned before buildLikeText, which reads it.
		praiseModel = localPraiseModel;
		parentView.setVisibility(localPraiseModel.visibility);
		thumbUpView.setThumbUpContent(buildLikeText());
		thumbUpView.setHasThumbUp(localPraiseModel.isPraised || localPraiseModel.isLocalPraised);
	}

	public void addClickListener(View.OnClickListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20580, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// Holds at most one listener: each call replaces the previous one, and null removes it.
		clickListeners.clear();
		if (listener != null) {
			clickListeners.add(listener);
		}
	}

	private void sendPraiseRequest() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20583, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		CommentPraiseReqBody body = new CommentPraiseReqBody();
		body.dpId = praiseModel.dpId;
		body.ifGood = "1";
		body.memberId = MemoryCache.Instance.getMemberId();
		body.projectTag = praiseModel.mProjectTag;
		body.wmGuid = praiseModel.dpGuid;
		WebService webService = new WebService(CommentParameter.PRAISE_COMMENT);
		// A null activity drops the like silently, after the body has already been built.
		if (activity == null) {
			return;
		}

		Requester requester = RequesterFactory.create(webService, body);
		activity.sendRequestWithNoDialog(requester, new IRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(JsonResponse json, RequestInfo request) {
			}
		});
	}

	private void sendGoodAnswerRequest() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20584, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		AskGoodAnswerReqBody reqBody = new AskGoodAnswerReqBody();
		reqBody.dpId = praiseModel.dpId;
		reqBody.ifGood = "1";
		reqBody.projectTag = praiseModel.mProjectTag;
		reqBody.wmGuid = praiseModel.dpGuid;
		reqBody.askId = praiseModel.askId;
		reqBody.answerMemberId = praiseModel.answerMemberId;
		// Product fields are sent only when setProductInfo was called.
		if (productInfo != null) {
			reqBody.productId = productInfo.getProductId();
			reqBody.productName = productInfo.getProductName();
		}

		AskDataHandler.getUserGoodAnswerList(activity, reqBody, new IRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(JsonResponse json, RequestInfo request) {
				// nothing
			}
		});
	}

	/**
	 * Worked values: 0 gives "有用", or "1" when liked locally. 1 to 9999 shows the count, plus one
	 * if liked locally; 9999 liked locally gives "1万". From 10000 up the count is truncated to
	 * thousands: 12345 gives "1.2万", and 19999 liked locally becomes 20000, giving "2万". A
	 * negative count gives "".
	 */
	private String buildLikeText() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20582, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Calculate display text based on count and local state
		int count = praiseModel.iPraisedCount;
		boolean locallyPraised = praiseModel.isLocalPraised;
		String countText = "";
		if (count == 0) {
			countText = locallyPraised ? "1" : "有用";
		} else if (count > 0 && count < 10000) {
			if (locallyPraised) {
				if (count == 9999) {
					countText = "1万";
				} else {
					countText = (count + 1) + "";
				}
			} else {
				countText = count + "";
			}
		} else if (count >= 10000) {
			if (locallyPraised) {
				count = count + 1;
			}
			int wan = count / 10000;
			int qian = (count - wan * 10000) / 1000;
			if (qian == 0) {
				countText = wan + "万";
			} else {
				countText = wan + "." + qian + "万";
			}
		}
		return countText;
	}
}
