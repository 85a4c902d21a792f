/*
 * Wraps a UniversalVideoView and its UniversalMediaController in one layout, so a screen such as
 * UniversalVideoActivity can drive playback through a single view. Construction inflates the
 * layout and links the controller to the video view. After that, the setters and playback calls
 * each delegate to one of the two children. The video view's callbacks are forwarded to an
 * optional VideoCallback, and mVideoPath remembers the last path so start() and replay() can use
 * it. Most delegating methods use the child views directly, so init must have run first.
 */
package com.qualerel.android.module.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.videoview.UniversalMediaController;
import com.qualerel.videoview.UniversalVideoView;

/**
 * 视频播放的控制面板
 */

public class VideoControlView extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = VideoControlView.class.getSimpleName();

	private UniversalVideoView mVideoView;
	private UniversalMediaController mMediaController;
	/**
	 * Optional, and checked each time an event arrives, so it may be set or replaced at any point
	 * after construction.
	 */
	private VideoCallback videoCallback;
	/**
	 * The last path given to setVideoPath. It stays empty until then, and in that state start()
	 * only logs.
	 */
	private String mVideoPath;


	/**
	 * All three constructors end in init, so every way of creating the view, including inflation
	 * from XML, gets its child views wired.
	 */
	public VideoControlView(Context context) {
		super(context);
		init(context);
	}

	public VideoControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void init(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29644, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}

		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the children of video_control directly to this
		// FrameLayout.
		inflater.inflate(R.layout.video_control, this);
		// Both children are looked up once by id here; the later delegates use these fields rather
		// than looking the views up again.
		mVideoView = (UniversalVideoView) ViewHolder.getCachedView(this, R.id.videoView);
		mMediaController = (UniversalMediaController) ViewHolder.getCachedView(this, R.id.media_controller);
		mVideoView.setMediaController(mMediaController);
		mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
			@Override
			public void onScaleChange(boolean largeSize) {
				// 切换全屏变小/放大
				if (PatchProxy.proxy(new Object[]{new Byte(largeSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29661, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Each forwarded event is dropped without notice when no VideoCallback is set.
				if (videoCallback != null) {
					videoCallback.onScaleChange(largeSize);
				}
			}

			@Override
			public void onPause(MediaPlayer mediaPlayer) {
				if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 29662, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
					return;
				}
				if (videoCallback != null) {
					videoCallback.onPause(mediaPlayer);
				}
			}

			@Override
			public void onStart(MediaPlayer mediaPlayer) {
				if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 29663, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
					return;
				}
				if (videoCallback != null) {
					videoCallback.onStart(mediaPlayer);
				}
			}

			// Buffering start and end are received but not forwarded, so VideoCallback has no
			// buffering events.
			@Override
			public void onBufferingStart(MediaPlayer mediaPlayer) {// 视频开始缓冲
			}

			@Override
			public void onBufferingEnd(MediaPlayer mediaPlayer) {// 视频缓冲结束
			}
		});
	}

	public void setCallback(VideoCallback callback) {
		this.videoCallback = callback;
	}

	public boolean isPlaying() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29651, new Class[]{}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Returns false instead of failing when the video view is missing.
		return mVideoView != null && mVideoView.isPlaying();
	}

	public int getCurrentPosition() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29652, new Class[]{}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		// Yields 0 when the video view is missing, the same value the activity treats as having no
		// position to restore.
		return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
	}

	public void pause() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29653, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}

		mVideoView.pause();
	}

	public void showError() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29655, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		mMediaController.showError();
	}

	public void hideError() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29654, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		mMediaController.hideError();
	}

	public void replay() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29656, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Stopping first and then setting the stored path again reloads the source before playing.
		// It calls the video view's start directly, so the empty-path check in start() does not
		// apply here.
		mVideoView.stopPlayback();
		mVideoView.setVideoPath(mVideoPath);
		mVideoView.start();
	}

	// ********************************************************************************
	// 设置参数相关
	// ********************************************************************************
	public void setTitle(String title) {
		if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 29645, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		mMediaController.setTitle(title);
	}

	public void setVideoPath(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 29646, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The video view receives the path before it is recorded here; the recorded copy is what
		// start() checks and replay() reloads.
		mVideoView.setVideoPath(url);
		this.mVideoPath = url;
	}

	public void start() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29647, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Until setVideoPath has stored a non-empty path, this only logs and never starts the
		// video view.
		if (TextUtils.isEmpty(mVideoPath)) {
			Log.d(TAG, "empty video url");
		} else {
			mVideoView.start();
		}
	}

	public void setScaleable(boolean scaleable) {
		if (PatchProxy.proxy(new Object[]{new Byte(scaleable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29648, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		mMediaController.setScalable(scaleable);
	}

	public void setFullscreen(boolean flag) {
		if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29649, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Fullscreen goes to the video view, while setScaleable goes to the controller.
		mVideoView.setFullscreen(flag);
	}

	public void seekTo(int postition) {
		if (PatchProxy.proxy(new Object[]{new Integer(postition)}, this, changeQuickRedirect, false, 29650, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		mVideoView.seekTo(postition);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29659, new Class[]{MediaPlayer.OnCompletionListener.class}, Void.TYPE).isSupported) {
			return;
		}
		// Completion and error listeners go straight to the video view and are not routed through
		// VideoCallback.
		mVideoView.setOnCompletionListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29660, new Class[]{MediaPlayer.OnErrorListener.class}, Void.TYPE).isSupported) {
			return;
		}
		mVideoView.setOnErrorListener(listener);
	}

	public void setOnErrorView(int layoutId) {
		if (PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 29657, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Both overloads only pass the error layout id or the error view on to the controller.
		mMediaController.setOnErrorView(layoutId);
	}

	public void setOnErrorView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29658, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		mMediaController.setOnErrorView(view);
	}

	/**
	 * 视频播放接口
	 */
	public interface VideoCallback {
		void onPause(MediaPlayer mediaPlayer); //视频暂停

		void onStart(MediaPlayer mediaPlayer); //视频开始播放或恢复播放

		/**
		 * The value passed here is the largeSize flag from the video view's onScaleChange.
		 */
		void onScaleChange(boolean isFullscreen); //全屏或非全屏切换时的回调
	}
}
