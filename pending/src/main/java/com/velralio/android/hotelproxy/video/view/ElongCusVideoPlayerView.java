/*
 * Wraps an ExoPlayer in a FrameLayout that inflates a custom layout, plays a local file or a
 * streamed URL, and reports ready, finished and error events through VideoPlayEventListener.
 * Construction builds the player and its state listener, sets the portrait resize mode, installs
 * swipe gestures and starts orientation detection. Hosts then call startPlay or setVideoUrl plus
 * rePlay, and drive onResume, onPause and onDestroy from their own lifecycle. Swipe seeking
 * depends on totalTime and unitLength, which openPlayer resets and the READY state handler fills
 * in. Sound state is shared by the mute button, setVoiceStatus and makeSoundOff/makeSoundOn
 * through prevVolume.
 */
package com.velralio.android.hotelproxy.video.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.video.internal.OrientationDetector;
import com.velralio.android.hotelproxy.video.internal.SimpleHotelPlayerView;
import com.velralio.android.hotelproxy.video.internal.Utils;
import com.velralio.android.hotelproxy.video.internal.VideoCache;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

/**
 * Acts as its own click handler and orientation listener; setOrientationHide casts getContext() to
 * Activity, so the view must be created with an Activity context.
 */
@NBSInstrumented
public class ElongCusVideoPlayerView extends FrameLayout implements View.OnClickListener, OrientationDetector.OrientationChangeListener {


    /**
     * Hook object passed to the PatchProxy.proxy guards; when a guard reports isSupported, the
     * hook's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ElongCusVideoPlayerView";
    private static final int hideView = 1002;

    private View view;

    private SimpleHotelPlayerView playerView;

    private SimpleExoPlayer player;

    /**
     * Snapshot taken in onDestroy and read by initializePlayer; at construction these are still 0,
     * 0 and false, so the new player starts paused at the start of window 0.
     */
    private long playbackPosition;
    private int currentWindow;
    private boolean playWhenReady;
    //是否循环播放,默认不循环
    private boolean isLoopPlay = false;

    /**
     * Created lazily by enableOrientationDetect the first time orientation detection is allowed.
     */
    private OrientationDetector mOrientationDetector;

    //用户点击按钮事件监听
    public VideoPlayEventListener playEventListener;
    //当前是否有声音
    private boolean skipSilence = true;
    //静音前的音量 默认为0
    private float prevVolume = 0f;
    //缩略图URL
    private String thumbnailPictureURL;
    //视频总时长
    private long totalTime;
    //每滑动一个单位长度增加或者减去的播放时长值
    private long unitLength;

    /**
     * Volume change per pixel of vertical swipe, set to 1 divided by the screen height in pixels.
     */
    private float volumeUnitLength;

    /**
     * Kept in a field so onDestroy can remove the same instance that initializePlayer added.
     */
    private ComponentListener componentListener;
    //水平播放状态
    public static final int horizontalPlayStatus = 0;
    //垂直播放状态
    public static final int verticalPlayStatus = 1;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_UP measures the swipe from them.
     */
    private int xPos;
    private int yPos;

    private long totalFlow;

    private boolean editMode;

    /**
     * Kept so rePlay can reopen the same source.
     */
    private String videoUrl;

    /**
     * Directory for streamed video data, rebuilt on each network open from the external cache dir.
     */
    private String cacheVideoPath;

    /**
     * Set only by makeSoundOff and makeSoundOn; the mute button and setVoiceStatus track sound in
     * skipSilence instead.
     */
    private boolean isSoundOff;

    public boolean isSoundOff() {
        return isSoundOff;
    }

    /**
     * When true, onOrientationChanged ignores rotation.
     */
    private boolean isOnlyOneOrientation;

