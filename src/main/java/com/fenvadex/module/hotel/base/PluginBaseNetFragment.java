/*
 * Base fragment that sends hotel network requests and reacts to their lifecycle callbacks. Each
 * requestHttp overload fills in the RequestOption with the response class, the app-from header,
 * timeout bounds, shunt switches and page info. It then builds a HotelBaseRequest tagged with
 * getPageName(), runs or preloads it with this fragment as the callback, and records it in
 * runningList. The callbacks drive the shared loadingDialog: onTaskReady binds and shows it for
 * requests flagged to show a dialog, and onTaskPost and onTaskError dismiss it. A timeout can
 * build the network-error view through netErrorContent. onDestroy cancels tracked requests that
 * have a non-zero queue level, and initDialog must run first or no loading dialog is ever shown.
 */
package com.fenvadex.module.hotel.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.apm.HotelAppFromHelper;
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest;
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.android.hotelcontainer.performance.shunts.ShuntConstant;
import com.velralio.android.hotelcontainer.preload.base.HotelNetOperator;
import com.velralio.android.hotelcontainer.track.HotelUserTrack;
import com.velralio.android.hotelcontainer.utils.HotelCacheUtils;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.common.HotelSearchTraceIDConnected;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.apm.HotelApmApplication;
import com.fenvadex.module.hotel.dialogutil.HttpLoadingDialog;
import com.fenvadex.module.hotel.entity.NetErrorEnum;
import com.fenvadex.module.hotel.entity.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 插件化基类网络请求Fragment.
 */
