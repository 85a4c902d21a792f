// Stand-in for Flutter's embedding (io.flutter.embedding.android.FlutterFragment), which Maven Central does not serve.
package io.flutter.embedding.android;

import androidx.fragment.app.Fragment;

/**
 * A Fragment hosting a Flutter screen. There is no Dart VM; the boost container's fragment
 * (FlutterBoostFragment) shows its route. Permission results reach it as any Fragment's do.
 */
public class FlutterFragment extends Fragment {
}
