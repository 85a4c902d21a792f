// Stand-in for the AMap Flutter map plug-in (an outside Flutter plug-in over the AMap SDK, neither
// served), which the app registers under this name. A map is not rebuilt here: the map view type that a
// Flutter page embeds is a plain grey view.
package com.velralio.android.flutter.plugins.aMap;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class AMapFlutterMapPlugin implements FlutterPlugin {
    private static final String VIEW_TYPE = "com.amap.flutter.map";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE, new PlatformViewFactory(StandardMessageCodec.INSTANCE) {
            @Override
            public PlatformView create(Context context, int viewId, Object args) {
                View map = new View(context);
                map.setBackgroundColor(Color.LTGRAY);
                return new PlatformView() {
                    @Override
                    public View getView() {
                        return map;
                    }

                    @Override
                    public void dispose() {
                    }
                };
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
