/*
 * Full-screen video player screen reached through the URL router: it reads the video URL and title
 * from the launching intent, hands them to a VideoControlView and starts playback at once. The
 * playback position is carried across pause, resume and state restoration through mSeekPosition.
 * The completion and error listeners each post a TrendVideoLoadTime event at most once per
 * activity instance, guarded by their flags. Lifecycle methods also report to the NBS
 * instrumentation, whose begin and end calls bracket each callback.
 */
package com.qualerel.android.module.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.video.trend.TrendVideoLoadTime;
import com.qualerel.trend.TrendClient;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

/**
 * 视频播放
 *
 */
@NBSInstrumented
@Router(project = "video", module = "universalVideo", visibility = Visibility.OUTER)
@Interceptors({@Interceptor(value = "key_video_url", name = "keycheck")})
public class UniversalVideoActivity extends Activity {
	// Checked at the top of each patched method; when PatchProxy reports isSupported, the method
	// returns early without running its own body.
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "UniversalVideoActivity";
	private static final String KEY_VIDEO_URL = "key_video_url";
	private static final String KEY_VIDEO_TITLE = "key_video_title";
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

	public NBSTraceUnit _nbs_trace;

	public VideoControlView videoControlView;
	private String videoUrl;
	private String videoTitle;

	// Position to resume from. It is captured in onPause only while playing, zeroed on completion,
	// and saved and restored through the state bundle. onResume uses it only when it is positive.
	private int mSeekPosition;
	private long startTime; // 用于视频加载事实的计时
	// Neither flag nor startTime goes into the saved bundle, so a recreated activity starts fresh
	// and can report each event again.
	private boolean hasRecordCompletion; // 用于记录视频播放完毕事件,防止重复发送
	private boolean hasRecordError; // 用于记录播放错误,防止重复发送

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before the patch check, so every return path below must call
		// activityCreateEndIns to close it.
		NBSTraceEngine.startTracing(this.getClass().getName());
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29635, new Class[]{Bundle.class}, Void.TYPE)
				.isSupported) {
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_universal_video);
		// Taken before the view is set up, so the completion duration covers loading as well as
		// playing.
		startTime = System.currentTimeMillis();

		init(getIntent());

		// Without a URL there is nothing to play, so the screen closes before videoControlView is
		// assigned; this is why onPause null-checks the view.
		if (TextUtils.isEmpty(videoUrl)) {
			Log.d(TAG, "empty video url");
			finish();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		videoControlView = (VideoControlView) findViewById(R.id.videoViewTest);
		videoControlView.setTitle(videoTitle);
		// The path must be set before start(), because VideoControlView.start only plays once a
		// non-empty path has been stored.
		videoControlView.setVideoPath(videoUrl);
		videoControlView.setScaleable(true);
		videoControlView.requestFocus();
		videoControlView.start();
		// 全屏播放
		videoControlView.setFullscreen(true);
		videoControlView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 29641, new Class[]{MediaPlayer.class}, Void.TYPE)
						.isSupported) {
					return;
				}
				// Resetting to zero stops onResume from seeking back to the end of a finished
				// video.
				mSeekPosition = 0;
				if (!hasRecordCompletion) {
					// For example, an activity created at 10000 and completed at 70000 posts
					// "60000" as the value.
					long duration = System.currentTimeMillis() - startTime;
					TrendClient.newCommand(TrendVideoLoadTime.class)
							.type("universal_video_completion")
							.setVal(String.valueOf(duration))
							.post();
					hasRecordCompletion = true;
				}
				Log.d(TAG, "onCompletion ");
			}
		});
		videoControlView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 29642, new Class[]{MediaPlayer.class, int.class, int.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}

				Log.d(TAG, "onError " + what + ", " + extra);
				// Only the first error's what and extra codes are reported per instance; later
				// errors are only logged.
				if (!hasRecordError) {
					TrendClient.newCommand(TrendVideoLoadTime.class)
							.type("universal_video_error")
							.errorWhat(String.valueOf(what))
							.errorExtra(String.valueOf(extra))
							.post();
					hasRecordError = true;
				}
				// Returning false leaves the error marked as not handled by this listener.
				return false;
			}
		});
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void init(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29636, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}

		if (intent != null) {
			videoUrl = intent.getStringExtra(KEY_VIDEO_URL);
			videoTitle = intent.getStringExtra(KEY_VIDEO_TITLE);
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29638, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}

		super.onPause();
		Log.d(TAG, "onPause ");
		// The position is captured only while playing, so a video already paused by the user keeps
		// whatever mSeekPosition held before.
		if (videoControlView != null && videoControlView.isPlaying()) {
			mSeekPosition = videoControlView.getCurrentPosition();
			Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
			videoControlView.pause();
		}
	}

	/**
	 * 在Activity异常销毁时,保存当前播放位置
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 29639, new Class[]{Bundle.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState Position=" + videoControlView.getCurrentPosition());
		// Saves mSeekPosition, the value captured in onPause, not the live position logged on the
		// line above.
		outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}

	/**
	 * 初始化存储的位置
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29640, new Class[]{Bundle.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when the key is absent, and onResume treats 0 as having no saved
		// position.
		mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
		Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29637, new Class[]{}, Void.TYPE).isSupported) {
			NBSAppInstrumentation.activityResumeEndIns();
			return;
		}
		super.onResume();
		Log.e(TAG, "onResume " + mSeekPosition);
		// 初始化时mSeekPosition=0,重新播放
		if (mSeekPosition > 0) {
			// For example, a video paused at 42000 seeks back to 42000 and restarts; the first
			// resume after onCreate sees 0 and relies on the start() already called there.
			videoControlView.seekTo(mSeekPosition);
			videoControlView.start();
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		// onStart, onStop and onRestart only forward lifecycle events to NBS around the framework
		// calls and have no patch check.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
