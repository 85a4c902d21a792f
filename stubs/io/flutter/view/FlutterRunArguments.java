// Stand-in for Flutter's io.flutter.view.FlutterRunArguments (the Flutter engine is not served):
// what a v1 FlutterView runs, the app bundle and its Dart entry point.
package io.flutter.view;

public class FlutterRunArguments {
    public String bundlePath;
    public String entrypoint;
}
