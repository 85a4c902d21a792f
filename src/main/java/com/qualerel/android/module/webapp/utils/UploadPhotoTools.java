/*
 * Opens a photo picker or upload screen for a web page's bridge call and sends the chosen or
 * uploaded images back to the page as JSON through the BridgeCallBack. startPhotoUpload reads the
 * call's parameters, chooses one of three result handlers by uploadType, registers it with
 * bridgeEnv to get a request code, and starts WeishequPhotoUploadActivity. For uploadType "2" the
 * result goes to sendSelectedPics, which replies with local paths and Base64 data. For every other
 * type it goes to dispatchUploadResult, which replies with server paths. currentCall, pendingCall
 * and pendingResult are shared state: a call restored in onCreate stands in when no call was
 * started, and a result with no call to answer is held in pendingResult.
 */
package com.qualerel.android.module.webapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.image.photoup.PhotoUpHelper;
import com.qualerel.android.module.webapp.activity.WeishequPhotoUploadActivity;
import com.qualerel.android.module.webapp.entity.utils.WebappActivityCache;
import com.qualerel.android.module.webapp.entity.utils.cbdata.PhotoInfoObject;
import com.qualerel.android.module.webapp.entity.utils.cbdata.UploadPhotoResObject;
import com.qualerel.android.module.webapp.entity.utils.params.UploadPhotoParamsObject;
import com.qualerel.android.module.webapp.utils.handler.IInstanceStateHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeEnv;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ListUtils;

import java.util.ArrayList;

public class UploadPhotoTools implements IInstanceStateHandler {
	/**
	 * Intent extra holding the list of server paths for uploaded images, read by
	 * dispatchUploadResult.
	 */
	private static final String KEY_IMAGE_SERVER_PATH_RESOURCE = "successImgUrl";
	public static ChangeQuickRedirect changeQuickRedirect;
	private BridgeEnv bridgeEnv;
	private BridgeCallBack bridgeCallBack;
	private H5CallContentWrapper h5CallContent;
	/**
	 * currentCall is replaced on each startPhotoUpload; pendingCall comes from saved state and is
	 * moved into currentCall by the first upload result that finds currentCall null.
	 */
	private H5CallTObject<UploadPhotoParamsObject> currentCall, pendingCall;
	/**
	 * JSON of an upload result that arrived when neither call was known; it is set back to null
	 * once a result is delivered.
	 */
	private String pendingResult;

	public UploadPhotoTools(BridgeEnv bridgeEnv, H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
		this.bridgeEnv = bridgeEnv;
		this.h5CallContent = h5CallContent;
		this.bridgeCallBack = bridgeCallBack;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each method begins with a PatchProxy check and returns at once when a patch reports that
		// it handled the call.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30893, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}

		// A null cache leaves pendingCall as it was; otherwise pendingCall becomes the call stored
		// in the cache's uploadPhotoObj.
		WebappActivityCache cache = (WebappActivityCache) savedInstanceState.getSerializable("WebappActivityCache");
		if (cache != null) {
			pendingCall = cache.uploadPhotoObj;
		}
	}

