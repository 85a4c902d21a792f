/*
 * Runs Android screen recording as a single shared instance. It checks storage and audio
 * permissions, gets a MediaProjection through the system capture prompt, picks an AVC encoder and
 * output size, and runs a ScreenRecorder that writes an MP4 into a DCIM subfolder. The usual order
 * is requestRecordingPermissions, then startCapture, which launches the prompt; the caller
 * forwards the activity result to onCaptureResult, and stopRecording ends the session. Every
 * outcome reaches Callback.onResult2 as a map whose "status" holds one of the string codes. The
 * projection, recorder and virtual display are shared state, and lifecycle callbacks on the
 * Application tear them down when any activity pauses or is destroyed.
 */
package com.qualerel.android.module.screenrecorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class ScreenRecorderUtil {

	private static final String KEY_WIDTH = "width";
	private static final String KEY_HEIGHT = "height";
	private static final String KEY_DPI = "dpi";
	private static final String KEY_DIR_NAME = "dirName";
	private static final String KEY_STATUS = "status";

	/**
	 * The codes are strings, not ints, and are always stored under KEY_STATUS in the maps given to
	 * Callback.onResult2.
	 */
	private static final String STATUS_SUCCESS = "0";
	private static final String STATUS_NOT_SUPPORTED = "1";
	private static final String STATUS_GO_TO_SETTING = "2";
	private static final String STATUS_PERMISSION_DENIED = "3";
	private static final String STATUS_USER_CANCELLED = "4";
	private static final String STATUS_ALREADY_RECORDING = "5";
	private static final String STATUS_NOT_RECORDING = "6";
	private static final String STATUS_FAILED = "7";
	/**
	 * KEY_PATH is set only in the success map from stopRecording, and holds the recorder's saved
	 * file path.
	 */
	private static final String KEY_PATH = "path";
	/**
	 * These permissions are requested as one batch, and the same array is passed to the settings
	 * dialog when any of them is denied.
	 */
	private static final String[] REQUIRED_PERMISSIONS = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO};
	private static final String VIDEO_AVC = "video/avc";
	private static final String AUDIO_AAC = "audio/mp4a-latm";
	private final String TAG = "ScreenRecorderUtil";

	private MediaProjection mediaProjection;
	private ScreenRecorder recorder;
	private VirtualDisplay virtualDisplay;
	/**
	 * videoCodecs and audioCodecs are filled by the asynchronous lookups started in the
	 * constructor. Until those lookups finish the fields are null, so the lookup methods below run
	 * a synchronous search instead.
	 */
	private MediaCodecInfo[] videoCodecs;
	private MediaCodecInfo[] audioCodecs;

	/**
	 * This raw map comes from setParams and its values are cast to String. It is read at recording
	 * time for the width, height and directory name.
	 */
	private Map params;
	/**
	 * A value of -1 means the original system UI flags have not been captured yet. They are
	 * captured once and never reset, so every later restore returns to that first value.
	 */
	private int savedUiVisibility = -1;

	/**
	 * INSTANCE is built when this holder class is first initialized, which happens on the first
	 * getInstance call. JVM class initialization ensures that the constructor runs only once.
	 */
	public static class SingletonHolder {
		private SingletonHolder() {
		}

		private static final ScreenRecorderUtil INSTANCE = new ScreenRecorderUtil();

		public static ScreenRecorderUtil getInstance() {
			return INSTANCE;
		}
	}

	// single instance
	public static ScreenRecorderUtil getInstance() {
		return SingletonHolder.getInstance();
	}

	/**
	 * Both encoder searches run in the background, and their results are assigned whenever they
	 * arrive.
	 */
	private ScreenRecorderUtil() {
		Utils.findEncodersByTypeAsync(VIDEO_AVC, new Utils.Callback() {
			@Override
			public void onResult(MediaCodecInfo[] mediaCodecInfo) {
				videoCodecs = mediaCodecInfo;
			}
		});
		Utils.findEncodersByTypeAsync(AUDIO_AAC, new Utils.Callback() {
			@Override
			public void onResult(MediaCodecInfo[] mediaCodecInfo) {
				audioCodecs = mediaCodecInfo;
			}
		});
	}

	/**
	 * 请求录屏权限
	 */
	public static void requestRecordingPermissions(final BaseActivity activity, final Callback callback) {
		// Before Lollipop, status "1" is reported at once and the user is never asked for
		// anything.
		if (!isLollipopOrLater()) {
			Map params = new HashMap();
			params.put(KEY_STATUS, STATUS_NOT_SUPPORTED);
			callback.onResult2(params);
		} else {
			activity.requestPermissionsByClick(activity, REQUIRED_PERMISSIONS, 1, new PermissionListener() {
				@Override
				public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
					//权限授予结果
					final ArrayList<String> grantedPermissions = new ArrayList<String>();
					ArrayList<String> deniedPermissions = new ArrayList<String>();
					ArrayList<String> deniedPermissionsForever = new ArrayList<String>();
					// DENIED_FOREVER entries are put in both lists, so any denial at all takes the
					// settings-dialog branch below.
					for (int i = 0; i < permissions.length; i++) {
						if (grantResults[i] == PermissionConfig.GRANTED) {//authorized
							grantedPermissions.add(permissions[i]);
						} else if (grantResults[i] == PermissionConfig.DENIED) {//unauthorized
							deniedPermissions.add(permissions[i]);
						} else if (grantResults[i] == PermissionConfig.DENIED_FOREVER) {//forbidden
							deniedPermissions.add(permissions[i]);
							deniedPermissionsForever.add(permissions[i]);
						}
					}
					// If anything is denied, the dialog reports "2" when the user goes to settings
					// and "3" when they cancel. onPermissionGranted fires only when nothing was
					// denied and at least one permission was granted, so an empty result array
					// produces no callback at all.
					if (deniedPermissions.size() > 0 || deniedPermissionsForever.size() > 0) {//has permission denied


						PermissionUtils.showGotoSettingDialogsWithListener(activity, REQUIRED_PERMISSIONS, new PermissionUtils.GotoSettingDialogListener() {
							@Override
							public void onGotoSetting() {
								Map params = new HashMap();
								params.put(KEY_STATUS, STATUS_GO_TO_SETTING);
								callback.onResult2(params);
							}

							@Override
							public void onCancel() {
								Map params = new HashMap();
								params.put(KEY_STATUS, STATUS_PERMISSION_DENIED);
								callback.onResult2(params);
							}
						});
					} else if (grantedPermissions.size() > 0) {
						callback.onPermissionGranted();
					}
				}
			});
		}
	}

	/**
	 * 开始录屏
	 */
	public boolean startCapture(Activity mActivity, int requestCode, Callback callback) {
		// Without a projection, this launches the system consent screen and returns true. The
		// caller must then pass the matching activity result to onCaptureResult. With an existing
		// projection, recording starts directly, the outcome goes only through the callback, and
		// the method returns false.
		if (mediaProjection == null) {
			MediaProjectionManager manager = (MediaProjectionManager) mActivity
					.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			final Intent captureIntent = manager.createScreenCaptureIntent();
			mActivity.startActivityForResult(captureIntent, requestCode);
		} else {
			Map params = new HashMap();
			if (recorder != null) {
				params.put(KEY_STATUS, STATUS_ALREADY_RECORDING);
				callback.onResult2(params);
				return false;
			}
			boolean result = startRecording(mActivity, mediaProjection);
			params.put(KEY_STATUS, result ? STATUS_SUCCESS : STATUS_FAILED);
			callback.onResult2(params);
			return false;
		}
		return true;
	}

	public void onCaptureResult(Activity mActivity, int resultCode, final Intent data, Callback callback) {
		if (!isLollipopOrLater()) {
			return;
		}
		// If a recording is already running, the newly granted data intent is ignored and status
		// "5" is reported.
		if (recorder != null) {
			Map params = new HashMap();
			params.put(KEY_STATUS, STATUS_ALREADY_RECORDING);
			callback.onResult2(params);
			return;
		}
		Map params = new HashMap();
		if (resultCode == Activity.RESULT_OK) {
			MediaProjectionManager manager = (MediaProjectionManager) mActivity
					.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			MediaProjection mediaProjection = manager.getMediaProjection(resultCode, data);
			if (mediaProjection == null) {
				LogCat.error(TAG, "media projection is null");
				params.put(KEY_STATUS, STATUS_FAILED);
				callback.onResult2(params);
				return;
			}
			// Lifecycle callbacks are registered only once a projection exists, so pausing the
			// consent screen beforehand does not trigger interruptRecording.
			registerLifecycleCallbacks(mActivity.getApplication());

			// media projection
			this.mediaProjection = mediaProjection;
			// The Handler is bound to the calling thread's looper, which must exist. If the system
			// stops the projection, the recorder, display and projection are released.
			this.mediaProjection.registerCallback(projectionCallback, new Handler());
			boolean result = startRecording(mActivity, mediaProjection);
			params.put(KEY_STATUS, result ? STATUS_SUCCESS : STATUS_FAILED);

		} else {
			params.put(KEY_STATUS, STATUS_USER_CANCELLED);
		}
		callback.onResult2(params);
	}


	/**
	 * Only the recorder is cleared here; the projection and virtual display are kept, so the next
	 * startCapture reuses them without a new prompt. The scan broadcast makes the finished file
	 * visible to media apps.
	 */
	public void stopRecording(Activity mActivity, Callback callback) {
		Map params = new HashMap();
		if (recorder != null) {
			recorder.quit();
			params.put(KEY_STATUS, STATUS_SUCCESS);
			params.put(KEY_PATH, recorder.getSavedPath());
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(recorder.getSavedPath())));
			mActivity.sendBroadcast(intent);
		} else {
			params.put(KEY_STATUS, STATUS_NOT_RECORDING);
		}
		recorder = null;
		callback.onResult2(params);
		setNavigationBarVisible(mActivity, true);
	}

	public static Map createFailedStatus() {
		Map params = new HashMap();
		params.put(KEY_STATUS, STATUS_FAILED);
		return params;
	}

	/**
	 * The size comes from the decor root view. A view that is not laid out reports 0, which
	 * getCandidateSizes replaces with 1080x1920. No encoder or size yields false with no side
	 * effects, while a failed mkdirs releases any recorder and yields false. A sample file name is
	 * "Screenrecorder-<time>-720x1280.mp4". The audio config is always null here.
	 */
	private boolean startRecording(Activity mActivity, MediaProjection mediaProjection) {
		VideoEncodeConfig video = createVideoConfig(mActivity.getWindow().getDecorView().getRootView().getWidth(), mActivity.getWindow().getDecorView().getRootView().getHeight());
		AudioEncodeConfig audio = createAudioConfig();
		if (video == null) {
			return false;
		}
		File dir = getOutputDir();
		if (!dir.exists() && !dir.mkdirs()) {
			releaseRecorder();
			return false;
		}
		setNavigationBarVisible(mActivity, false);
		final String name = "Screenrecorder-" + DateGetter.getInstance().getCurrentTime() + "-" + video.width + "x" + video.height + ".mp4";
		File file = new File(dir, name);
		LogCat.debug(TAG, "Create recorder with :" + video + " \n " + audio + "\n " + file);
		recorder = createRecorder(mediaProjection, video, audio, file);
		recorder.start();
		return true;
	}

	/**
	 * The params must be set before recording starts to affect the size and output folder.
	 */
	public void setParams(Map params) {
		this.params = params;
	}

	public abstract static class Callback {
		public abstract void onResult2(Map params);

		public abstract void onPermissionGranted();
	}

	private static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * The fixed settings are 4,000,000 bits per second, 24 frames per second from getFrameRate,
	 * and an I-frame interval of 7.
	 */
	private VideoEncodeConfig createVideoConfig(int width, int height) {
		final int bitrate = 4000000;
		final String codecName = pickVideoCodecName();
		if (codecName == null) {
			return null;
		}
		final int framerate = getFrameRate();
		int iframe = 7;
		int[] sizeResult = pickSupportedSize(codecName, width, height);
		if (sizeResult == null || sizeResult.length != 2) {
			return null;
		}
		return new VideoEncodeConfig(sizeResult[0], sizeResult[1], bitrate, framerate, iframe, codecName, VIDEO_AVC, null);
	}

	private int getFrameRate() {
		return 24;
	}

	private AudioEncodeConfig createAudioConfig() {
		return null;
	}

	/**
	 * Returns the AAC encoder whose name matches exactly, or null when none matches. A lookup is
	 * run synchronously if the asynchronous one has not finished.
	 */
	private MediaCodecInfo findAudioCodec(String codecName) {
		if (codecName == null) {
			return null;
		}
		if (audioCodecs == null) {
			audioCodecs = Utils.findEncodersByType(AUDIO_AAC);
		}
		MediaCodecInfo result = null;
		for (int i = 0; i < audioCodecs.length; i++) {
			MediaCodecInfo codecInfo = audioCodecs[i];
			if (codecInfo.getName().equals(codecName)) {
				result = codecInfo;
				break;
			}
		}
		return result;
	}

	/**
	 * Candidates are tried from last to first: the screen or requested size, then 1080x2300, down
	 * to 360x480. The first size the codec supports at 24 fps wins. For example, if 1440x3040 and
	 * 1080x2300 are both rejected but 1080x1920 is accepted, the result is {1080, 1920}. If no
	 * size fits, the result is null and recording does not start.
	 */
	private int[] pickSupportedSize(String codecName, int width, int height) {
		int[][] sizes = getCandidateSizes(width, height);
		MediaCodecInfo codecInfo = findVideoCodec(codecName);
		if (codecInfo == null) {
			return null;
		}
		VideoCapabilities caps = codecInfo.getCapabilitiesForType(VIDEO_AVC).getVideoCapabilities();
		for (int i = sizes.length - 1; i >= 0; i--) {
			int[] size = sizes[i];
			if (size.length < 2) {
				continue;
			}
			int w = size[0];
			int h = size[1];
			double framerate = getFrameRate();
			if (w > 100 && h > 100 && caps.isSizeSupported(w, h) && caps.areSizeAndRateSupported(w, h, framerate)) {
				return new int[]{w, h};
			}
		}
		return null;
	}

	/**
	 * Params, when set, replace the view size even if the view size is usable. Any width or height
	 * of 100 or less after parsing, from either source, falls back to 1080x1920. The chosen size
	 * is always the last entry.
	 */
	private int[][] getCandidateSizes(int width, int height) {
		if (params != null) {
			width = StringConversionUtil.parseInt((String) params.get(KEY_WIDTH), 0);
			height = StringConversionUtil.parseInt((String) params.get(KEY_HEIGHT), 0);
			if (width <= 100 || height <= 100) {
				width = 1080;
				height = 1920;
			}
		} else {
			if (width <= 100 || height <= 100) {
				width = 1080;
				height = 1920;
			}
		}

		return new int[][]{
				new int[]{360, 480},
				new int[]{480, 720},
				new int[]{720, 1080},
				new int[]{720, 1280},
				new int[]{1080, 1920},
				new int[]{1080, 2300},
				new int[]{width, height}
		};
	}

	/**
	 * Returns the AVC encoder whose name matches exactly, or null when none matches.
	 */
	private MediaCodecInfo findVideoCodec(String codecName) {
		if (codecName == null) {
			return null;
		}
		if (videoCodecs == null) {
			videoCodecs = Utils.findEncodersByType(VIDEO_AVC);
		}
		MediaCodecInfo result = null;
		for (int i = 0; i < videoCodecs.length; i++) {
			MediaCodecInfo codecInfo = videoCodecs[i];
			if (codecInfo.getName().equals(codecName)) {
				result = codecInfo;
				break;
			}
		}
		return result;
	}

	/**
	 * use the first available encoder
	 */
	private String pickVideoCodecName() {
		// A synchronous lookup runs here when the asynchronous one has not delivered yet. An empty
		// encoder list makes createVideoConfig return null.
		if (videoCodecs == null) {
			videoCodecs = Utils.findEncodersByType(VIDEO_AVC);
		}
		if (videoCodecs.length >= 1) {
			return videoCodecs[0].getName();
		}
		return null;
	}

	/**
	 * The virtual display is created once, without a surface, and reused across recordings. It is
	 * resized only when its current size differs from the chosen video size.
	 */
	private VirtualDisplay createOrResizeDisplay(MediaProjection mediaProjection, VideoEncodeConfig video) {
		if (virtualDisplay == null) {
			virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder-display0",
					video.width, video.height, 1 /*dpi*/,
					1 /*flags*/,
					null /*surface*/, null, null);
		} else {
			// resize if size not matched
			Point size = new Point();
			virtualDisplay.getDisplay().getSize(size);
			if (size.x != video.width || size.y != video.height) {
				virtualDisplay.resize(video.width, video.height, 1);
			}
		}
		return virtualDisplay;
	}

	/**
	 * On an error stop, the recorder is released on the main thread and the partial output file is
	 * deleted, and any exception during that cleanup is swallowed. A stop without an error does
	 * nothing here.
	 */
	private ScreenRecorder createRecorder(MediaProjection mediaProjection, VideoEncodeConfig video,
										  AudioEncodeConfig audio, final File output) {
		final VirtualDisplay display = createOrResizeDisplay(mediaProjection, video);
		ScreenRecorder r = new ScreenRecorder(video, audio, display, output.getAbsolutePath());
		r.setCallback(new ScreenRecorder.Callback() {
			@Override
			public void onStop(Throwable error) {
				if (error != null) {
					try {
						postToMainHandler(new Runnable() {
							@Override
							public void run() {
								releaseRecorder();
							}
						});
						error.printStackTrace();
						output.delete();
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onRecording(long presentationTimeUs) {

			}
		});
		return r;
	}

	/**
	 * This runs when the system ends the projection. It frees the recorder, display and
	 * projection, but leaves the navigation bar and the lifecycle callbacks unchanged.
	 */
	private MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
		@Override
		public void onStop() {
			releaseRecorder();
			if (virtualDisplay != null) {
				virtualDisplay.release();
				virtualDisplay = null;
			}
			if (mediaProjection != null) {
				mediaProjection.unregisterCallback(projectionCallback);
				mediaProjection = null;
			}
		}
	};

	/**
	 * Files go to DCIM/<dirName>. The default name is "Recordings", which params can override, but
	 * Meizu devices always use "Video".
	 */
	private File getOutputDir() {
		String dirName = "Recordings";
		if (params != null && params.get(KEY_DIR_NAME) != null) {
			dirName = (String) params.get(KEY_DIR_NAME);
		}
		if ("meizu".equalsIgnoreCase(Build.BRAND)) {
			dirName = "Video";
		}
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirName);
	}

	/**
	 * Only the recorder is freed here, so the display and projection remain available for reuse.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			recorder.quit();
			recorder = null;
		}
	}

	public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {
			// This fires for a pause of any activity in the application, not just the one that
			// started recording.
			interruptRecording(activity);
		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			releaseResources(activity);
		}
	};

	/**
	 * The path is read before releaseRecorder clears the recorder field. The partial file is
	 * deleted 100 ms later on the calling thread's looper. The full teardown that follows means
	 * the next startCapture shows the consent prompt again.
	 */
	private void interruptRecording(Activity mActivity) {
		if (recorder != null) {
			final String outputPath = recorder.getSavedPath();
			releaseRecorder();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						new File(outputPath).delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 100);
			UiKit.showShortToast("录制视频中断，请在录制中不要做其他操作", mActivity);
		}
		releaseResources(mActivity);
		setNavigationBarVisible(mActivity, true);
	}

	/**
	 * This is skipped entirely for debug builds on Genymotion. Hiding ORs in
	 * SYSTEM_UI_FLAG_HIDE_NAVIGATION, and showing restores the first captured flags. For example,
	 * if the saved flags are 0, hiding sets only the hide flag and showing sets 0.
	 */
	private void setNavigationBarVisible(Activity mActivity, boolean visible) {
		if (BuildConfigHelper.isDebug() && isGenymotionDevice()) {
			return;
		}
		View rootView = mActivity.getWindow().getDecorView();
		if (savedUiVisibility < 0) {
			savedUiVisibility = rootView.getSystemUiVisibility();
		}
		int currentUiVisibility = visible ? savedUiVisibility :
				(savedUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		rootView.setSystemUiVisibility(currentUiVisibility);
	}

	private boolean isGenymotionDevice() {
		return "genymotion".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * The projection callback is unregistered before stop(), so stopping does not re-enter
	 * projectionCallback. The surface is detached before the display is released.
	 */
	private void releaseResources(Activity activity) {
		releaseRecorder();
		unregisterLifecycleCallbacks(activity.getApplication());
		if (virtualDisplay != null) {
			virtualDisplay.setSurface(null);
			virtualDisplay.release();
			virtualDisplay = null;
		}
		if (mediaProjection != null) {
			mediaProjection.unregisterCallback(projectionCallback);
			mediaProjection.stop();
			mediaProjection = null;
		}
	}

	private void registerLifecycleCallbacks(Application application) {
		application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	private void unregisterLifecycleCallbacks(Application application) {
		application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	/**
	 * The handler is bound to the main looper and is used only to post runnables; handleMessage
	 * does nothing.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private void postToMainHandler(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
