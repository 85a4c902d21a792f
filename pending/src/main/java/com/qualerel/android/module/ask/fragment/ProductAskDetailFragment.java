package com.qualerel.android.module.ask.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.ask.controller.AdoptAnswerController;
import com.qualerel.android.module.ask.controller.AskDetailAnswerEnterController;
import com.qualerel.android.module.ask.controller.AskDetailHeaderController;
import com.qualerel.android.module.ask.controller.AskDetailProductViewController;
import com.qualerel.android.module.ask.controller.AskLikeController;
import com.qualerel.android.module.ask.controller.AskReplyViewController;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.data.IProductInfo;
import com.qualerel.android.module.ask.entity.model.AskBundleInfo;
import com.qualerel.android.module.ask.entity.model.AskReplyObject;
import com.qualerel.android.module.ask.entity.model.LocalAdoptModel;
import com.qualerel.android.module.ask.entity.reqbody.AnswerReqBody;
import com.qualerel.android.module.ask.entity.resbody.AnswerResBody;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.model.LocalPraiseModel;
import com.qualerel.android.module.comment.entity.obj.CommentObject;
import com.qualerel.android.module.comment.entity.obj.CommentReply;
import com.qualerel.android.module.comment.entity.reqbody.GetDianPingDetailReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.android.module.comment.tools.MemberProfileHandler;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.dialog.CommonDialogFactory;
import com.qualerel.widget.pulltorefresh.PullToRefreshListView;
import com.qualerel.widget.roundedimage.RoundedImageView;

import java.util.ArrayList;

@NBSInstrumented
public class ProductAskDetailFragment extends BaseAskFragment{
	private AskDetailHeaderController headerController;
	private View headerView;
	private AskDetailProductViewController productViewController;
	private ArrayList<CommentReply> replyList = new ArrayList<>();
	private ListViewAdapter listAdapter;
	private String askMemberId;
	private AskDetailAnswerEnterController answerEnterController;
	private AskReplyViewController replyViewController;
	private String fromTab;
	public NBSTraceUnit traceUnit;