	@Override
	public void onProgressFinish() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Handles the result for uploadType "2". The request and result codes are not checked, so any
	 * non-null Intent is answered, and a null Intent sends nothing to the page.
	 */
	private void onSelectPicResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30896, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (data != null) {
			this.sendSelectedPics(data, h5CallContent);
		}
	}

	/**
	 * Handles the result for uploadType "3"; it ends in the same dispatch as the single-upload
	 * path.
	 */
	private void onMultiUploadResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30895, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (data != null) {
			dispatchUploadResult(data);
		}
	}

	/**
	 * Handles the result for any uploadType other than "2" and "3", including the default "0".
	 */
	private void onSingleUploadResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30894, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (data != null) {
			dispatchUploadResult(data);
		}
	}

	/**
	 * 分发处理图片上传结果
	 */
	private void dispatchUploadResult(Intent data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 30891, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// imageList stays unset unless the extra holds at least one path.
		UploadPhotoResObject uploadPhotoObj = new UploadPhotoResObject();
		String responseJson;
		String tagname = null;
		// Any exception here is ignored: the finally block still serializes whatever was built and
		// replies or stores the result.
		try {
			// 取到选择的照片图片服务器路径
			ArrayList<String> imageServerPathResource = data.getStringArrayListExtra(KEY_IMAGE_SERVER_PATH_RESOURCE);
			if (imageServerPathResource != null && imageServerPathResource.size() > 0) {
				ArrayList<PhotoInfoObject> imageList = new ArrayList<PhotoInfoObject>();
				// Example: the extra ["a","b"] gives two PhotoInfoObject entries whose
				// imageServerPath is "a" and then "b", in that order.
				for (int i = 0; i < imageServerPathResource.size(); i++) {
					PhotoInfoObject photoInfo = new PhotoInfoObject();
					photoInfo.imageServerPath = imageServerPathResource.get(i);
					imageList.add(photoInfo);
				}
				uploadPhotoObj.imageList = imageList;
			}
		} catch (Exception e) {

		} finally {
			responseJson = JsonHelper.getInstance().toJson(uploadPhotoObj);
			// A call restored from saved state answers this result only when no call was started
			// in this instance, and it is used at most once.
			if (currentCall == null && pendingCall != null) {
				currentCall = pendingCall;
				pendingCall = null;
			}

			if (currentCall != null && currentCall.param != null) {
				UploadPhotoParamsObject paramsObject = currentCall.param;
				// tagname is read from param.tagname. The launch in startPhotoUpload uses
				// projectTag instead.
				tagname = paramsObject.tagname;
			}
			if (currentCall != null) {
				bridgeCallBack.onResult(currentCall.CBPluginName, currentCall.CBTagName, tagname, responseJson);
				pendingResult = null;
			} else {
				// With no call to answer, the JSON is kept in pendingResult rather than sent.
				pendingResult = responseJson;
			}
		}
	}

	/**
	 * Replies to the given h5CallContent with the paths from the "selectPicList" extra. The list
	 * is empty, never null, when no paths arrive.
	 */
	public void sendSelectedPics(Intent data, H5CallContentWrapper h5CallContent) {
		if (PatchProxy.proxy(new Object[]{data, h5CallContent}, this, changeQuickRedirect, false, 30892, new Class[]{Intent.class, H5CallContentWrapper.class}, Void.TYPE).isSupported) {
			return;
		}
		UploadPhotoResObject uploadPhotoResObject = new UploadPhotoResObject();
		ArrayList<String> selectPics = data.getStringArrayListExtra("selectPicList");
		ArrayList<PhotoInfoObject> imageList = new ArrayList<>();
		if (!ListUtils.isEmpty(selectPics)) {
			for (String selectPath : selectPics) {
				PhotoInfoObject photo = new PhotoInfoObject();
				photo.imageLocalPath = selectPath;
				// Every selected file is read and Base64-encoded inside this loop, so the time
				// taken grows with the count and size of the images.
				photo.imageBase64 = PhotoUpHelper.encodeImageFileToBase64(selectPath);
				imageList.add(photo);
			}
		}
		uploadPhotoResObject.imageList = imageList;
		bridgeCallBack.onResult(h5CallContent, uploadPhotoResObject);
	}

	public void startPhotoUpload() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// bridgeEnv.context must be an Activity for this cast to succeed.
		Activity activity = (Activity) bridgeEnv.context;
		// Defaults to 5. A numeric string such as "9" gives 9, while an empty value or text such
		// as "abc" keeps 5.
		int imgCount = 5;
		String tagname = null;

		// If the call has no param, the method returns without launching, but currentCall is still
		// left set to that call.
		currentCall = h5CallContent.getH5CallContentObject(UploadPhotoParamsObject.class);
		if (currentCall.param == null) {
			return;
		}
		if (!TextUtils.isEmpty(currentCall.param.imgCount)) {
			try {
				imgCount = Integer.parseInt(currentCall.param.imgCount);
			} catch (Exception ex) {

			}
		}
		tagname = currentCall.param.projectTag;
		// An empty uploadType becomes "0", which takes the final branch.
		if (TextUtils.isEmpty(currentCall.param.uploadType)) {
			currentCall.param.uploadType = "0";
		}
		if ("2".equals(currentCall.param.uploadType)) {//图片选择前端处理
			// All three branches launch with the same arguments. Only the callback registered for
			// the returned request code differs, and that code is what routes the result back
			// here.
			int requestCode = bridgeEnv.addActivityResultCallback((requestCode1, resultCode, data) -> onSelectPicResult(requestCode1, resultCode, data));
			WeishequPhotoUploadActivity.runActivityForResult(activity, imgCount, tagname, requestCode, null, currentCall.param.uploadType, currentCall.param.upToServer, null, currentCall.param.singleCamera);
		} else if ("3".equals(currentCall.param.uploadType)) {
			int requestCode = bridgeEnv.addActivityResultCallback((requestCode1, resultCode, data) -> onMultiUploadResult(requestCode1, resultCode, data));
			WeishequPhotoUploadActivity.runActivityForResult(activity, imgCount, tagname, requestCode, null, currentCall.param.uploadType, currentCall.param.upToServer, null, currentCall.param.singleCamera);
		} else {
			int requestCode = bridgeEnv.addActivityResultCallback((requestCode1, resultCode, data) -> onSingleUploadResult(requestCode1, resultCode, data));
			WeishequPhotoUploadActivity.runActivityForResult(activity, imgCount, tagname, requestCode, null, currentCall.param.uploadType, currentCall.param.upToServer, null, currentCall.param.singleCamera);
		}
	}

}