public abstract class PluginBaseNetFragment<T extends IResponse<?>> extends
        BaseTransferFragment implements IResponseCallback, NetErrorHandler.OnNetErrorListener {
	// 港币标识符
	public final static String PRICESYMBOL_HKD = "HK$";

	// 人民币类型
	public final static String CURRENCY_RMB = "RMB";

	// 港币类型
	public final static String CURRENCY_HKD = "HKD";

	// 人民币标识符
	public final static String RMB = "¥";
	/**
	 * Robust patch hook, used as in the parent class by each method below that calls PatchProxy.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Holds each request that a requestHttp overload created without throwing, plus those passed
	 * to addRequestToList. Nothing removes entries, so onDestroy walks every request this fragment
	 * has made.
	 */
	private final List<ElongRequest> runningList = new ArrayList<ElongRequest>();

	private final List<ElongRequest> waitingList = new ArrayList<ElongRequest>();

	// 正在加载中
	private HttpLoadingDialog loadingDialog;

	/**
	 * Joins the tracked page name to the concrete class name. For example, if the tracked name is
	 * "list" and the class is HotelListFragment, the result is "list-HotelListFragment". It is
	 * empty when the fragment is detached, and the requestHttp overloads pass it to
	 * HotelBaseRequest.init.
	 */
	private String getPageName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11819, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return getActivity() != null ? HotelUserTrack.getPageName(getActivity()) + "-" + getClass().getSimpleName() : "";
	}

	public void addRequestToList(ElongRequest elongRequest) {
		if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11835, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null requests are ignored.
		if (runningList != null && elongRequest != null) {
			runningList.add(elongRequest);
		}

	}

	public void bindDialogRequest(ElongRequest elongRequest) {
		if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11821, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		// Does nothing until initDialog has created the dialog.
		if(loadingDialog != null){
			loadingDialog.bindRequest(elongRequest);
		}

	}

	public void dismissAllDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11823, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Must run before any request that should show a loading dialog. Until then loadingDialog is
	 * null, and showLoading, bindDialogRequest and dismissAllDialog do nothing.
	 */
	public void initDialog(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11820, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		loadingDialog = new HttpLoadingDialog(context);
	}

	/**
	 * 网络异常，返回此方法，统一处理
	 */
	public void netErrorContent(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11832, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Closing the loading dialog first means a timed-out request leaves no spinner behind the
		// error view.
		dismissAllDialog();
		NetErrorEnum[] netErrorEnums = NetErrorEnum.values();
		NetErrorEnum netErrorEnum = null;
		// Picks the NetErrorEnum entry whose clz is this fragment's class or a subclass of it. If
		// several entries match, the last in declaration order wins. If none match, the config
		// keeps its defaults.
		for (NetErrorEnum error: netErrorEnums)
		{
			if (this.getClass().isAssignableFrom(error.clz)) {
				netErrorEnum = error;
			}
		}
		NetErrorHandler.NetErrorConfig netErrorConfig = new NetErrorHandler.NetErrorConfig();
		View netErrorView = findViewById(R.id.hotel_neterror_view);
		if (netErrorEnum != null) {
			netErrorConfig.actionText = netErrorEnum.actionS;
			netErrorConfig.msgText = netErrorEnum.msgS;
			netErrorConfig.imageShow = netErrorEnum.imageShow;
			netErrorConfig.msgShow = netErrorEnum.msgShow;
			netErrorConfig.actionShow = netErrorEnum.actionShow;

		}


		NetErrorHandler netErrorHandler = new NetErrorHandler(getActivity(), netErrorView);
		// This fragment is the listener, so subclasses can change the error view through the
		// OnNetErrorListener methods overridden below.
		netErrorHandler.setNetErrorListener(this);
		netErrorHandler.setConfig(netErrorConfig);
		netErrorHandler.build();

	}

	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11837, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only requests with a non-zero queue level are cancelled, and running ones only while
		// they are still processing. Level-0 requests are left alone.
		for (ElongRequest request : runningList) {
			if (request.getOption().getQueneLev() != 0 && request.isProcessing()) {
				request.cancel();
			}
		}

		for (ElongRequest request : waitingList) {
			if (request.getOption().getQueneLev() != 0) {
				request.cancel();
			}
		}
		if (loadingDialog != null) {
			loadingDialog.finallyStopLottieView();
		}
		super.onDestroy();
	}

	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11836, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
	}

	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11834, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
	}

	@Override
	public void onTabRestart() {
	}

	@Override
	public void onTaskCancel(ElongRequest elongRequest) {

	}

	public void onTaskDoing(ElongRequest elongRequest) {
	}

	@Override
	public void onTaskError(ElongRequest elongRequest, NetFrameworkError networkError) {
		if (PatchProxy.proxy(new Object[]{elongRequest, networkError}, this, changeQuickRedirect, false, 11833, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
			return;
		}
		if (elongRequest == null) {
			return;
		}


		// Only requests flagged to show the dialog close it, so a failing background request
		// leaves another request's dialog open.
		if (elongRequest.isShowDialog()) {
			dismissAllDialog();
		}
	}

	public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
		if (PatchProxy.proxy(new Object[]{elongRequest, response}, this, changeQuickRedirect, false, 11829, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
			return;
		}
		if (elongRequest.isShowDialog()) {
			dismissAllDialog();
		}
	}

	public void onTaskReady(ElongRequest elongRequest) {
		if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11828, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		// Requests created with isshowDialog true bind the shared dialog and show it. showLoading
		// returns early when the dialog is already showing, so a second such request binds without
		// showing it again.
		if (elongRequest.isShowDialog()) {
			bindDialogRequest(elongRequest);
			showLoading();
		}
	}

	/**
	 * 请求超时回调
	 */
	public void onTaskTimeoutMessage(ElongRequest elongRequest){
		if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11830, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		// Requests that show a dialog always get the error view on timeout; other requests get it
		// only when isShowNetError returns true.
		if(elongRequest.isShowDialog()){
			netErrorContent();
		}else if(isShowNetError(elongRequest)){
			netErrorContent();
		}
	}

	/**
	 * Returns true when a NetErrorEnum entry matches this class by the same test netErrorContent
	 * uses, or when the subclass's isErrorShow accepts this request. For example, no matching
	 * entry and isErrorShow false give false, so the timeout passes without an error view.
	 */
	private boolean isShowNetError(ElongRequest elongRequest){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 11831, new Class[]{ElongRequest.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean isShow = false;
		if (NetErrorEnum.values().length > 0) {
			isShow = false;
			NetErrorEnum[] netErrorEnums = NetErrorEnum.values();
			for (NetErrorEnum netErrorEnum : netErrorEnums) {
				if (this.getClass().isAssignableFrom(netErrorEnum.clz)) {
					isShow = true;
				}
			}
		}

		boolean isErrorS = isErrorShow(elongRequest);
		if (isErrorS) {
			isShow = true;
		}
		return isShow;

	}

	/**
	 * Default OnNetErrorListener answers are null texts with every part shown; subclasses override
	 * them to change the error view.
	 */
	@Override
	public String getErrorActionText() {
		return null;
	}

	@Override
	public void getErrorAction() {

	}

	/**
	 * 由子类实现只针对多接口顺序请求过程中重要接口的容错提示弹窗的显示
	 */
	@Override
	public boolean isErrorShow(ElongRequest elongRequest) {
		return false;
	}

	@Override
	public boolean isErrorImageShow() {
		return true;
	}

	@Override
	public boolean isErrorMsgShow() {
		return true;
	}

	@Override
	public boolean isErrorActionShow() {
		return true;
	}

	@Override
	public String getErrorMsgText() {
		return null;
	}

	@Override
	public boolean isErrorNetOpenTipShow() {
		return true;
	}

	@Override
	public String getNetOpenTipText() {
		return null;
	}

	public void showLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11822, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Returns early when the dialog is already showing, so a running dialog is not dismissed
		// and shown again.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		dismissAllDialog();
		// No dialog is shown for a detached fragment or a finishing activity.
		if (getActivity() == null) {
			return;
		}
		if(getActivity().isFinishing()){
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}


	/**
	 * Same as the four-argument overload, with no loading dialog.
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> beanClass) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{option, husky, beanClass}, this, changeQuickRedirect, false, 11824, new Class[]{RequestOption.class, IHusky.class, Class.class}, ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}
		return requestHttp(option, husky, beanClass, false);
	}

	public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> beanClass, boolean isshowDialog) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{option, husky, beanClass, new Byte(isshowDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11825, new Class[]{RequestOption.class, IHusky.class, Class.class, Boolean.TYPE}, ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}
		ElongRequest request = null;
		// A null beanClass falls back to BaseResponse as the parse target.
		if (beanClass != null) {
			option.setBeanClass(beanClass);
		}else {
			option.setBeanClass(BaseResponse.class);
		}
		HotelAppFromHelper.addAppFromHeader(getActivity(), option);
		// 超时时间不合法时使用默认值
		long timeout = option.getCustomTimeOut();
		// Out-of-range timeouts become 30000. For example, 0 or 90000 give 30000, while 45000 is
		// kept.
		if(timeout <= 0 || timeout >= 90000L){
			option.setCustomTimeOut(30000L);
		}

		// 添加端上和服务端切量标记
		option.getJsonParam().put(ShuntConstant.SEARCH_SWITCH_KEY, HotelCacheUtils.getSearchSwitch());
		option.getJsonParam().put(ShuntConstant.SEARCH_AD_SWITCH_KEY, HotelCacheUtils.getAdSearchSwitch());

		//添加全站统一字段
		option.getJsonParam().putAll(HotelApmApplication.getInstance().getGlobalPageInfo(getActivity()));

		option.setHusky(husky);
		// If building or sending throws, the error is logged and null is returned. The request
		// joins runningList only when every step succeeded, so callers must handle null.
		try {
			HotelBaseRequest hotelBaseRequest = new HotelBaseRequest();
			hotelBaseRequest.init(getPageName(),null, HotelNetOperator.newUploadCallBack(getActivity(),option,false));
			request = hotelBaseRequest.executeRequest(option, this);
			request.setShowDialog(isshowDialog);
			runningList.add(request);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Adds a HotelNetOpInterface, which is passed to HotelBaseRequest.init, and a preload path:
	 * with isPreLoad true the request goes through preLoad instead of executeRequest. Otherwise it
	 * follows the four-argument overload step by step.
	 */
	public ElongRequest requestHttp(RequestOption option,
									boolean isPreLoad, IHusky husky, Class<? extends IResponse<?>> beanClass,
									boolean isshowDialog, HotelNetOpInterface interface1) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{option, new Byte(isPreLoad ? (byte) 1 : (byte) 0), husky, beanClass, new Byte(isshowDialog ? (byte) 1 : (byte) 0), interface1}, this, changeQuickRedirect, false, 11826, new Class[]{RequestOption.class, Boolean.TYPE, IHusky.class, Class.class, Boolean.TYPE, HotelNetOpInterface.class}, ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}
		ElongRequest request = null;
		if(beanClass != null){
			option.setBeanClass(beanClass);
		} else {
			option.setBeanClass(BaseResponse.class);
		}
		HotelAppFromHelper.addAppFromHeader(getActivity(), option);
		// 超时时间不合法时使用默认值
		long timeout = option.getCustomTimeOut();
		if(timeout <= 0 || timeout >= 90000L){
			option.setCustomTimeOut(30000L);
		}

		// 添加端上和服务端切量标记
		option.getJsonParam().put(ShuntConstant.SEARCH_SWITCH_KEY, HotelCacheUtils.getSearchSwitch());
		option.getJsonParam().put(ShuntConstant.SEARCH_AD_SWITCH_KEY, HotelCacheUtils.getAdSearchSwitch());

		//添加全站统一字段
		option.getJsonParam().putAll(HotelApmApplication.getInstance().getGlobalPageInfo(getActivity()));

		option.setHusky(husky);
		try {
			HotelBaseRequest hotelBaseRequest = new HotelBaseRequest();
			hotelBaseRequest.init(getPageName(),interface1,HotelNetOperator.newUploadCallBack(getActivity(),option,false));
			if(isPreLoad){
				request = hotelBaseRequest.preLoad(husky,option, beanClass, this);
			} else {
				request = hotelBaseRequest.executeRequest(option, this);
			}
			request.setShowDialog(isshowDialog);
			runningList.add(request);
		} catch (Exception e) {
			// Unlike the four-argument overload, only the message is logged, without a stack
			// trace.
			LogUtil.e(e.getMessage());
		}
		return request;
	}


	/**
	 * Adds search tracing fields to the parameters before the steps shared with the other
	 * overloads. It also passes isSkeletonLoading to the upload callback, where the other
	 * overloads pass false.
	 */
	public ElongRequest requestHttp(RequestOption option,
									boolean isPreLoad, IHusky husky, Class<? extends IResponse<?>> beanClass,
									boolean isshowDialog, String SearchTraceID, String fromId, String huoDongId, String fromActivity, boolean isSkeletonLoading, HotelNetOpInterface interface1) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{option, new Byte(isPreLoad ? (byte) 1 : (byte) 0), husky, beanClass, new Byte(isshowDialog ? (byte) 1 : (byte) 0), SearchTraceID, fromId, huoDongId, fromActivity, new Byte(isSkeletonLoading ? (byte) 1 : (byte) 0), interface1}, this, changeQuickRedirect, false, 11827, new Class[]{RequestOption.class, Boolean.TYPE, IHusky.class, Class.class, Boolean.TYPE, String.class, String.class, String.class, String.class, Boolean.TYPE, HotelNetOpInterface.class}, ElongRequest.class);
		if (result.isSupported) {
			return (ElongRequest) result.result;
		}
		ElongRequest request = null;

		//searchTraceId: option里已有则保留,否则使用传入值,传入值为空则随机生成
		JSONObject paramJson = option.getJsonParam();
		// A missing parameter object is replaced by an empty one, which is set back on the option
		// below, so this overload works without prior parameters.
		if (paramJson == null){paramJson = new JSONObject();}
		// An id already in the parameters wins; otherwise SearchTraceID is used. If that is also
		// empty, a random UUID string is stored. For example, parameters without an id and an
		// empty SearchTraceID give a fresh UUID on each call.
		if(TextUtils.isEmpty(paramJson.getString(AppConstants.searchTraceIdKey))){
			if(TextUtils.isEmpty(SearchTraceID)){
				SearchTraceID = UUID.randomUUID().toString();
			}
			paramJson.put(AppConstants.searchTraceIdKey,SearchTraceID);
		}
		//入口id: 未传入时使用全局记录的值
		if(!TextUtils.isEmpty(fromId)){
			paramJson.put(AppConstants.searchEntranceIdKey,fromId);
		}else {
			paramJson.put(AppConstants.searchEntranceIdKey,HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId());
		}
		//活动id: 未传入时使用全局记录的值
		if(!TextUtils.isEmpty(huoDongId)){
			paramJson.put(AppConstants.searchActivityIdKey,huoDongId);
		}else {
			paramJson.put(AppConstants.searchActivityIdKey,HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId());
		}


		// 添加端上和服务端切量标记
		paramJson.put(ShuntConstant.SEARCH_SWITCH_KEY, HotelCacheUtils.getSearchSwitch());
		paramJson.put(ShuntConstant.SEARCH_AD_SWITCH_KEY, HotelCacheUtils.getAdSearchSwitch());

		//添加全站统一字段
		paramJson.putAll(HotelApmApplication.getInstance().getGlobalPageInfo(getActivity()));
		option.setJsonParam(paramJson);

		if (beanClass!= null){
			option.setBeanClass(beanClass);
		}else {
			option.setBeanClass(BaseResponse.class);
		}
		//设置timeout
		long timeoutAgain = option.getCustomTimeOut();
		if(timeoutAgain <= 0 || timeoutAgain >= 90000L){
			option.setCustomTimeOut(30000L);
		}
		//httpClient
		option.setHusky(husky);

		//调用系统初始化加appFrom
		HotelAppFromHelper.addAppFromHeader(getActivity(), option);

		//最后 对外请求
		try {
			HotelBaseRequest hotelBaseRequest = new HotelBaseRequest();
			hotelBaseRequest.init(getPageName(),interface1,HotelNetOperator.newUploadCallBack(getActivity(),option,isSkeletonLoading));
			if(isPreLoad){
				request = hotelBaseRequest.preLoad(husky,option, beanClass, this);
			} else {
				request = hotelBaseRequest.executeRequest(option, this);
			}
			request.setShowDialog(isshowDialog);
			runningList.add(request);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
		return request;
	}
}