	@Override
	public void initFromBundle(){
		super.initFromBundle();
		// fromTab stays null when there is no activity or intent.
		if(getActivity()!=null&&getActivity().getIntent()!=null){
			fromTab =getActivity().getIntent().getStringExtra("fromTab");
		}
	}
	@Override
	public void initView(View view ) {
		super.initView(view);
		progressBar = view.findViewById(R.id.ll_progress_bar);
		progressBar.setVisibility(View.GONE);
		lv_list = (PullToRefreshListView)  rootView.findViewById( R.id.lv_list );
		lv_list.setMode(4);
		lv_list.setOnRefreshListener(this);
		lv_list.getRefreshableView().setFooterDividersEnabled(false);
		lv_list.getRefreshableView().setHeaderDividersEnabled(false);

		// 头部
		headerView = inflater.inflate(R.layout.ask_detail_header_layout,null) ;
		headerController = new AskDetailHeaderController(headerView);
		// The header is added before the adapter is set; older Android ListView rejects headers
		// added after setAdapter.
		lv_list.addHeaderView(headerView);
		listAdapter = new ListViewAdapter(getActivity(),askBundleInfo);
		lv_list.setAdapter(listAdapter);
		// fromTab is copied once. A value set after this point never reaches the adapter.
		listAdapter.fromTab = fromTab;
		productViewController = new AskDetailProductViewController((BaseActivity)getActivity(), (ViewGroup) headerView.findViewById(R.id.ll_product_view),askBundleInfo);
		productViewController.setFromTab("wendaxiangqing^1");
		listAdapter.askDetailProductViewController = productViewController;
		// 初始页脚布局参数
		mLoadingFooter.setVisibility(View.GONE);
		mLoadingFooter.switchState(1);

		mLoadingFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
		// The loading footer is added as non-selectable, so list clicks on it are ignored; its own
		// click listener retries the request.
		lv_list.getRefreshableView().addFooterView(getGoneAbleLoadingFooter(mLoadingFooter), null, false);
		answerEnterController = new AskDetailAnswerEnterController((BaseActivity)getActivity(), (ViewGroup) rootView.findViewById(R.id.ll_answer),askBundleInfo);
		answerEnterController.setReplyListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitReply();
			}
		});
		replyViewController = new AskReplyViewController(getActivity(),rootView.findViewById(R.id.include_ask_reply_layer));
	}

    @Override
    public void loadData() {
        requestData();
    }

	private void addLocalReply(AskReplyObject replyInfo, AnswerResBody resBody){
		CommentReply reply = new CommentReply();
		reply.replyContent = replyInfo.content;
		reply.replyUserName = new MemberProfileHandler(getActivity()).nickName;
		reply.memberHeaderImgUrlReply = new MemberProfileHandler(getActivity()).avatarUri;
		// Placeholder date for the locally added reply; it is replaced once the list is reloaded
		// from the server.
		reply.replyDate = "刚才";
		reply.replyUserIdMember = MemoryCache.Instance.getMemberId();
		reply.replyGuid = resBody.dpId;
		// The new reply goes to index 0 so it shows first. Its replyGuid comes from the server's
		// dpId, which the praise and adopt models key on. With an empty dpId the praise button
		// stays hidden.
		replyList.add(0, reply);
		listAdapter.setData(replyList);
		listAdapter.notifyDataSetChanged();
		pageInfoCheck.setLocalReply(true);
		headerController.bindPageInfo(pageInfoCheck);
		refreshLoadingState();

		showAnswerBonusDialog(resBody.sceneryAnswerBonus);
	}
	private void showAnswerBonusDialog(final AnswerResBody.SceneryAnswerBonusObject bonus){
		// The reply callback can arrive after the fragment has left its activity; the dialog needs
		// a live one.
		if (getActivity() == null) {
			return;
		}
		// The dialog appears only when the URL, main text and both button labels are all
		// non-empty. contentSub is optional.
		if(bonus!=null&&!TextUtils.isEmpty(bonus.btnReceiveUrl)&&!TextUtils.isEmpty(bonus.contentMain)&&!TextUtils.isEmpty(bonus.btnReceiveContent)&&!TextUtils.isEmpty(bonus.btnAbandonContent)){

			String contentStr = bonus.contentMain;
			if(!TextUtils.isEmpty(bonus.contentSub)){
				contentStr += "\n"+ bonus.contentSub;
			}
			CommonDialogFactory.CommonDialog dialog = CommonDialogFactory.createDialogWithContent(getActivity(),contentStr);
			dialog.left(bonus.btnReceiveContent
					, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							URLBridge.createOuterRouter(bonus.btnReceiveUrl).open(getActivity());
						}
					}
			).right(bonus.btnAbandonContent).gravity(Gravity.CENTER);
			dialog.show();
		}
	}
	private void submitReply(){
		if(pageInfoCheck.isLocalReply()){
			UiKit.showShortToast(getString(R.string.ask__local_reply_repeat),getActivity());
			return;
		}
		// equals is called on the logged-in id. A null askMemberId, before the detail has loaded,
		// compares unequal, so replying is allowed then.
		if(MemoryCache.Instance.getMemberId().equals(askMemberId)){
			UiKit.showShortToast(getString(R.string.ask__reply_self_question),getActivity());
			return;
		}
		final AskReplyObject reply = new AskReplyObject();
		reply.dpGuid = askBundleInfo.dpId;
		reply.projectTag = askBundleInfo.projectTag;
		replyViewController.showReply(reply);

		replyViewController.setOnReplyListener(new AskReplyViewController.OnReplyListener() {
			@Override
			public void onReply(final AskReplyObject reply) {
				Track.getInstance(getActivity()).trackActivity(getActivity(),"a_1079","wendaxiangqing^3");
				String rePushIntent = getActivity().getIntent().getStringExtra("fromPush");



				// Precedence is fixed: an explicit fromType wins, then a push intent gives "0",
				// then fromTab "3" gives "1", then isToAnswer gives "2". Otherwise the code is
				// empty.
				String trackCode=null;
				if(!TextUtils.isEmpty(askBundleInfo.fromType))
				{
					trackCode=askBundleInfo.fromType;
				}else if(!TextUtils.isEmpty(rePushIntent))
				{
					trackCode="0";
				}
				else if("3".equals(fromTab))
				{
					trackCode="1";
				}else
				{
					if(askBundleInfo.isToAnswer){
						trackCode="2";
					}else {
						trackCode="";
					}

				}
				Track.getInstance(getActivity()).trackActivity(getActivity(),"a_1079",String.format("huifu^%s_%s",trackCode,askBundleInfo.projectTag));

				// The flag is set before the request goes out, so a second tap cannot submit
				// again. The error handlers clear it. On success it stays set, so submitReply
				// refuses further replies and hasPendingReply reports true.
				pageInfoCheck.setLocalReply(true);// 避免重复提交 
				AnswerReqBody answerReqBody = new AnswerReqBody();
				answerReqBody.commentContent = reply.content;
				answerReqBody.askId = askBundleInfo.dpId;
				answerReqBody.projectTag = askBundleInfo.projectTag;
				answerReqBody.productId = askBundleInfo.productId;
				if(productViewController!=null&&productViewController.projectInfo!=null){
						answerReqBody.productName = productViewController.projectInfo.productName;
				}
				// productName is sent as an empty string, never null, when no product info is
				// loaded.
				if(TextUtils.isEmpty(answerReqBody.productName)){answerReqBody.productName = "";}
		        AskDataHandler.submitAnswer((BaseActivity)getActivity(), answerReqBody, new IRequestCallback() {
					@Override
					public void onSuccess(JsonResponse response, RequestInfo info) {
						if(response!=null&&response.getPreParseResponseBody()!=null){
							AnswerResBody resBody = (AnswerResBody) response.getPreParseResponseBody();
							// Draft is cleared only after the server accepted the answer, so a
							// failed submit keeps the user's text.
							answerEnterController.showRepeatHint();
							replyViewController.clearDraft();
							addLocalReply(reply,resBody);
						}
					}

					@Override
					public void onError(ErrorInfo err, RequestInfo info) {
						super.onError(err, info);
						pageInfoCheck.setLocalReply(false);
						UiKit.showShortToast(err.getDesc(),getActivity());
					}

					@Override
					public void onBizError(JsonResponse error, RequestInfo info) {
						super.onBizError(error, info);
						pageInfoCheck.setLocalReply(false);
						UiKit.showShortToast(error.getRspDesc(),getActivity());
					}
				});
			}
		});

	}

	public boolean hasPendingReply(){
		if(pageInfoCheck!=null&&pageInfoCheck.isLocalReply()){
			return true;
		}
		return false;
	}
	@Override
	public String getEmptyListTips() {
		// askMemberId stays empty until a response carries at least one dpList entry. Until then
		// these three methods choose the "no detail" variants.
		return getString(  TextUtils.isEmpty(askMemberId) ? R.string.ask__no_detail_tips : R.string.ask__no_answer_tips);
	}

	@Override
	public int getEmptyResId() {
		return TextUtils.isEmpty(askMemberId) ? R.drawable.icon_ask_no_result_search:super.getEmptyResId();
	}

	@Override
	public String getNoResultTips() {
		return TextUtils.isEmpty(askMemberId) ? getString(R.string.ask__no_detail_tips_2):null;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The literal repeats the class name and must change with it; Begin and End calls bracket
		// the view creation.
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskDetailFragment", container);
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.ask_fragment_layout, null);
		setContentView(rootView);
		initView(rootView);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskDetailFragment");
		return rootView;
	}

	/**
	 * Adapter for the answer rows. It also supplies product id and name to the like and adopt
	 * controllers.
	 */
	public static class ListViewAdapter extends BaseAdapter implements IProductInfo{
		private LayoutInflater mInflater;
		private Activity mActivity;
		private ArrayList<CommentReply> list = new ArrayList<>();
		private String askMemberId;
		private AskBundleInfo askBundleInfo;
		private String fromTab;
		private boolean isGoneLocalAdopt = false;
		private boolean isHidePraiseBtn = false;
		private boolean isHideAdoptBtn = false;
		private AskDetailProductViewController askDetailProductViewController;
		public ListViewAdapter(Activity activity, AskBundleInfo askBundleInfo){
			this.mActivity = activity;
			this.askBundleInfo = askBundleInfo;
			mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		private void setExtendInfo(String askMemberId,boolean isGoneLocalAdopt){
			// Only the first non-empty asker id is accepted, so later pages cannot change the
			// button flags. Exactly one flag is raised. If the logged-in member asked the question
			// and no answer is adopted yet, praise is hidden so they can adopt; in every other
			// case adopt is hidden.
			if(TextUtils.isEmpty(this.askMemberId)&&!TextUtils.isEmpty(askMemberId)){
				this.askMemberId = askMemberId;
				this.isGoneLocalAdopt = isGoneLocalAdopt;
				if( MemoryCache.Instance.isLogin()&&MemoryCache.Instance.getMemberId().equals(askMemberId) && !isGoneLocalAdopt){
					isHidePraiseBtn = true;
				}else{
					isHideAdoptBtn = true;
				}
			}
		}

		@Override
		public int getCount() {
			// Never negative; an empty list gives zero rows.
			return  list.size()>0?list.size():0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				view = mInflater.inflate(R.layout.ask_reply_item, null);
			}

			// 初始化界面
			CommentReply dpReplyInfo = list.get(position);

			TextView tv_answer_name = ViewHolder.getCachedView(view, R.id.tv_answer_name);
			tv_answer_name.setText(dpReplyInfo.replyUserName);

			ImageView iv_user_label1 =ViewHolder.getCachedView(view, R.id.iv_user_label1);
			iv_user_label1.setVisibility(dpReplyInfo.isBTcReply()?View.VISIBLE:View.GONE);

			TextView tv_answer_content = ViewHolder.getCachedView(view, R.id.tv_answer_content);
			tv_answer_content.setText(dpReplyInfo.replyContent);

			TextView tv_answer_time = ViewHolder.getCachedView(view, R.id.tv_answer_time);
			// " IP:" is always appended; a missing location shows "未知".
			String timeText = dpReplyInfo.replyDate + " IP:";
			if(!TextUtils.isEmpty(dpReplyInfo.replyLocation)){
				tv_answer_time.setText(timeText+dpReplyInfo.replyLocation);
			}else{
				tv_answer_time.setText(timeText+"未知");
			}

			RoundedImageView img_head_portrait = ViewHolder.getCachedView(view, R.id.img_head_portrait);
			ImageLoader.getInstance().displayImage(dpReplyInfo.memberHeaderImgUrlReply, img_head_portrait, R.drawable.icon_head_critique);
			img_head_portrait.setVisibility(View.VISIBLE);
			ImageView directorImage = ViewHolder.getCachedView(view, R.id.img_member_level);
			directorImage.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(dpReplyInfo.memberGradeUrlReply)){
				ImageLoader.getInstance().displayImage(dpReplyInfo.memberGradeUrlReply,directorImage , -1);
				directorImage.setVisibility(View.VISIBLE);
			}


			// Controllers are fetched per row view. The praise model itself is cached on the
			// reply, so praise state persists across rebinds.
			AskLikeController.getInstance((BaseActivity)mActivity,ViewHolder.getCachedView(view, R.id.include_like_view)).setFromTab(fromTab).setProductInfo(this).setPraiseModel(getLocalPraiseModel(dpReplyInfo));


			LocalAdoptModel localAdoptModel = getLocalAdoptModel(dpReplyInfo);
			final ImageView iv_adopt_answer=ViewHolder.getCachedView(view, R.id.iv_adopt_answer);
			iv_adopt_answer.setVisibility(localAdoptModel.isAdopt()?View.VISIBLE:View.INVISIBLE);
			AdoptAnswerController.getInstance((BaseActivity)mActivity,ViewHolder.getCachedView(view,R.id.tv_adopt)).setProductInfo(this).bindAdoptModel(localAdoptModel,onAdoptClickListener);
			return view;
		}

		private LocalAdoptModel getLocalAdoptModel(CommentReply dpInfo){
			LocalAdoptModel localAdoptModel = dpInfo.localAdoptModel;
			if(localAdoptModel==null){
				localAdoptModel = new LocalAdoptModel();
				dpInfo.localAdoptModel = localAdoptModel;
				localAdoptModel.dpGuid = dpInfo.replyGuid;
				localAdoptModel.dpId = dpInfo.replyGuid;
				localAdoptModel.mProjectTag = askBundleInfo.projectTag;
				localAdoptModel.askId = askBundleInfo.dpId;
				localAdoptModel.answerMemberId = dpInfo.replyUserIdMember;
				localAdoptModel.askMemberId = askMemberId;
				// Only the exact string "1" counts as adopted; null or any other value means not
				// adopted.
				localAdoptModel.isAdopted = "1".equals(dpInfo.isAdoptReply);
			}

			// The adopt model is cached on the reply, so its local adopt state survives row
			// recycling, but visibility is recomputed on every bind. Each later check can only
			// force GONE; none can make the button visible again.
			if(localAdoptModel.isLocalAdopt||localAdoptModel.isAdopted){
				localAdoptModel.visibility = View.GONE;
			}else{
				localAdoptModel.visibility = isGoneLocalAdopt?View.GONE:View.VISIBLE;
			}
			if(dpInfo.isBTcReply()){
				localAdoptModel.visibility = View.GONE;
			}
			if(isHideAdoptBtn){
				localAdoptModel.visibility = View.GONE;
			}
			return localAdoptModel;
		}

		private LocalPraiseModel getLocalPraiseModel(CommentReply dpInfo){
			LocalPraiseModel praiseModel = dpInfo.localPraiseModel;
			if(praiseModel==null){
				praiseModel = new LocalPraiseModel();
				dpInfo.localPraiseModel = praiseModel;
				praiseModel.dpGuid = dpInfo.replyGuid;
				praiseModel.dpId = dpInfo.replyGuid;
				praiseModel.mProjectTag = askBundleInfo.projectTag;
				praiseModel.askId = askBundleInfo.dpId;
				// Replies without a guid cannot be praised, so the button is hidden.
				praiseModel.visibility = TextUtils.isEmpty(dpInfo.replyGuid)?View.GONE:View.VISIBLE;
				praiseModel.isPraised = "1".equals(dpInfo.isPraisedReply);
				praiseModel.isFromAsk = true;
				praiseModel.answerMemberId = dpInfo.replyUserIdMember;
				// An unparsable or missing count becomes 0.
				praiseModel.iPraisedCount= StringConversionUtil.parseInt(dpInfo.zanCountReply,0);
			}
			if(isHidePraiseBtn){
				praiseModel.visibility = View.GONE;
			}
			return praiseModel;
		}

		public void setData(ArrayList<CommentReply> datas){
			this.list = datas;
		}
		private View.OnClickListener onAdoptClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adopting one answer hides the adopt button on every row, not just the tapped
				// one, because the flag is adapter-wide.
				isGoneLocalAdopt = true;
				notifyDataSetChanged();
			}
		};

		@Override
		public String getProductId() {
			return askBundleInfo.productId;
		}

		@Override
		public String getProductName() {
			String product = null;
            if (askDetailProductViewController != null && askDetailProductViewController.projectInfo != null) {
                product = askDetailProductViewController.projectInfo.productName;
            }
            // Never returns null; missing product info yields an empty string.
            return TextUtils.isEmpty(product) ? "" : product;
		}
	}


	@Override
	public void requestData() {
		if (!preCheckRequestData()) return;
		GetDianPingDetailReqBody tcReqBody = new GetDianPingDetailReqBody();
		tcReqBody.projectTag = askBundleInfo.projectTag;
		tcReqBody.wmGuid = askBundleInfo.wmGuid;
		// When dpId is empty, wmGuid is sent in its place.
		tcReqBody.dpId = TextUtils.isEmpty(askBundleInfo.dpId) ? askBundleInfo.wmGuid : askBundleInfo.dpId;
		tcReqBody.page = pageInfoCheck.getPageText();
		tcReqBody.pageSize = pageInfoCheck.getPageSizeText();
		AskDataHandler.getAskDetails((BaseActivity) getActivity(), tcReqBody, new IRequestCallback() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo info) {
				if(response!=null&&response.getPreParseResponseBody()!=null){
					CommentListResBody objResBody = (CommentListResBody) response.getPreParseResponseBody();
					if(objResBody==null){return;}

						ArrayList<CommentObject> detailList = objResBody.dpList;
					if(detailList!=null&&detailList.size()>=1) {
						// Only the first dpList entry is read; its memberId and isAdopt feed the
						// asker checks. Without entries askMemberId keeps its previous value.
						askMemberId = objResBody.dpList.get(0).memberId;
						listAdapter.setExtendInfo(askMemberId, "1".equals(objResBody.dpList.get(0).isAdopt));
					}
					pageInfoCheck.setState(0).setPageInfo(objResBody.pageInfo);
					headerController.bindAskInfo(objResBody);// 设置头部


					headerController.bindPageInfo(pageInfoCheck);
					if (detailList != null && detailList.size() >= 1 && objResBody.dpList.get(0).replyList != null) {
						// Pages accumulate with addAll, and the adapter holds this same list by
						// reference. Clearing or replacing replyList must be followed by setData.
						replyList.addAll(objResBody.dpList.get(0).replyList);
						listAdapter.setData(replyList);
						listAdapter.notifyDataSetChanged();
					}

					//提问人信息
					answerEnterController.setMemberId(askMemberId);
					refreshLoadingState();
				}
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo info) {
				super.onError(err, info);
				pageInfoCheck.setState(3).setErrorInfo(err);
				refreshLoadingState();
			}

			@Override
			public void onBizError(JsonResponse error, RequestInfo info) {
				super.onBizError(error, info);
				// A business error applies the response header to the page state instead of
				// setting an error state as onError does.
				pageInfoCheck.applyHeader(error.getHeader());
				refreshLoadingState();
			}
		});
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskDetailFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskDetailFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskDetailFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
	
}
