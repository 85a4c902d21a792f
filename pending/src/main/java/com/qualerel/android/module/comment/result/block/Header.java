package com.qualerel.android.module.comment.result.block;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.comment.CommentSubmitResultActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.result.SubmitResultInfo;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.DimenUtils;

public class Header extends BaseBlock {

	private TextView titleView;
	private TextView contentView;
	private Button homeButton;
	private Button shareButton;
	private Button helpButton;
	private RelativeLayout headerLayout;
	private LinearLayout buttonLayer;

	public Header(BaseActivity activity) {
		super(activity);
	}

	@Override
	public int getLayoutId() {
		return R.layout.comment_result_block_header;
	}

	@Override
	public void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.tv_comment_title);
		contentView = (TextView) rootView.findViewById(R.id.tv_comment_content);
		homeButton = (Button) rootView.findViewById(R.id.btn_comment_home);
		buttonLayer = (LinearLayout) rootView.findViewById(R.id.ll_btn_layer);
		shareButton = (Button) rootView.findViewById(R.id.btn_comment_share);

		// The share click handler can only open the dialog on CommentSubmitResultActivity, so any
		// other host hides the button from the start.
		if (!(activity instanceof CommentSubmitResultActivity)) {
			shareButton.setVisibility(View.GONE);
		}

		helpButton = (Button) rootView.findViewById(R.id.btn_comment_help);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_header);
		// In immersive mode the header sits under the status bar. The top padding is status bar
		// plus the 30dp title bar; for example, a 72px status bar plus 30dp at density 3 (90px)
		// gives 162px.
		if (ImmersionUtil.isImmersionSupported()) {
			int statusBarHeight = ImmersionUtil.getStatusBarHeight(activity);
			int commonTitleBarHeight = DimenUtils.dpToPx(activity, 30);
			headerLayout.setPadding(0, statusBarHeight + commonTitleBarHeight, 0, 0);
		}
	}

	public void bindData(final SubmitResultInfo submitResultInfo) {
		if (submitResultInfo == null) {
			return;
		}

		titleView.setText(submitResultInfo.title);

		contentView.setText(submitResultInfo.content);

		// The button layer and the home button both follow hasHomePage, so without a home page
		// neither takes up space.
		buttonLayer.setVisibility(submitResultInfo.hasHomePage ? View.VISIBLE : View.GONE);
		homeButton.setVisibility(submitResultInfo.hasHomePage ? View.VISIBLE : View.GONE);
		homeButton.setText(submitResultInfo.homePageButtonText);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isSuccess decides what the same button does. Success opens homePageUrl; failure
				// goes back so the comment can be submitted again.
				if (submitResultInfo.isSuccess) {
					// 提交成功后的按钮点击埋点【wddp】
					Track.getInstance(activity).trackActivity(activity, "a_1081", "wddp");
					URLBridge.createOuterRouter(submitResultInfo.homePageUrl).open(activity);
				} else {
					// 提交失败后的“重新提交”按钮埋点【chongxintj】
					Track.getInstance(activity).trackActivity(activity, "a_1081", "chongxintj");
					activity.onBackPressed();
				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity instanceof CommentSubmitResultActivity) {
					((CommentSubmitResultActivity) activity).showShareDialog();
				}
			}
		});

		// These branches run in order. A bad-redirect title swaps share for the help button;
		// otherwise share needs both shareUrl and shareContent; with no share info, share is
		// hidden.
		if (submitResultInfo.resBody != null && submitResultInfo.resBody.dpShareInfo != null) {
			if (!TextUtils.isEmpty(submitResultInfo.resBody.dpShareInfo.badRedirectTitle)) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (buttonLayer.getLayoutParams());
				// The layer is fixed at 280dp whenever a second button (help or share) sits beside
				// home.
				layoutParams.width = DimenUtils.dpToPx(activity, 280);

				shareButton.setVisibility(View.GONE);
				helpButton.setVisibility(View.VISIBLE);
				helpButton.setText(submitResultInfo.resBody.dpShareInfo.badRedirectTitle);
				helpButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL is read at tap time, so an empty badRedirectUrl turns the tap
						// into a no-op.
						if (TextUtils.isEmpty(submitResultInfo.resBody.dpShareInfo.badRedirectUrl)) {
							return;
						}
						// The click is tracked only when commentLocalReqInfo exists, but
						// navigation happens either way.
						if (submitResultInfo.resBody.commentLocalReqInfo != null) {
							Track.getInstance(activity)
									.trackActivity(activity, "a_1081", "zaixiankefu_" + submitResultInfo.resBody.commentLocalReqInfo.projectTag);
						}
						URLBridge.createOuterRouter(submitResultInfo.resBody.dpShareInfo.badRedirectUrl).open(activity);
					}
				});
			} else {
				if (TextUtils.isEmpty(submitResultInfo.resBody.dpShareInfo.shareUrl)
						|| TextUtils.isEmpty(submitResultInfo.resBody.dpShareInfo.shareContent)) {
					shareButton.setVisibility(View.GONE);
				} else {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (buttonLayer.getLayoutParams());
					layoutParams.width = DimenUtils.dpToPx(activity, 280);
				}
			}
		} else {
			shareButton.setVisibility(View.GONE);
		}

		// A localResultPoint of "1" hides share last, overriding the branches above. The help
		// button is left as set.
		if (submitResultInfo.resBody != null && "1".equals(submitResultInfo.resBody.localResultPoint)) {
			shareButton.setVisibility(View.GONE);
		}
	}

}
