// Stand-in for Flutter's io.flutter.embedding.android.FlutterView (the Flutter engine is not served).
// There is no Dart VM to draw the page, so the view shows the name of the route it opens.
package io.flutter.embedding.android;

import android.content.Context;

public class FlutterView extends io.flutter.view.FlutterView {
    public FlutterView(Context context) {
        super(context);
    }
}
