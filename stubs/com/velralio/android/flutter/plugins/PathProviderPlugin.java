// Stand-in for the Flutter path provider plug-in (an outside Flutter plug-in, not served), which the app
// registers under this name: it answers the "plugins.flutter.io/path_provider" channel with the app's real folders.
package com.velralio.android.flutter.plugins;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Answers the folder questions of the Dart path provider with this app's folders. */
public class PathProviderPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String CHANNEL_NAME = "plugins.flutter.io/path_provider";

    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME).setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getTemporaryDirectory":
            case "getApplicationCacheDirectory":
                result.success(path(context.getCacheDir()));
                break;
            case "getApplicationDocumentsDirectory":
                result.success(path(context.getDir("flutter", Context.MODE_PRIVATE)));
                break;
            case "getApplicationSupportDirectory":
                result.success(path(context.getFilesDir()));
                break;
            case "getStorageDirectory":
                result.success(path(context.getExternalFilesDir(null)));
                break;
            case "getExternalCacheDirectories":
                result.success(paths(context.getExternalCacheDirs()));
                break;
            case "getExternalStorageDirectories":
                // The published plug-in reads "type" as an integer index and maps it to a
                // directory name before calling getExternalFilesDirs; this stub reads it as a
                // String and passes it on unchanged.
                String type = call.argument("type");
                result.success(paths(context.getExternalFilesDirs(type)));
                break;
            default:
                result.notImplemented();
        }
    }

    private static String path(File dir) {
        return dir == null ? null : dir.getAbsolutePath();
    }

    private static List<String> paths(File[] dirs) {
        List<String> list = new ArrayList<>();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir != null) {
                    list.add(dir.getAbsolutePath());
                }
            }
        }
        return list;
    }
}
