// Stand-in for Flutter's io.flutter.view.FlutterView (the Flutter engine is not served).
// There is no Dart VM to draw the page, so the view shows the name of the route it opens.
package io.flutter.view;

import android.content.Context;
import android.widget.TextView;

public class FlutterView extends TextView {
    private String initialRoute;

    public FlutterView(Context context) {
        super(context);
    }

    public void setInitialRoute(String route) {
        initialRoute = route;
        setText("Flutter: " + (route == null ? "/" : route));
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
