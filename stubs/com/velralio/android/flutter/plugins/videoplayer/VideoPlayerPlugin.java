// Stand-in for the Flutter video player plug-in (an outside Flutter plug-in, not served), which the app
// registers under this name. There is no Flutter engine here to draw a video's frames into, so it plays
// nothing: its channel answers init and refuses every player with an error that the Dart side reports.
package com.velralio.android.flutter.plugins.videoplayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class VideoPlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String CHANNEL_NAME = "flutter.io/videoPlayer";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME).setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("init".equals(call.method)) {
            result.success(null);
        } else {
            result.error("VideoError", "No video output here for " + call.method, null);
        }
    }
}
