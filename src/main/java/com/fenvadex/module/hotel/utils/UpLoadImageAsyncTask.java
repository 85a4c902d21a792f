/*
 * Runs image uploads on a background thread as an Android AsyncTask, reporting progress text to an
 * optional TextView and start and finish events to a listener. onPreExecute calls uploadStart,
 * doInBackground uploads each eligible entry through UploadUtil with the request JSON passed to
 * execute, and onPostExecute hands the result JSON to uploadFinish. stopRequested is written from
 * other threads and read by the loop, which checks it before each image.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.HotelUploadImageEntity;

import java.util.ArrayList;

/**
 * Uploads the images one by one, stopping at the first failed upload or when a stop is requested.
 * The result JSON holds isSuccess and, on a failed answer, ReasonDes from the server.
 */
public class UpLoadImageAsyncTask extends AsyncTask<JSONObject, String, JSONObject> {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * volatile so a stop set from the UI thread is seen by the background loop on its next
	 * iteration.
	 */
	private volatile boolean stopRequested;
    /**
     * Starts true so the loop runs; the first failed upload or exception sets it false and ends
     * the loop.
     */
    private boolean uploadSucceeded = true;
    private final ArrayList<HotelUploadImageEntity> imageEntries;
	private final Context context;
	private final TextView progressView;
    private final UpLoadStateListener stateListener;

    public UpLoadImageAsyncTask(Context ctx, ArrayList<HotelUploadImageEntity> imageUrlList,
                                TextView uploadProgress, UpLoadStateListener imageCallback) {
        context = ctx;
        imageEntries = imageUrlList;
        stateListener = imageCallback;
        progressView = uploadProgress;
    }

	@Override
	public JSONObject doInBackground(JSONObject... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16634, new Class[]{JSONObject[].class}, JSONObject.class);
        if (proxyResult.isSupported)
            return (JSONObject) proxyResult.result;
		int size = imageEntries.size();

        JSONObject resultLast = new JSONObject();
        resultLast.put("isSuccess", true);

		//图片上传地址
		String url = AppConstants.SERVER_URL + "mtools/hotelImg";

		UploadUtil uploadUtil = UploadUtil.getInstance(context);

		try {
			// A stop request does not interrupt an upload already running; it only prevents the
			// next one.
			for (int j = 0; !stopRequested && uploadSucceeded && j < size; j++) {
				// Entries with typeId "-2" are skipped; a null typeId throws here and is turned
				// into a failed result by the catch.
				if (imageEntries.get(j).getTypeId().equals("-2")) {
					continue;
				}
				String filePath = imageEntries.get(j).getUrl().replaceFirst("file://", "");
                // The counter uses the list index and size minus one: with three entries, one of
                // them "-2" and last, the uploads show (1/2) and (2/2).
                publishProgress(new String[]{"图片上传中(" + (j + 1) + "/" + (imageEntries.size() - 1) + ")"});
                // params[0] is read only when an entry is uploaded, so execute must be given at
                // least one JSONObject whenever any entry is not "-2".
                JSONObject reqResult = uploadUtil.uploadImage(filePath, url, params[0], imageEntries.get(j));
                uploadSucceeded = !reqResult
                        .getBooleanValue("IsError");
                if (!uploadSucceeded) {
                    resultLast.put("isSuccess", false);
                    resultLast.put("ReasonDes",
                            reqResult.get("ReasonDes"));
                }

			}
		} catch (Exception ex) {
            // Any exception ends the loop and returns a failed result.
            ex.printStackTrace();
            uploadSucceeded = false;
            resultLast.put("isSuccess", false);
		}
        return resultLast;
	}

    public boolean getUploadSucceeded() {
        return uploadSucceeded;
    }

    @Override
	public void onPostExecute(JSONObject uploadresult) {
        if (PatchProxy.proxy(new Object[]{uploadresult}, this, changeQuickRedirect, false, 16637, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        stateListener.uploadFinish(uploadresult);
		super.onPostExecute(uploadresult);
	}

	@Override
	public void onProgressUpdate(String... values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 16636, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress TextView is optional; null just suppresses the text.
        if (progressView != null)
			progressView.setText(values[0]);
		super.onProgressUpdate(values);
	}

	public void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
	}

	@Override
	public void onPreExecute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stateListener.uploadStart();
		super.onPreExecute();
    }


    public interface UpLoadStateListener {
		public abstract void uploadFinish(JSONObject uploadResult);

		public abstract void uploadStart();

		public abstract void uploadOneImageFinish(JSONObject uploadResult, String imageUrl);
    }
}
