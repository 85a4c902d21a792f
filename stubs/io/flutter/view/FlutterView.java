// Stand-in for Flutter's io.flutter.view.FlutterView (the Flutter engine is not served).
// There is no Dart VM to draw the page, so the view shows the name of the route it opens.
// A v1 view made with a FlutterNativeView is the messenger of that engine stand-in's channels and
// holds the plug-in registry of its page; running its bundle counts as its first frame. It has no
// surface to draw into: its holder is that of a surface view that is never shown.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterView extends TextView implements BinaryMessenger {
    private String initialRoute;
    private FlutterNativeView nativeView;
    private FlutterPluginRegistry pluginRegistry;
    private SurfaceView surface;

    public FlutterView(Context context) {
        super(context);
    }

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView;
        this.pluginRegistry = new FlutterPluginRegistry(context, this);
    }

    public void setInitialRoute(String route) {
        initialRoute = route;
        setText("Flutter: " + (route == null ? "/" : route));
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    public void runFromBundle(FlutterRunArguments args) {
        onFirstFrame();
    }

    public void onFirstFrame() {
    }

    public void onStart() {
    }

    public void onPostResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void destroy() {
        if (nativeView != null) {
            nativeView.destroy();
            nativeView = null;
        }
    }

    public void setZOrderOnTop(boolean onTop) {
        surface().setZOrderOnTop(onTop);
    }

    public SurfaceHolder getHolder() {
        return surface().getHolder();
    }

    private SurfaceView surface() {
        if (surface == null) {
            surface = new SurfaceView(getContext());
        }
        return surface;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        if (nativeView != null) {
            nativeView.getDartExecutor().send(channel, message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (nativeView != null) {
            nativeView.getDartExecutor().setMessageHandler(channel, handler);
        }
    }
}
