/*
 * Base activity for choosing media, showing it in a grid and uploading it one item at a time.
 * Subclasses supply the adapter, the request for each path and the UI hooks. The base class keeps
 * the MediaData selection and copies its paths into a MediaUpLoadController. Picker and viewer
 * results return through onActivityResult, which replaces MediaData and calls
 * photoControllerChanged. An upload run sends one request on a background thread, and each
 * listener callback records a state and calls startUploadOrFinish again, until no path remains or
 * cancelUpload clears the continue flag.
 */
package com.qualerel.android.module.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.image.photoup.PhotoUpHelper;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.media.utils.MediaUpLoadController;
import com.qualerel.android.module.photo.R;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.Network;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.util.ArrayList;

public abstract class BaseMediaUploadActivity extends BaseActionBarActivity {
	public static final int MAX_IMAGE_NUM = 9;

	private GridView mGridView;
	private BaseAdapter mAdapter;
	private int mGridItemWidth;
	private MediaData mediaData = new MediaData();
	public boolean isCanUploadVideo = false;
	private String requestKey;//上传图片网络请求key，用于停止上传图片
	/**
	 * Held while the continue flag is checked and a request is sent, and while cancelling, so a
	 * cancel cannot land between that check and storing the new requestKey.
	 */
	private final Object requestLock = new Object();
	/**
	 * Threshold in KB, compared with the estimated upload size: 5*1000 = 5000 KB.
	 */
	private final int FLOW_ALERT = 5*1000;
	/**
	 * Callback for checkMobileFlow; pass starts the upload, cancel leaves it unstarted.
	 */
	public static interface MobileFlowListener{
		void pass();
		void cancel();
	}
	/**
	 * Calls createAdapter once; a null adapter is only logged, and adapterViewNotify then skips
	 * every refresh.
	 */
	public void initBaseView(){
		
		setContentView(R.layout.my_image_home);
		
		mGridView = (GridView)findViewById(R.id.gv);
		mGridView.setOnItemLongClickListener(longClickListener);
		mGridView.setOnItemClickListener(getOnItemClickListener());
		mAdapter = createAdapter();
		if (mAdapter == null){
			LogCat.error(getClass().getSimpleName(),
					getClass().getSimpleName() + " --> " + "BaseMediaUploadActivity.java 中图片gridview的baseadapter == null");
			
		}
		mGridView.setAdapter(mAdapter);
	}
	
	public abstract BaseAdapter createAdapter();//创建适配器，提供给子类使用自定义
	
	/**
	 * The limit travels with MediaData, which is sent to the picker as JSON.
	 */
	public void initMediaData(int max){
		mediaData.maxMedia = max;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Three columns after 10 density-scaled pixels of gaps; a 1080px-wide screen at density 3
		// gives (1080 - 30) / 3 = 350px.
		mGridItemWidth = (int) ((dm.widthPixels - dm.density * 10) / 3);
	}
	
	public int getGridItemWidth() {
		return mGridItemWidth;
	}

