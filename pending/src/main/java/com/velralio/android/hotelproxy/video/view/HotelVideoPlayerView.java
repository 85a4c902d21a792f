/*
 * A FrameLayout that embeds an ExoPlayer instance with its own hint panel, top buttons and two
 * control bars, one horizontal and one vertical. Construction inflates the layout, builds the
 * player, starts with the vertical bar, installs touch gestures and starts orientation detection.
 * startPlay either plays at once or shows a mobile-data hint, and openPlayer builds a disk-cached
 * network source or a plain, optionally looping, local source. ComponentListener turns player
 * states into UI changes, and orientation events swap the bar layout. Most methods first ask
 * PatchProxy with their own number and return early when it reports support; after onDestroy the
 * player field is null.
 */
package com.velralio.android.hotelproxy.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.video.internal.OrientationDetector;
import com.velralio.android.hotelproxy.video.internal.SimpleHotelPlayerView;
import com.velralio.android.hotelproxy.video.internal.Utils;
import com.velralio.android.hotelproxy.video.internal.VideoCache;
import com.velralio.base.utils.LogUtil;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.ref.WeakReference;

@NBSInstrumented
public class HotelVideoPlayerView extends FrameLayout implements View.OnClickListener, OrientationDetector.OrientationChangeListener {
    /**
     * Layout modes read by setPlayStautus; only horizontalPlayStatus (0) selects the horizontal
     * bar, and every other value, 1 and 3 included, selects the vertical one.
     */
    public static final int horizontalPlayStatus = 0;
    public static final int verticalPlayStatus = 1;
    public static final int fillPlayStatus = 3;

    /**
     * Passed to PatchProxy.proxy by each method of the outer class together with that method's own
     * number, so PatchProxy can decide whether to take over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds, used both as the controller auto-hide timeout and as the delay of the hideView
     * message, so the top buttons and the controller disappear together.
     */
    private final int controllerTime = 5 * 1000;
    /**
     * Message codes handled by CountDownHandler; resetOrientation releases the requested
     * orientation and hideView hides the top buttons.
     */
    private static final int resetOrientation = 1001;
    private static final int hideView = 1002;
    // 当前视频URL
    private String videoUrl;
    // 总时长
    private long totalTime;
    /**
     * Value shown in the duration labels of the mobile-data hint, formatted by
     * Utils.formatDuration; it is not read anywhere else here.
     */
    private int timeLength;

    /**
     * Milliseconds of video per horizontal pixel of swipe, computed on the first STATE_READY after
     * openPlayer.
     */
    private long unitLength;

    /**
     * Size in bytes, shown in megabytes by setNotWifiStatusHint.
     */
    private long totalFlow;


    private SimpleHotelPlayerView playerView;

    private OrientationDetector mOrientationDetector;

    private SimpleExoPlayer player;

    /**
     * Start state handed to the player by initializePlayer; onDestroy writes the player's last
     * values back into these three fields.
     */
    private boolean playWhenReady = false;
    private int currentWindow;
    private long playbackPosition;

    private View view;
    // 相当于每个按键的父控件
    private LinearLayout horizontalControlview;
    private ConstraintLayout verticalControlview;

    // 控制音频图标
    private ImageView imgSoundStatus;

    private ImageView imgHintRePlay;
    // 控制播放
    private ImageView imgHintPlay;
    private View hintView;
    private FrameLayout top_FrameLayout;
    private ImageView thumbnailPicture;
    private TextView hintTextView;
    private TextView tvHintTotalFlow;
    private TextView tvHintTop;
    private TextView tvHintFlow;
    /**
     * Volume saved before muting, so that unmuting restores it instead of jumping to full.
     */
    private float prevVolume;

    private ComponentListener componentListener;
    private String cacheVideoPath;

    /**
     * When true, rotation events are ignored, the detector is locked and the fullscreen and
     * small-screen buttons are hidden.
     */
    private boolean isOnlyOneOrientation;