    /**
     * Stores the flag first because enableOrientationDetect reads it to decide whether to create
     * the detector or only pass the flag on.
     */
    public void setOnlyOneOrientation(boolean onlyOneOrientation) {
        // Every guarded method starts like this: when the hook handles the call, the method
        // returns at once and none of its own body runs.
        if (PatchProxy.proxy(new Object[]{new Byte(onlyOneOrientation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4437, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isOnlyOneOrientation = onlyOneOrientation;
        enableOrientationDetect();
    }

    /**
     * Each constructor ends in initVideoView, so the player exists as soon as the view is built.
     */
    public ElongCusVideoPlayerView(Context context) {
        super(context);
        initVideoView();
    }

    public ElongCusVideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public ElongCusVideoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    //设置PlayerView 的缩放模式
    public void setPlayMode(int playMode) {
        if (PatchProxy.proxy(new Object[]{playMode}, this, changeQuickRedirect, false, 4438, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != playerView) {
            // playerView is set in initVideoView, so the null check only matters if a hook skipped
            // that body.
            playerView.setResizeMode(playMode);
        }
    }

    //设置声音播放状态 2和3都会静音
    public void setVoiceStatus(int voiceStatus) {
        if (PatchProxy.proxy(new Object[]{voiceStatus}, this, changeQuickRedirect, false, 4439, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values other than 2 and 3 are only stored and do not restore sound.
        this.voiceState = voiceStatus;
        switch (voiceState) {
            // Saves the current volume before zeroing it so the mute button or makeSoundOn can
            // restore it; skipSilence false marks sound as off.
            case 2:
                skipSilence = false;
                prevVolume = player.getVolume();
                player.setVolume(0f);
                break;
            case 3:
                skipSilence = false;
                prevVolume = player.getVolume();
                player.setVolume(0f);
                break;
            default:
                break;
        }
    }

    /**
     * Last value passed to setVoiceStatus.
     */
    private int voiceState;

    //在装载ExoPlayer构造函数中调用
    public void initVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before initializePlayer and setPlayStautus, which both use playerView found in
        // this layout.
        view = FrameLayout.inflate(getContext(), R.layout.hc_custom_videoplayer, this);
        playerView = (SimpleHotelPlayerView) view.findViewById(R.id.videoplayer_view);
        initializePlayer();
        setPlayStautus(verticalPlayStatus);
        setToucherListener();
        // Example: on a 2000 px tall screen each pixel of swipe changes volume by 0.0005, so a 500
        // px swipe adds 0.25.
        volumeUnitLength = 1.0f / getContext().getResources().getDisplayMetrics().heightPixels;
        enableOrientationDetect();
    }

    private void enableOrientationDetect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds and registers the detector once; later calls, including those from
        // setOnlyOneOrientation, reach the else branch and only pass isOnlyOneOrientation to it.
        if (!isOnlyOneOrientation && mOrientationDetector == null) {
            mOrientationDetector = new OrientationDetector(getContext());
            mOrientationDetector.p(this);
            mOrientationDetector.m(false);
        } else {
            mOrientationDetector.m(isOnlyOneOrientation);
        }
    }

    private void initializePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates the player with default track selection and buffering and attaches it to
        // playerView before any source is prepared.
        player = ExoPlayerFactory.newSimpleInstance(
                getContext(),
                new DefaultTrackSelector(),
                new DefaultLoadControl());
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        // Restores the saved window and position; no media is loaded yet, so the seek applies once
        // openPlayer prepares a source.
        player.seekTo(currentWindow, playbackPosition);
        // The listener gets this view so it can reach playEventListener.
        componentListener = new ComponentListener(this);
        player.addListener(componentListener);
    }

    public void startPlay(String videoUrl) {
        if (PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 4447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.videoUrl = videoUrl;
        // In both branches a non-empty URL opens the player; only when Utils.b returns true does
        // an empty URL show a toast, otherwise it is ignored.
        if (Utils.b(getContext())) {
            if (!TextUtils.isEmpty(videoUrl)) {
                openPlayer(videoUrl);
            } else {
                Toast.makeText(getContext(), "视频地址为Null播放异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(videoUrl)) {
                openPlayer(videoUrl);
            }
        }
    }

    /**
     * The status constants double as requested orientations: 0 is landscape and 1 is portrait in
     * ActivityInfo, so each request also switches the resize mode to match.
     */
    private void setOrientationHide(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 4442, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        ((Activity) getContext()).setRequestedOrientation(requestedOrientation);
        setPlayStautus(requestedOrientation);
    }

    private MediaSource buildMediaSource(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 4445, new Class[]{Uri.class}, MediaSource.class);
        if (result.isSupported) {
            return (MediaSource) result.result;
        }
        // Plain HTTP extractor source with no caching and a fixed user agent string; openPlayer
        // builds its own sources instead.
        return new ExtractorMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(uri);
    }

    public void setPlayStautus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4461, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Horizontal play uses resize mode 0 and every other status uses 1.
        if (status == horizontalPlayStatus) {
            playerView.setResizeMode(0);
        } else {
            playerView.setResizeMode(1);
        }
    }

    //设置视频触摸事件
    private void setToucherListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tap toggles the controller; a swipe, judged only from the DOWN and UP points, seeks or
        // changes volume.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4462, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                switch (event.getAction()) {
                    //手指按下屏幕事件
                    case MotionEvent.ACTION_DOWN:
                        //判断控制播放控件是否显示
                        if (playerView.isControllerShow()) {
                            playerView.hideController();
                        } else {
                            playerView.showController();
                        }
                        // Raw coordinates are screen-relative, so the swipe length does not depend
                        // on where the view sits.
                        xPos = (int) event.getRawX();
                        yPos = (int) event.getRawY();
                        break;
                    //手指离开屏幕事件：横向滑动调整进度，纵向滑动调整音量
                    case MotionEvent.ACTION_UP:
                        int nowX = (int) event.getRawX();
                        int nowY = (int) event.getRawY();
                        int movedX = nowX - xPos;
                        int movedY = nowY - yPos;
                        // The axis with the larger move wins and it must exceed 10 px; short or
                        // diagonal-equal moves count as taps only.
                        if (Math.abs(movedX) > Math.abs(movedY) && Math.abs(movedX) > 10) {
                            long playbackTime = player.getCurrentPosition() + unitLength * movedX;
                            // Seeks outside 0 to totalTime are dropped; while totalTime is still 0
                            // after openPlayer, any non-zero move is rejected.
                            if (playbackTime >= 0 && playbackTime <= totalTime) {
                                player.seekTo(playbackTime);
                            }
                        } else if (Math.abs(movedY) > Math.abs(movedX) && Math.abs(movedY) > 10) {
                            // A downward swipe has positive movedY and raises the volume; upward
                            // lowers it.
                            float volume = player.getVolume() + volumeUnitLength * movedY;
                            player.setVolume(volume);
                        }
                }
                // Returns true for every action so playerView's own handling never gets the
                // events.
                return true;
            }
        });
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            // Resumes or starts playback of whatever source is prepared; the play buttons also
            // route here.
            player.setPlayWhenReady(true);
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            // Pauses without releasing, so position and buffered data are kept.
            player.setPlayWhenReady(false);
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            // Reads position, window and play state before release, because release ends the
            // player; player is null afterwards.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.removeListener(componentListener);
            player.release();
            player = null;
        }
    }

    public long getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4455, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Returns 0 once onDestroy has released the player.
        return null != player ? player.getCurrentPosition() : 0;
    }

    public long getTotalVideoDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Reads the player's duration directly, unlike the cached totalTime used by swipe seeking.
        return player.getDuration();
    }

    public void makeSoundOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saves the volume in the same prevVolume the mute button uses, so the last mute from
        // either path decides what makeSoundOn restores.
        prevVolume = player.getVolume();
        player.setVolume(0f);
        isSoundOff = true;
    }

    public void makeSoundOn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores prevVolume, which stays 0 if nothing ever muted, leaving the sound off.
        player.setVolume(prevVolume);
        isSoundOff = false;
    }

    /**
     * Forwards player state changes to the host listener and computes the swipe step the first
     * time the media is ready.
     */
    public class ComponentListener extends Player.DefaultEventListener {


        public static ChangeQuickRedirect changeQuickRedirect;
        private final ElongCusVideoPlayerView videoView;

        public ComponentListener(ElongCusVideoPlayerView elongCusVideoPlayerView) {
            this.videoView = elongCusVideoPlayerView;
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors raised by the player are reported with the same message as case 7 of the
            // state switch.
            if (null != videoView.playEventListener) {
                videoView.playEventListener.videoPlayError("播放状态: 错误 STATE_ERROR");
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (PatchProxy.proxy(new Object[]{playWhenReady ? (byte) 1 : (byte) 0, new Integer(playbackState)}, this, changeQuickRedirect, false, 4463, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only the IDLE, ENDED and default cases set this, so the final log shows null for the
            // others.
            String stateString = null;
            if (playWhenReady && playbackState == Player.STATE_READY) {
                Log.d(TAG, "onPlayerStateChanged: actually playing media");
            }

            // Player states 1 to 4 use library constants; the other numbered cases only print or
            // report.
            switch (playbackState) {
                case 0:
                    System.out.println("播放状态: 无 STATE_NONE");
                    break;
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    System.out.println("播放状态: 连接 STATE_PAUSED");
                    break;
                case Player.STATE_READY:
                    // The duration and the swipe step are computed on the first READY after
                    // openPlayer resets totalTime. Later READY events for the same source keep
                    // those values.
                    if (totalTime == 0) {
                        // Example: a 100000 ms video on a 1080 px wide screen gives unitLength
                        // 100000 / 1080 = 92 ms per pixel, so a 300 px swipe moves 27600 ms.
                        totalTime = player.getDuration();
                        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
                        if (totalTime < widthPixels) {
                            unitLength = totalTime % widthPixels;
                        } else {
                            unitLength = totalTime / widthPixels;
                        }
                    }
                    // Fires on every READY, including those after seeks and resumes, not only the
                    // first.
                    if (null != videoView.playEventListener) {
                        videoView.playEventListener.onVideoPlayerReady();
                    }
                    System.out.println("播放状态: 连接 STATE_READY");
                    break;
                case Player.STATE_ENDED:
                    // With isLoopPlay on a local file the looping source does not end, so this is
                    // not reached for it.
                    if (null != videoView.playEventListener) {
                        videoView.playEventListener.onVideoFinished();
                    }
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                case 5:
                    System.out.println("播放状态: 倒回 REWINDING");
                    break;
                case 6:
                    System.out.println("播放状态: 缓存完成 STATE_BUFFERING");
                    break;
                case 7:
                    System.out.println("播放状态: 错误 STATE_ERROR");
                    // Reports through the same callback as onPlayerError.
                    if (null != videoView.playEventListener) {
                        videoView.playEventListener.videoPlayError("播放状态: 错误 STATE_ERROR");
                    }
                    break;
                case 8:
                    System.out.println("播放状态: 连接 CONNECTING");
                    break;
                case 9:
                    System.out.println("播放状态: 跳到上一个");
                    break;
                case 10:
                    System.out.println("播放状态: 跳到下一个");
                    break;
                case 11:
                    System.out.println("播放状态: 跳到指定的Item");
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            // Logs every state change with the requested play flag.
            Log.d(TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);
        }
    }

    @Override
    public void onOrientationChanged(int screenOrientation, OrientationDetector.Direction direction) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenOrientation), direction}, this, changeQuickRedirect, false, 4444, new Class[]{Integer.TYPE, OrientationDetector.Direction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rotation is ignored while only one orientation is allowed.
        if (isOnlyOneOrientation) {
            return;
        }
        // Both portrait directions map to vertical play and both landscape directions to
        // horizontal play; any other direction changes nothing.
        if (direction == OrientationDetector.Direction.PORTRAIT) {
            // 竖屏时切换为竖屏播放
            setOrientationHide(verticalPlayStatus);
        } else if (direction == OrientationDetector.Direction.REVERSE_PORTRAIT) {
            // 竖屏时切换为竖屏播放
            setOrientationHide(verticalPlayStatus);
        } else if (direction == OrientationDetector.Direction.LANDSCAPE) {
            // 横屏时切换为横屏播放
            setOrientationHide(horizontalPlayStatus);
        } else if (direction == OrientationDetector.Direction.REVERSE_LANDSCAPE) {
            // 横屏时切换为横屏播放
            setOrientationHide(horizontalPlayStatus);
        }
    }

    /**
     * 视频播放事件回调
     */
    public static interface VideoPlayEventListener {
        /**
         * Called each time the player reaches READY.
         */
        public void onVideoPlayerReady();

        /**
         * Called when playback reaches ENDED.
         */
        public void onVideoFinished();

        /**
         * Receives a fixed message, not the player's exception.
         */
        public void videoPlayError(String msg);
    }

    /**
     * May be null; each callback site checks for null first.
     */
    public void setPlayEventListener(VideoPlayEventListener videoPlayListener) {
        this.playEventListener = videoPlayListener;
    }

    /**
     * Read only when openPlayer prepares a local source, so it must be set before startPlay or
     * rePlay to take effect.
     */
    public void setIsLoopPlay(boolean isLoopPlay) {
        this.isLoopPlay = isLoopPlay;
    }

    //隐藏控制组件
    public void hindControllerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the controller now; a later tap on the view shows it again.
        if (null != playerView) {
            playerView.hideController();
        }
    }

    //是否使用控制组件
    public void useControllerView(boolean state) {
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4460, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Turns the built-in controller on or off for playerView.
        if (null != playerView) {
            playerView.setUseController(state);
        }
    }

    public void seekTo(long seekTime) {
        if (PatchProxy.proxy(new Object[]{new Long(seekTime)}, this, changeQuickRedirect, false, 4449, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing once onDestroy has released the player.
        BasePlayer basePlayer = player;
        if (null != basePlayer) {
            basePlayer.seekTo(seekTime);
        }
    }

    public void rePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reopens from the stored URL; with no URL stored nothing happens.
        if (!TextUtils.isEmpty(videoUrl)) {
            openPlayer(videoUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls must pair, so the early return also calls
        // onClickEventExit first.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4441, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.imgActivityFinish) {
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.imgSoundStatus) {
            // skipSilence true means sound is on; each press toggles it, saving the volume before
            // muting and restoring it when unmuting.
            if (skipSilence) {
                skipSilence = false;
                prevVolume = player.getVolume();
                player.setVolume(0f);
            } else {
                skipSilence = true;
                player.setVolume(prevVolume);
            }
            player.setPlaybackParameters(null);
        } else if (v.getId() == R.id.imgHintPlay || v.getId() == R.id.hintRl || v.getId() == R.id.imgHintRePlay) {
            // The play, replay and hint views all reopen the current URL from the start.
            rePlay();
        } else if (v.getId() == R.id.videoWaitFullscreen) {
            // The fullscreen and small-screen buttons force landscape or portrait whatever the
            // detector reports.
            setOrientationHide(horizontalPlayStatus);
        } else if (v.getId() == R.id.video2SmallScreen) {
            setOrientationHide(verticalPlayStatus);
        } else if (v.getId() == R.id.hor_exo_play || v.getId() == R.id.ht_exo_play) {
            // Both play buttons resume the prepared source rather than reopening it.
            onResume();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置播放速度
     */
    public void setPlaySpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 4451, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The speed is applied as given, with no range check here.
        PlaybackParameters playbackParameters = new PlaybackParameters(speed);
        player.setPlaybackParameters(playbackParameters);
    }

    private void openPlayer(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4446, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "openPlayer------>videoUrl = " + str);
        // Clearing totalTime makes the next READY recompute duration and swipe step for the new
        // source.
        totalTime = 0;
        try {
            if (!str.startsWith("http://") && !str.startsWith("https://")) {
                // 本地视频直接播放
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getPackageName()));
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                ExtractorMediaSource videoSource = new ExtractorMediaSource(
                        Uri.parse(str),
                        dataSourceFactory,
                        extractorsFactory,
                        null, new ExtractorMediaSource.EventListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadError(IOException error) {
                    }
                });
                // Both sources are built, but only the one chosen by isLoopPlay is prepared.
                LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
                if (isLoopPlay) {
                    // resetPosition true starts the new source from its beginning; this branch
                    // does not set playWhenReady, so it plays only if that flag is already true.
                    player.prepare(loopingSource, true, false);
                } else {
                    player.prepare(videoSource, true, false);
                }
            } else {
                // 网络视频边播边缓存
                cacheVideoPath = getContext().getExternalCacheDir() + "/media_cache";
                // Network reads go through this factory and are cached under cacheVideoPath.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getPackageName()), new DefaultBandwidthMeter());
                SimpleCache simpleCache = VideoCache.b(cacheVideoPath);
                // Cached data is written in files of at most 10 MiB, 10485760 bytes each.
                CacheDataSinkFactory cacheDataSinkFactory = new CacheDataSinkFactory(simpleCache, 10 * 1024 * 1024);
                CacheDataSourceFactory cacheDataSourceFactory =
                        new CacheDataSourceFactory(simpleCache, dataSourceFactory,
                                new FileDataSourceFactory(), cacheDataSinkFactory, 3, null);
                Uri videoUri = Uri.parse(str);
                ExtractorMediaSource mediaSource =
                        new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(videoUri);
                // The network branch ignores isLoopPlay and always starts playback at once.
                if (mediaSource != null && player != null) {
                    player.prepare(mediaSource, true, false);
                    player.setPlayWhenReady(true);
                }

            }
        } catch (Exception e) {
            // Any exception while building or preparing the source is only printed, so the player
            // keeps its previous state.
            e.printStackTrace();
        }
    }

    //设置播放地址
    public void setVideoUrl(String mVideoUrl) {
        // Only stores the URL; call rePlay to open it.
        this.videoUrl = mVideoUrl;
    }


    /**
     * Sets editMode, which nothing in this class reads.
     */
    public void setPlayerEditMode() {
        this.editMode = true;
    }
}