	public void removeImage(final int position) {
		// The position must be a valid index into selectMedias; nothing is removed unless the user
		// confirms.
		CommonDialogFactory.createDialogWithListeners(this,
				getMediaData().selectMedias.get(position).isVideo() ? "去掉所选视频？" : "去掉所选图片？", "取消","是",null,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getMediaData().selectMedias.remove(position);
						photoControllerChanged();
					}
				}).show();
	}
	
	public AdapterView.OnItemClickListener getOnItemClickListener(){
		return itemClickListener;
	}

	
	/**
	 * RequestCode 101为点击一个图片进入明细 此时需要更新mMediaData
	 * RequestCode 102为gallery里的选择图片完成后操作
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 takes the result whatever resultCode is, while 102 needs RESULT_OK; a missing
		// extra reaches updateMediaData as null and is ignored.
		if (requestCode == 101 && data != null) {
			updateMediaData((MediaData) data.getSerializableExtra("mediaData"));
			photoControllerChanged();
		} else if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
			updateMediaData((MediaData) data.getSerializableExtra("mediaData"));
			photoControllerChanged();
		}
	}

	/**
	 * Swaps the whole selection and pushes its paths into the controller, so the next upload run
	 * sees the new list.
	 */
	public void updateMediaData(MediaData newMediaData){
		if (newMediaData != null){
			mediaData = newMediaData;
			getMediaUpLoadController().setPhotoList(getSelectedPhotoList());
		}
	}
	
	/**
	 * Paths keep the order of selectMedias; an empty selection yields an empty list.
	 */
	public ArrayList<String> getSelectedPhotoList() {
		ArrayList<String> selectedMedias = new ArrayList<>();
		for (Media selected:mediaData.selectMedias)
			selectedMedias.add(selected.path);
		return selectedMedias;
	}


	public abstract void photoControllerChanged();

	public MediaData getMediaData(){
		return mediaData;
	}
	
	public AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Long clicks at or past the end of the selection do nothing, and returning true
			// consumes them so no normal click follows.
			if (position < getMediaData().selectMedias.size())
				removeImage(position);
			return true;
		}
	};
	
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// Opens the viewer with code 101, whose result onActivityResult handles.
			MediaViewerActivity.runActivityForResult(mActivity, getMediaData(), position, 101);
		}
	};

	
	public void getPicture(){
		getGalleryPicture(102);
	}

	/**
	 * 打开媒体选择页
	 *
	 * @param requestCode
	 */
	private void getGalleryPicture(int requestCode) {

		Bundle bundle = new Bundle();
		// 3: 图片和视频，1: 仅图片
		if (isCanUploadVideo)
			getMediaData().filterType = 3;
		else
			getMediaData().filterType = 1;
		// MediaData goes out as a JSON string but comes back in onActivityResult as a Serializable
		// extra.
		bundle.putString("mediaData", JsonHelper.getInstance().toJson(getMediaData()));
		URLBridge.createInnerRouter("media", "picker")
				.putExtras(bundle).setJumpCode(requestCode).routeFromContext(mActivity);
	}
	
	
	private MediaUpLoadController mediaUpLoadController = new MediaUpLoadController();
	public MediaUpLoadController getMediaUpLoadController() {
		return mediaUpLoadController;
	}
		
	
	public void uploadBtnClicked() {
		uploadBtnClicked(true);
	}

	public void uploadBtnClicked(boolean checkFlow) {
		// Rewinds the controller first, so the pending check and the run both start from the
		// beginning; checkFlow false skips the mobile-data prompt.
		getMediaUpLoadController().resetIndex();
		if (getMediaUpLoadController().hasPendingPhotos()) {
			if (checkFlow) {
				checkMobileFlow(new MobileFlowListener() {
					@Override
					public void pass() {
						uploadBegin();
					}

					@Override
					public void cancel() {
					}
				});
			} else {
				uploadBegin();
			}
		} else {
			// With nothing pending, no request is sent.
			UiKit.showShortToast("没有要上传的照片", mActivity);
		}
	}

	public void uploadBegin() {
		// The flag is set before beforeUpload and the first send, because startUploadOrFinish and
		// doRequest return early without it.
		getMediaUpLoadController().setUploadContinue(true);
		beforeUpload();
		startUploadOrFinish();
	}
	
	//实现该方法可处理远程请求之前的动作
	public void beforeUpload(){}
	
	public void startUploadOrFinish() {
		if (!getMediaUpLoadController().isUploadContinue()){
			return;
		}
		//获取下一张要上传的照片
		final String currentPhoto = getMediaUpLoadController().getNextPhoto();
		
		// An empty path means the list is done: no request is sent, yet notifyUploadPhoto still
		// receives it, so subclasses can detect the end.
		if (!TextUtils.isEmpty(currentPhoto)){
			//在子线程中构建并发送请求，避免阻塞UI线程
			new Thread(new Runnable() {
				@Override
				public void run() {
					// buildRequester runs on this background thread, so overrides must not touch
					// views.
					doRequest(buildRequester(currentPhoto));
				}
			}).start();
		}
		notifyUploadPhoto(currentPhoto);
	}
	
	/**
	 * 通知子类即将上传的图片，进行一些UI展示
	 * @param currentPhoto
	 */
	public void notifyUploadPhoto(String currentPhoto){
		
	}

	
	public void doRequest(Requester requester) {
		synchronized (requestLock) {
			// Checked again under the lock because cancelUpload may run while the thread is
			// starting; a null requester is logged, and with no callback the chain stops there.
			if (!getMediaUpLoadController().isUploadContinue()){
				return;
			}
			if (requester == null) {
				LogCat.error("BaseMediaUploadActivity", "please Override buildRequester");
				return;
			}
			// Stored so cancelUpload can cancel the request in flight.
			requestKey = sendRequestWithNoDialog(requester, iRequestListener);
		}
	}
	
	//使用该方法，build需要上传的requester，子类根据自己的需求重写该方法
	public Requester buildRequester(String currentPhoto){
		// The default builds nothing, so nothing is uploaded unless a subclass overrides this.
		return null;
	}
	
	
	// 上传状态：1 成功，2 失败
	public IRequestListener iRequestListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			// onUploadSuccess can reject a server response, giving state 2 instead of 1; both
			// branches refresh the grid and move on to the next item.
			if (onUploadSuccess(jsonResponse, requestInfo)) {
				getMediaUpLoadController().setPhotoState(getMediaUpLoadController().getCurrentPhoto(), 1);
				adapterViewNotify();
				startUploadOrFinish();
			}else {
				getMediaUpLoadController().setPhotoState(getMediaUpLoadController().getCurrentPhoto(), 2);
				adapterViewNotify();
				startUploadOrFinish();
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
			// A failure marks the current item 2 and continues, so one bad item does not stop the
			// batch.
			getMediaUpLoadController().setPhotoState(getMediaUpLoadController().getCurrentPhoto(), 2);
			adapterViewNotify();
			startUploadOrFinish();
		}

		@Override
		public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			getMediaUpLoadController().setPhotoState(getMediaUpLoadController().getCurrentPhoto(), 2);
			adapterViewNotify();
			startUploadOrFinish();
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {
		}
	};
	
	public void adapterViewNotify(){
		if (mAdapter == null){
			LogCat.error(getClass().getSimpleName(), getClass().getSimpleName() + "BaseMediaUploadActivity.java中mdapter == null");
		}else{
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * By default every successful response counts as uploaded.
	 */
	public boolean onUploadSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
		return true;
	}
	
	public void cancelUpload() {
		synchronized (requestLock) {
			// The flag is cleared before cancelling, so a pending doRequest returns and no further
			// item is started.
			getMediaUpLoadController().setUploadContinue(false);
			cancelRequest(requestKey);
		}
	}

	/**
	 * 监测网络类型，并告知使用者是否通过了检测
	 * 网络类型为1、2、3时先提示流量消耗
	 * @param mobileFlowListener
	 */
	public void checkMobileFlow(MobileFlowListener mobileFlowListener){
		int networkType = Network.getNetworkType(mActivity);
		// Only types 1, 2 and 3 lead to a size estimate; any other value passes at once.
		if (networkType != 1 && networkType != 2 && networkType != 3) {
			mobileFlowListener.pass();
		} else {
			// Reads one path for the estimate, then rewinds the controller so uploadBegin starts
			// from the first pending item.
			String imagePath = getMediaUpLoadController().getNextPhoto();
			getMediaUpLoadController().resetIndex();
			showMobileFlow(imagePath,mobileFlowListener);
		}
	}

	private void showMobileFlow(String path,final MobileFlowListener mobileFlowListener) {
		final int uploadCount = getMediaUpLoadController().getPendingCount();
		// The estimate is the size of one image times the pending count: 1200 KB × 5 = 6000 > 5000
		// shows the dialog, while 800 KB × 5 = 4000 passes without asking.
		int totalSize = PhotoUpHelper.getImageSizeKb(path) * uploadCount;
		if (totalSize > FLOW_ALERT) {
			CommonDialogFactory.createDialogWithListeners(this, "本次上传大概将消耗" + totalSize + "KB流量，是否继续", "否", "是", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mobileFlowListener.cancel();
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mobileFlowListener.pass();
				}
			}).show();

		} else {
			mobileFlowListener.pass();
		}
	}
}