    /**
     * Kept so setNotWifiStatusHint can load the same image again when it shows the hint.
     */
    private String thumbnailPictureURL;
    private CountDownHandler countDownHandler;
    /**
     * When set, the finish hint panel is never made visible at the end of playback.
     */
    private boolean editMode;
    private boolean isLoopPlay;
    private final String TAG = "-----ElongVideoPlayerView---";

    // 音控状态
    private int voiceState;
    /**
     * True while sound is on; the sound button flips it and mutes or restores the volume to match.
     */
    private boolean skipSilence = true;

    /**
     * Set by setTopVisibility; while true, the hide timer and tap toggling leave the top buttons
     * alone.
     */
    private boolean isAlways;

    /**
     * Volume change per vertical pixel of swipe, 1 divided by the screen height, so a drag over
     * the full height changes volume by 1.0.
     */
    private float volumeUnitLength;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used at ACTION_UP to measure the swipe.
     */
    private int xPos;
    private int yPos;

    /**
     * All three constructors finish with initVideoView, so every instance has its player and
     * listeners before any public call.
     */
    public HotelVideoPlayerView(Context context) {
        super(context);
        initVideoView();
    }



    public HotelVideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public HotelVideoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * 设置播放音量状态
     */
    public void setVoiceStatus(int state) {
        // Only states 1 to 3 change anything; another value is stored in voiceState and otherwise
        // ignored. States 2 and 3 save the current volume and mute, and they clear skipSilence so
        // the sound button unmutes on its next tap. The player must exist, so this cannot run
        // after onDestroy.
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4510, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.voiceState = state;
        switch (state) {
            case 1:
                imgSoundStatus.setVisibility(VISIBLE);
                break;
            case 2:
                imgSoundStatus.setVisibility(VISIBLE);
                skipSilence = false;
                imgSoundStatus.setBackgroundResource(R.drawable.hc_video_sound_closed);
                prevVolume = player.getVolume();
                player.setVolume(0f);
                break;
            case 3:
                skipSilence = false;
                prevVolume = player.getVolume();
                player.setVolume(0f);
                imgSoundStatus.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置总流量
     */
    public void setTotalFlow(long totalFlow) {
        // Must be set before startPlay to appear in the mobile-data hint, because
        // setNotWifiStatusHint reads it once when it fills the text.
        this.totalFlow = totalFlow;
    }

    public void setPlayerEditMode() {
        // Once set, it stays set; nothing here clears it.
        editMode = true;
    }

    /**
     * 设置播放时间长度
     */
    public void setPlayTimeLength(int timeLength) {
        // Read only when the mobile-data hint is filled, so it must be set before startPlay to
        // show up.
        this.timeLength = timeLength;
    }

    /**
     * Order matters: views are looked up first because initializePlayer attaches the player to
     * playerView, and setPlayerView, setPlayStautus and setToucherListener all use the views and
     * the player. countDownHandler is created before setPlayerView so the first hide message can
     * be scheduled.
     */
    public void initVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        countDownHandler = new CountDownHandler(getContext());

        view = LayoutInflater.from(getContext()).inflate(R.layout.hc_elong_videoplayer, this);
        playerView = (SimpleHotelPlayerView) view.findViewById(R.id.hotel_videoplayer_view);
        horizontalControlview = (LinearLayout) view.findViewById(R.id.exo_content_horizontal_ll);
        verticalControlview = (ConstraintLayout) view.findViewById(R.id.exo_content_vertical_constraint);
        thumbnailPicture = (ImageView) view.findViewById(R.id.thumbnailPicture);


        view.findViewById(R.id.imgActivityFinish).setOnClickListener(this);
        view.findViewById(R.id.hintRl).setOnClickListener(this);

        view.findViewById(R.id.video2SmallScreen).setOnClickListener(this);
        view.findViewById(R.id.videoWaitFullscreen).setOnClickListener(this);
        verticalControlview.findViewById(R.id.ht_exo_play).setOnClickListener(this);
        horizontalControlview.findViewById(R.id.hor_exo_play).setOnClickListener(this);
        imgSoundStatus = (ImageView) view.findViewById(R.id.imgSoundStatus);
        imgSoundStatus.setOnClickListener(this);

        hintView = view.findViewById(R.id.hintView);
        hintTextView = (TextView) view.findViewById(R.id.tvHint);
        tvHintTotalFlow = (TextView) view.findViewById(R.id.tvHintTotalFlow);
        tvHintTop = (TextView) view.findViewById(R.id.tvHintTop);
        tvHintFlow = (TextView) view.findViewById(R.id.tvHintFlow);
        imgHintRePlay = (ImageView) view.findViewById(R.id.imgHintRePlay);
        imgHintPlay = (ImageView) view.findViewById(R.id.imgHintPlay);
        top_FrameLayout = (FrameLayout) view.findViewById(R.id.top_FrameLayout);

        initializePlayer();
        setPlayerView();
        setPlayStautus(verticalPlayStatus);
        setToucherListener();
        volumeUnitLength = 1.0f / getContext().getResources().getDisplayMetrics().heightPixels;
        enableOrientationDetect();
    }

    /**
     * On the first call with rotation allowed it creates the detector unlocked and registers this
     * view as its listener; every later call only sets the lock to isOnlyOneOrientation.
     */
    private void enableOrientationDetect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isOnlyOneOrientation && mOrientationDetector == null) {
            mOrientationDetector = new OrientationDetector(getContext());
            mOrientationDetector.setOrientationChangeListener(this);
            mOrientationDetector.setOrientationLocked(false);
        } else {
            mOrientationDetector.setOrientationLocked(isOnlyOneOrientation);
        }
    }

    /**
     * Click handlers are bracketed by the instrumentation enter and exit calls, and the early
     * PatchProxy return also calls exit so the pair stays balanced.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4517, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        LogUtil.log(TAG, "v = " + v);
        // Casts the context to Activity, so this view must be inflated with an Activity context.
        if (v.getId() == R.id.imgActivityFinish) {
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.imgSoundStatus) {
            // skipSilence true means sound is on: the tap saves the volume and mutes. Otherwise
            // the tap restores the saved volume.
            if (skipSilence) {
                skipSilence = false;
                imgSoundStatus.setBackgroundResource(R.drawable.hc_video_sound_closed);
                prevVolume = player.getVolume();
                player.setVolume(0);
            } else {
                skipSilence = true;
                player.setVolume(prevVolume);
                imgSoundStatus.setBackgroundResource(R.drawable.hc_video_sound_opened);
            }

            // Null playback parameters mean the defaults in ExoPlayer, so toggling sound also
            // resets any speed set through setPlaySpeed.
            player.setPlaybackParameters(null);
        } else if (v.getId() == R.id.imgHintPlay || v.getId() == R.id.hintRl || v.getId() == R.id.imgHintRePlay) {
            // Starts the same URL again through openPlayer, which resets the position, and then
            // hides the hint and thumbnail that covered the video.
            rePlay();
            hintView.setVisibility(GONE);
            thumbnailPicture.setVisibility(GONE);
        } else if (v.getId() == R.id.videoWaitFullscreen) {
            // Both buttons go through setOrientationHide, which requests the activity orientation
            // and switches the control bar.
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (v.getId() == R.id.video2SmallScreen) {
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v.getId() == R.id.hor_exo_play || v.getId() == R.id.ht_exo_play) {
            LogUtil.log(TAG, "click play ");
            // The play buttons only set playWhenReady, so they resume the prepared media and do
            // not reload it.
            onResume();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a plain HTTP source with a fixed user agent and no caching; openPlayer builds its own
     * sources and does not call this.
     */
    private MediaSource buildMediaSource(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 4521, new Class[]{Uri.class}, MediaSource.class);
        if (result.isSupported) {
            return (MediaSource) result.result;
        }
        return new ExtractorMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(uri);
    }

    /**
     * Both reverse directions map to the plain portrait or landscape request, so the layout only
     * ever switches between two modes.
     */
    @Override
    public void onOrientationChanged(int screenOrientation, OrientationDetector.Direction direction) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenOrientation), direction}, this, changeQuickRedirect, false, 4520, new Class[]{Integer.TYPE, OrientationDetector.Direction.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isOnlyOneOrientation) {
            return;
        } else {
            if (direction == OrientationDetector.Direction.PORTRAIT) {
                setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (direction == OrientationDetector.Direction.REVERSE_PORTRAIT) {
                setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (direction == OrientationDetector.Direction.LANDSCAPE) {
                setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (direction == OrientationDetector.Direction.REVERSE_LANDSCAPE) {
                setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 手机禁止转屏
     */
    private void setOrientationHide(int status) {
        // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE is 0 and SCREEN_ORIENTATION_PORTRAIT is 1, so
        // passing the same value to setPlayStautus selects the horizontal bar for landscape and
        // the vertical bar for portrait.
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4518, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((Activity) getContext()).setRequestedOrientation(status);
        setPlayStautus(status);
    }

    /**
     * Posts delayed UI work on the thread that created it. handleMessage acts through the outer
     * view's context and fields, not through activityRef.
     */
    public class CountDownHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final WeakReference<Context> activityRef;

        public CountDownHandler(Context activity) {
            activityRef = new WeakReference<Context>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4540, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // resetOrientation sets the requested orientation back to unspecified, which hands
            // rotation back to the system.
            switch (msg.what) {
                case resetOrientation:
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case hideView:
                    // When isAlways is set, the top buttons stay as they are even after the
                    // timeout.
                    if (!isAlways) {
                        setTopVisibility(GONE, false);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Schedules the first hideView right after construction, so the top buttons hide 5000 ms after
     * the view is built unless a tap restarts the timer.
     */
    private void setPlayerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playerView.setControllerShowTimeoutMs(controllerTime);
        if (countDownHandler != null) {
            countDownHandler.sendEmptyMessageDelayed(hideView, controllerTime);
        }
    }

    /**
     * 点击切换控制栏，滑动调整进度和音量
     */
    private void setToucherListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The listener returns true for every event, so the view receives the ACTION_UP that
        // completes a swipe, and the player view's own touch handling is replaced.
        playerView.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4538, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A press toggles the controller at once, even when it then turns into a swipe;
                // the swipe itself is only measured on release, and ACTION_MOVE is ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (playerView.isControllerShow()) {
                            playerView.hideController();
                            if (!isAlways) {
                                setTopVisibility(GONE,false);
                            }
                        } else {
                            playerView.showController();
                            if (!isAlways) {
                                setTopVisibility(VISIBLE,false);
                            }
                            if (countDownHandler != null) {
                                // Any pending hide message is removed first so only one is queued,
                                // and the 5000 ms countdown restarts from this tap.
                                countDownHandler.removeMessages(hideView);
                                countDownHandler.sendEmptyMessageDelayed(hideView, controllerTime);
                            }
                        }
                        xPos = (int) event.getRawX();
                        yPos = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The larger of the two distances decides the gesture, and it must be more
                        // than 10 px; shorter releases count as taps only.
                        int xMove = (int) event.getRawX() - xPos;
                        int yMove = (int) event.getRawY() - yPos;
                        // 水平方向移动视频
                        if (Math.abs(xMove) > Math.abs(yMove) && Math.abs(xMove) > 10) {
                            // Rightward swipes seek forward. Example: with unitLength 111 ms/px, a
                            // 100 px swipe moves 11100 ms. A target before 0 or past totalTime is
                            // dropped, not clamped.
                            long playTime = unitLength * xMove;
                            long seekTime = player.getCurrentPosition() + playTime;
                            if (seekTime >= 0 && seekTime <= totalTime) {
                                player.seekTo(seekTime);
                            }
                        } else if (Math.abs(yMove) > Math.abs(xMove) && Math.abs(yMove) > 10) {
                            // Downward movement gives a positive yMove and raises the volume.
                            // Example: on a 1920 px tall screen, a 480 px downward swipe adds 480
                            // / 1920 = 0.25 to the current volume.
                            float volumeTime = volumeUnitLength * yMove;
                            float volume = player.getVolume() + volumeTime;
                            player.setVolume(volume);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Adds an extra listener beside ComponentListener; it is ignored once onDestroy has released
     * the player.
     */
    public void setAddLister(Player.DefaultEventListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4537, new Class[]{Player.DefaultEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
           player.addListener(listener);
        }
    }


    /**
     * 初始化播放器
     */
    private void initializePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates a fresh player with default track selection and load control and connects it to
        // playerView before anything else uses it.
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        // On first construction these fields are false, 0 and 0, so the player starts paused at
        // the beginning of window 0.
        player.seekTo(currentWindow, playbackPosition);
        // Kept in a field so onDestroy can remove this same listener before releasing the player.
        componentListener = new ComponentListener();
        player.addListener(componentListener);
    }

    /**
     * Converts player state changes into UI changes and fills the seek scale; the numeric cases
     * only print to standard output.
     */
    public class ComponentListener extends Player.DefaultEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ComponentListener() {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(playbackState)}, this, changeQuickRedirect, false, 4539, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only IDLE, ENDED and unknown values set stateString, so the final log line prints
            // null for the other states.
            String stateString = null;
            if (playWhenReady && playbackState == Player.STATE_READY) {
                Log.d(TAG, "onPlayerStateChanged: actually playing media");
            }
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
                    // This runs on the first READY after openPlayer resets totalTime. If the
                    // duration is shorter than the screen width in pixels, the modulo leaves
                    // totalTime unchanged. For example, 500 ms on 1080 px gives 500 ms per pixel,
                    // while 120000 ms gives 120000 / 1080 = 111.
                    if (totalTime == 0) {
                        // Duration is read here and not at prepare time, because the player only
                        // knows it once the media is ready.
                        totalTime = player.getDuration();
                        // Screen width in pixels, so one full-width swipe spans about the whole
                        // video.
                        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
                        if (totalTime < widthPixels) {
                            unitLength = totalTime % widthPixels;
                        } else {
                            unitLength = totalTime / widthPixels;
                        }
                    }
                    // 加载完成后隐藏整个View
                    hintView.setVisibility(GONE);
                    // Ready means the first frame can show, so the hint panel and thumbnail that
                    // covered the player are removed.
                    thumbnailPicture.setVisibility(GONE);
                    System.out.println("播放状态: 连接 STATE_PAUSED");
                    break;
                case Player.STATE_ENDED:
                    // Shows the replay hint; with a LoopingMediaSource the media repeats instead
                    // of ending.
                    setPlayFinishHint();
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                case 5:
                    System.out.println("播放状态: 倒回 REWINDING");
                    break;
                case 6:
                    System.out.println("播放状态: 缓存完成 playing");
                    break;
                case 7:
                    System.out.println("播放状态: 错误 STATE_ERROR");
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
            Log.d(TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);
        }
    }


    /**
     * 提示播放完成后的状态
     */
    private void setPlayFinishHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In edit mode the panel stays hidden, but its children are still set to the finished
        // state, so making it visible later shows the replay hint.
        if (!editMode) {
            hintView.setVisibility(VISIBLE);
        }
        thumbnailPicture.setVisibility(GONE);
        tvHintTop.setVisibility(View.VISIBLE);
        tvHintFlow.setVisibility(GONE);
        tvHintTotalFlow.setVisibility(GONE);
        imgHintPlay.setVisibility(GONE);
        String videoHint = "当前视频已播放完";
        hintTextView.setText(videoHint);
        imgHintRePlay.setVisibility(VISIBLE);

    }

    /**
     * Pauses by clearing playWhenReady while keeping the prepared media and position, so onResume
     * continues from the same point.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }

    }


    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Stores position, window and the play flag, then detaches the listener and releases the
     * player. Afterwards player is null, so the null-checking methods become no-ops, and calls
     * that use player directly must not follow.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.removeListener(componentListener);
            player.release();
            player = null;
        }
    }

    public void setThumbnailPictureURL(String thumbnailPictureURL) {
        if (PatchProxy.proxy(new Object[]{thumbnailPictureURL}, this, changeQuickRedirect, false, 4512, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image loads while the view is INVISIBLE, so the thumbnail only appears once
        // setNotWifiStatusHint makes it visible.
        this.thumbnailPictureURL = thumbnailPictureURL;
        if (thumbnailPicture != null) {
            thumbnailPicture.setVisibility(INVISIBLE);
            Glide.with(getContext()).load(thumbnailPictureURL).into(thumbnailPicture);
        }
    }

    /**
     * 内部初始化控制器，需要在值可变时更新内部值
     */
    public void setOnlyOneOrientation(boolean isOnlyOrientation) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOnlyOrientation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4508, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs enableOrientationDetect again so the detector lock follows the new value. Passing
        // true hides both screen-size buttons; passing false leaves their visibility unchanged.
        isOnlyOneOrientation = isOnlyOrientation;
        enableOrientationDetect();
        if (isOnlyOneOrientation) {
            if (view.findViewById(R.id.video2SmallScreen) != null
                    && view.findViewById(R.id.videoWaitFullscreen) != null) {
                view.findViewById(R.id.video2SmallScreen).setVisibility(GONE);
                view.findViewById(R.id.videoWaitFullscreen).setVisibility(GONE);
            }
        }
    }

    public void setIsLoopPlay(boolean isLoop) {
        // Read by openPlayer only on its local-file path; network sources are never looped.
        isLoopPlay = isLoop;
    }

    /**
     * Off Wi-Fi, an http or https URL is not played; it shows the data-usage hint instead, and a
     * tap on that hint calls rePlay. Other URLs play at once. An empty URL shows a toast on Wi-Fi
     * and does nothing otherwise.
     */
    public void startPlay(String mVideoUrl) {
        if (PatchProxy.proxy(new Object[]{mVideoUrl}, this, changeQuickRedirect, false, 4524, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.videoUrl = mVideoUrl;

        if (Utils.isWifiConnected(getContext())) {
            if (!TextUtils.isEmpty(mVideoUrl)) {

                openPlayer(mVideoUrl);
                // 可以加入提示语
                hintView.setVisibility(GONE);
            } else {
                Toast.makeText(getContext(), "视频地址为Null播放异常", Toast.LENGTH_SHORT).show();
            }

        } else {
            if (!TextUtils.isEmpty(mVideoUrl)) {
                if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                    setNotWifiStatusHint();
                } else {
                    openPlayer(mVideoUrl);
                    hintView.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Resets totalTime to 0 first, so the next STATE_READY recomputes duration and unitLength for
     * this media. Any exception while building or preparing the source is printed and swallowed,
     * which leaves the old media in place.
     */
    private void openPlayer(String Url) {
        if (PatchProxy.proxy(new Object[]{Url}, this, changeQuickRedirect, false, 4522, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        totalTime = 0;
        try {
            // Only http and https URLs use the disk cache; any other scheme goes to the plain
            // branch below.
            if (Url.startsWith("http://") || Url.startsWith("https://")) {
                cacheVideoPath = getContext().getExternalCacheDir() + "/media_cache";
                DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(getContext(),
                        Util.getUserAgent(getContext(), getContext().getPackageName()),
                        new DefaultBandwidthMeter());
                // VideoCache.getCache supplies the SimpleCache for this directory, so every
                // network video shares the same on-disk store.
                SimpleCache simpleCache = VideoCache.getCache(cacheVideoPath);
                // 10 * 1024 * 1024 = 10485760 bytes, the largest size of a single cache file
                // written while streaming.
                CacheDataSinkFactory cacheWriteDataSinkFactory = new CacheDataSinkFactory(simpleCache, 10 * 1024 * 1024);
                // Reads go through the cache and fall back to the network. FLAG_BLOCK_ON_CACHE
                // waits when the cached span is locked by another reader, and
                // FLAG_IGNORE_CACHE_ON_ERROR skips the cache for the rest of the read after a
                // cache error.
                CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(simpleCache, upstreamFactory, new FileDataSourceFactory(), cacheWriteDataSinkFactory, CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
                Uri videoURI = Uri.parse(Url);
                ExtractorMediaSource binoMediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(videoURI);
                // prepare with resetPosition true starts at 0 and clears the previous media, and
                // setPlayWhenReady(true) starts playback as soon as it is buffered.
                if (binoMediaSource != null && player != null) {
                    player.prepare(binoMediaSource, true, false);
                    player.setPlayWhenReady(true);
                }
            } else {
                // The local branch does not change playWhenReady, so media starts only if the flag
                // is already true, for example after onResume or an earlier network play.
                DataSource.Factory dataSourceFactory= new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getPackageName()));
                ExtractorsFactory extractorsFactory=new DefaultExtractorsFactory();
                // Load errors reported to this listener are ignored, so a bad local file shows no
                // hint from here.
                ExtractorMediaSource extractorMediaSource=new ExtractorMediaSource(Uri.parse(Url), dataSourceFactory,extractorsFactory, null, new ExtractorMediaSource.EventListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadError(IOException error) {
                        // 加载错误不做处理
                    }
                });

                // LoopingMediaSource built this way repeats the wrapped source without end, so
                // STATE_ENDED and the finish hint do not occur while looping.
                LoopingMediaSource loopingMediaSource=new LoopingMediaSource(extractorMediaSource);

                if (isLoopPlay) {
                    player.prepare(loopingMediaSource,true,false);
                } else {
                    player.prepare(extractorMediaSource,true,false);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 once onDestroy has released the player, not the position saved at release.
     */
    public long getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4529, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (player != null) {
            return player.getCurrentPosition();

        } else {
            return 0;
        }
    }

    /**
     * 重新播放
     */
    public void rePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first startPlay, and it bypasses the Wi-Fi check, which is how
        // the mobile-data hint's play action starts the video.
        if (!TextUtils.isEmpty(videoUrl)) {
            openPlayer(videoUrl);
        }
    }


    /**
     * 更新选择播放窗口
     */
    public void setPlayStautus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4507, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped while any of the three views is missing, which keeps calls made before inflation
        // harmless.
        if (horizontalControlview != null && verticalControlview != null && playerView != null) {

            if (status == horizontalPlayStatus) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                horizontalControlview.setVisibility(VISIBLE);
                verticalControlview.setVisibility(GONE);
            } else {
                // Any status other than 0, for example 1 or 3, uses fixed-width scaling and the
                // vertical bar.
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                horizontalControlview.setVisibility(GONE);
                verticalControlview.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 提示消息：移动网络播放会消耗流量
     */
    private void setNotWifiStatusHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reconfigures the shared hint panel for the data warning: thumbnail, flow texts and play
        // icon shown, top text and replay icon hidden.
        hintView.setVisibility(VISIBLE);
        thumbnailPicture.setVisibility(VISIBLE);
        Glide.with(getContext()).load(thumbnailPictureURL).into(thumbnailPicture);
        hintTextView.setText("当前网络环境为移动网络，继续播放会消耗流量");
        tvHintTop.setVisibility(View.GONE);
        tvHintFlow.setVisibility(VISIBLE);
        tvHintTotalFlow.setVisibility(VISIBLE);
        imgHintPlay.setVisibility(VISIBLE);
        imgHintRePlay.setVisibility(GONE);
        // Bytes to megabytes with a floor of 1, then truncated. Example: 5767168 bytes gives 5.5,
        // shown as "5M"; 300000 bytes gives about 0.29, raised to 1, shown as "1M".
        float totalSize = (float) totalFlow / 1024 / 1024;
        if (totalSize < 1.0f) {
            totalSize = 1.0f;
        }

        // Both bars' duration labels are filled because either bar may be on screen when playback
        // starts.
        tvHintTotalFlow.setText(((int) totalSize) + "M");
        ((TextView) view.findViewById(R.id.hor_exo_duration)).setText(Utils.formatDuration("" + timeLength));
        ((TextView) view.findViewById(R.id.ht_exo_duration)).setText(Utils.formatDuration("" + timeLength));
    }


    /**
     * Changes both bars together, overriding the one-visible-at-a-time choice made by
     * setPlayStautus until that runs again.
     */
    public void setControlviewVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 4523, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        horizontalControlview.setVisibility(visibility);
        verticalControlview.setVisibility(visibility);
    }

    /**
     * Applies the same visibility to the matching labels in both bars, so the choice holds after a
     * layout switch.
     */
    public void setExoDurationVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 4534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.hor_exo_duration).setVisibility(visibility);
        view.findViewById(R.id.ht_exo_duration).setVisibility(visibility);

    }

    public void setExoPositionVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 4535, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.ht_exo_position).setVisibility(visibility);
        view.findViewById(R.id.hor_exo_position).setVisibility(visibility);
    }

    /**
     * Hides the hint, the top area and both bars. The touch listener can still show the controller
     * and the top buttons afterwards.
     */
    public void setHideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintView.setVisibility(GONE);
        top_FrameLayout.setVisibility(GONE);
        verticalControlview.setVisibility(GONE);
        horizontalControlview.setVisibility(GONE);
    }

    public void setTopVisibility(int visibitity, boolean isAlwaysShow) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibitity), new Byte(isAlwaysShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4533, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the buttons change, so the next hide timeout and tap read the new value;
        // passing true keeps the buttons as set here.
        isAlways = isAlwaysShow;
        view.findViewById(R.id.imgActivityFinish).setVisibility(visibitity);
        // In voice state 3 the sound icon stays hidden whatever visibility is requested, so
        // mute-and-hide survives tap toggling.
        if (voiceState == 3) {
            view.findViewById(R.id.imgSoundStatus).setVisibility(GONE);
        } else {
            view.findViewById(R.id.imgSoundStatus).setVisibility(visibitity);
        }
    }

    /**
     * 提示播放图标
     */
    public void setHintViewVisibility(int hintViewVisibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(hintViewVisibility)}, this, changeQuickRedirect, false, 4536, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null-checked so it can run safely before initVideoView has found the hint view.
        if (hintView != null) {
            hintView.setVisibility(hintViewVisibility);
        }
    }

    public void setPlaySpeed(float speedNum) {
        if (PatchProxy.proxy(new Object[]{new Float(speedNum)}, this, changeQuickRedirect, false, 4531, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ExoPlayer's one-argument PlaybackParameters changes speed only. The setting lasts until
        // the sound button passes null parameters, and the player must still exist.
        PlaybackParameters params = new PlaybackParameters(speedNum);
        player.setPlaybackParameters(params);

    }

    /**
     * Seeks within the current window and is ignored after onDestroy. Unlike a swipe, it is not
     * bounded by totalTime here.
     */
    public void seekTo(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 4528, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Takes an AspectRatioFrameLayout resize mode, and the next setPlayStautus call overwrites it.
     */
    public void setPlayMode(int resizeMode){
        if (PatchProxy.proxy(new Object[]{new Integer(resizeMode)}, this, changeQuickRedirect, false, 4509, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (playerView!=null){
            playerView.setResizeMode(resizeMode);
        }
    }

}
