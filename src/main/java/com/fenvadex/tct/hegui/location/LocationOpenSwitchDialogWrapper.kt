/*
 * Shows a prompt dialog that plays a muted, looping video from a raw resource while the device's
 * location service is off, and closes it once the service is on. show() registers a lifecycle
 * observer, builds the dialog with its player and first-frame image, then starts playback. On
 * resume the observer rechecks the location service and either dismisses the dialog or restarts
 * playback; on pause it stops playback. Dismissing runs the added dismiss listeners, then releases
 * the player and removes the observer. The dialog, player and image fields are set only by show(),
 * so the other methods act on nothing before it runs.
 */
package com.fenvadex.tct.hegui.location

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.fenvadex.tct.hegui.R
import com.qualerel.dialog.showPrompt
import io.flutter.embedding.android.FlutterActivity

class LocationOpenSwitchDialogWrapper(private val activity: Activity) {
    private var dialog: Dialog? = null
    private var firstFrameView: ImageView? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Being a hash set, adding the same listener twice keeps one entry, and the order in which
     * listeners run is not defined.
     */
    private val dismissListeners = hashSetOf<DialogInterface.OnDismissListener>()
    private var lifecycleObserver: LocationLifecycleObserver? = null

    inner class LocationLifecycleObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Coming back from the system settings resumes the activity, so a location service
            // switched on there closes the dialog here.
            refreshPermissionState()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            pausePlayback()
        }
    }

    private fun buildPlayer(context: Context): SimpleExoPlayer {
        return ExoPlayerFactory.newSimpleInstance(context).apply {
            // Muted and repeating, so the clip loops silently for as long as the dialog stays
            // open.
            volume = 0f
            repeatMode = Player.REPEAT_MODE_ALL
        }
    }

    private fun releaseResources() {
        player?.release()
        // Both activity types are tried because show() registers the observer on whichever
        // lifecycle the activity offers.
        lifecycleObserver?.let {
            (activity as? AppCompatActivity)?.lifecycle?.removeObserver(it)
            (activity as? FlutterActivity)?.lifecycle?.removeObserver(it)
        }
    }

    private fun postHideFirstFrame() {
        // The still image covers the player, and it stays up for 1000 ms after the first video
        // frame renders before it is hidden.
        firstFrameView?.postDelayed(
            {
                hideFirstFrame()
            },
            1000
        )
    }

    private fun hideFirstFrame() {
        firstFrameView?.visibility = View.GONE
    }

    private fun startPlayback() {
        val view = player ?: return

        // The still image is shown again so that a restart after resume shows it, not an empty
        // player, until the first frame renders.
        showFirstFrame()
        val spec = DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.location_open_switch))
        val resourceDataSource = RawResourceDataSource(getActivity())
        // The raw resource is opened only to read its resolved URI, and the finally block closes
        // the source even if open throws.
        val uri = try {
            resourceDataSource.open(spec)
            resourceDataSource.uri
        } finally {
            resourceDataSource.close()
        }

        val factory = ExtractorMediaSource.Factory(
            DefaultDataSourceFactory(
                getActivity(),
                Util.getUserAgent(getActivity(), getActivity().packageName)
            )
        )
        val mediaSource = factory.createMediaSource(uri)
        // Resetting position and state makes each call start the clip from the beginning.
        view.prepare(mediaSource, true, true)
        view.playWhenReady = true
    }

    private fun showFirstFrame() {
        if (firstFrameView?.visibility == View.GONE) {
            firstFrameView?.visibility = View.VISIBLE
        }
    }

    private fun onDialogDismissed(dialog: Dialog, dialogInterface: DialogInterface) {
        for (dismissListener in dismissListeners) {
            dismissListener.onDismiss(dialog)
        }
        // The player is released here and never rebuilt, so playing again needs a fresh show().
        releaseResources()
    }

    fun getActivity() = activity

    fun pausePlayback() {
        player?.playWhenReady = false
    }

    fun refreshPermissionState() {
        // When the service is on, dismissing fires onDialogDismissed and releases resources;
        // otherwise playback restarts from the start.
        if (with(LocationPermissionUtil) { activity.isLocationServiceEnabled() }) {
            dialog?.dismiss()
        } else {
            startPlayback()
        }
    }

    fun addOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        dismissListeners.add(dismissListener)
    }

    fun dismissDialog() {
        // Dismisses only while the dialog is showing.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    fun show() {
        (activity as? AppCompatActivity)?.lifecycle?.let {
            lifecycleObserver = LocationLifecycleObserver()
            it.addObserver(lifecycleObserver!!)
        }

        (activity as? FlutterActivity)?.lifecycle?.let {
            lifecycleObserver = LocationLifecycleObserver()
            it.addObserver(lifecycleObserver!!)
        }

        val _dialog = activity.showPrompt {
            val view = activity.layoutInflater.inflate(R.layout.location_open_switch_tips_content, null)
            firstFrameView = view.findViewById(R.id.iv_loacation_open_switch_first_frame)
            // Fixes the frame at 1.57 width to height, and zoom mode fills that frame by cropping
            // the video.
            view.findViewById<AspectRatioFrameLayout>(R.id.fl_location_open_switch_video)!!.setAspectRatio(1.57f)
            view.findViewById<PlayerView>(R.id.pv_location_open_switch_video)!!.also {
                it.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                val context = it.context
                this@LocationOpenSwitchDialogWrapper.player = buildPlayer(context)
                player!!.apply {
                    addVideoListener(object : VideoListener {
                        override fun onRenderedFirstFrame() {
                            postHideFirstFrame()
                        }
                    })
                }
                it.player = player
            }

            disableDismiss()
            setTitle(activity.getString(R.string.location_open_switch_title))
            setContentView(view)
            setNegativeButton(activity.getString(R.string.location_open_switch_cancel)) { dialog -> dialog.dismiss() }
            // The handler opens the location settings but does not itself dismiss; the dialog
            // closes on resume once the service is on.
            setPositiveButton(activity.getString(R.string.location_open_switch_sure)) { with(LocationPermissionUtil) { activity.openLocationSettings() } }
        }

        dialog = _dialog
        // Set after showPrompt returns, so the cancel button and refreshPermissionState both lead
        // to onDialogDismissed.
        _dialog.setOnDismissListener { onDialogDismissed(_dialog, it) }
        // The player created in the builder above is ready here, so playback starts as soon as the
        // dialog is shown.
        startPlayback()
    }
}
