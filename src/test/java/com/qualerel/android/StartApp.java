package com.qualerel.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.netframe.chain.ChainContext;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import backend.BackEnd;

/**
 * The start command: runs the app on Robolectric, with the Application from the manifest and its
 * launcher activity through its lifecycle.
 *
 * Arguments (or the system properties start.link and start.steps, steps separated by ';'):
 * [link] [step ...] where link is a URI given to the launch intent as its data (e.g.
 * tctclient://...), and each step is one of
 *   tap:TEXT         click the visible view showing TEXT
 *   type:ID=TEXT     type TEXT into the field with the resource id ID ({sms} in TEXT stands for
 *                    the code that the back end last sent by SMS)
 *   back             press back
 *   open:LINK        open LINK from the page in front, as launcher/direct's redirect does
 *   wait:MS          let MS milliseconds of the app's time pass
 *   channel:NAME.METHOD=JSON  send a Flutter method call on the channel NAME, as the Dart side
 *                    would, with the JSON value as its arguments (none without "="), and print
 *                    the answer of the plugin registered there
 *   result:REQUEST=JSON  close the page in front and answer its opener's request REQUEST with JSON
 *                    as the "result" extra, as the slide check page (web/modal) would
 *   allow            allow the permissions that the page in front asked for last
 *   order:JSON       the back end holds the order JSON (as the order list answers it) for the
 *                    member logged in, as the order's project would keep it
 *   bridge:PROJECT.FUNCTION=JSON  call FUNCTION on the JavaScript object PROJECT (e.g. _tc_ntv_util)
 *                    of the web view in front, as a page's script does, with JSON as the call's
 *                    param (or the whole call when it holds "param"), and print the data the
 *                    page's callback gets
 * A page opened for a result that closes hands its result to its opener, and the web page's callback
 * that this gives is printed.
 * After the start and after each step it prints the visible texts of the screen in front and saves
 * a screenshot to start-shots/NN.png (directory set by start.shots).
 *
 * The back end is the stand-in of stubs/backend, started on this machine's loopback (port set by
 * start.backendPort, any free one unless set). Bodies go to it unencrypted (app.mock), and the
 * request chain's addresses point at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = org.robolectric.shadows.ShadowOuterContextImpl.class)
public class StartApp {

    public static void main(String[] args) {
        // The mock back end reads the bodies unencrypted; the DNS settings name this machine.
        // Each page has its own context (a receiver that a page registers gets the page, as on a phone).
        for (String[] setting : new String[][]{{"app.mock", "true"}, {"robolectric.createActivityContexts", "true"}, {"app.dnsResolverIp", "127.0.0.1"},
                {"app.dnsPresetIps", "127.0.0.1,127.0.0.1,127.0.0.1,127.0.0.1"}}) {
            if (System.getProperty(setting[0]) == null) {
                System.setProperty(setting[0], setting[1]);
            }
        }
        List<String> steps = new ArrayList<>();
        for (String arg : args) {
            if (System.getProperty("start.link") == null && steps.isEmpty() && arg.contains("://")) {
                System.setProperty("start.link", arg);
            } else {
                steps.add(arg);
            }
        }
        if (!steps.isEmpty()) {
            System.setProperty("start.steps", String.join(";", steps));
        }
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int shot;
    private BackEnd backEnd;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone has the camera that Robolectric's Camera opens, and says so.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        // The manifest's Koin provider starts with the app, as on a phone (Robolectric starts no
        // manifest provider): it loads the hotel fill-in page's view models.
        android.content.pm.ProviderInfo koin = app.getPackageManager().resolveContentProvider("com.qualerel.android.koinregister", 0);
        Robolectric.setupContentProvider(Class.forName(koin.name).asSubclass(android.content.ContentProvider.class));
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), Integer.getInteger("start.backendPort", 0));
        final String base = backEnd.baseUrl();
        // The release configuration names the back end's hosts on https; the start sends every
        // action to the stand-in instead, and the debug configuration's host setting names it too,
        // as does the hotel API's base address.
        System.setProperty("app.apiHost", base);
        System.setProperty("app.hotelApiBase", base);
        ChainContext.setUrlController(type -> base + type);
        System.out.println("back end: " + base);
        System.out.println("application: " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        String launcher = launchers.get(0).activityInfo.name;
        String link = System.getProperty("start.link", "");
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        }
        intent.setClassName(app, launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        // The activity in front stays the one a step starts from, also after it was followed.
        Activity current = front(controller.get());
        report("start " + launcher + (link.isEmpty() ? "" : " " + link), current);

        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            Activity activity = front(current);
            android.webkit.WebView page = findWebView(activity.getWindow().getDecorView());
            String pageScript = page == null ? null : Shadows.shadowOf(page).getLastEvaluatedJavascript();
            if (step.startsWith("tap:")) {
                View view = findText(screen(activity), step.substring(4));
                if (view == null) {
                    throw new IllegalStateException("no view shows " + step.substring(4));
                }
                // A tap on a view that takes no clicks goes to its nearest ancestor that does (a list row).
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                (target.isClickable() ? target : view).performClick();
            } else if (step.startsWith("type:")) {
                String[] parts = step.substring(5).split("=", 2);
                int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
                View field = id == 0 ? null : screen(activity).findViewById(id);
                if (!(field instanceof EditText)) {
                    throw new IllegalStateException("no field with id " + parts[0]);
                }
                String text = parts.length > 1 ? parts[1] : "";
                ((EditText) field).setText(text.replace("{sms}", String.valueOf(backEnd.lastSentCode())));
            } else if (step.startsWith("open:")) {
                // A link opened from the page in front, as launcher/direct's redirect opens it.
                com.qualerel.urlroute.URLBridge.createOuterRouter(step.substring(5)).routeFromContext(activity);
            } else if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.startsWith("wait:")) {
                // The app's own threads run in real time and post back to the main looper.
                for (long waited = 0; waited < Long.parseLong(step.substring(5)); waited += 100) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(10);
                }
            } else if (step.startsWith("channel:")) {
                callChannel(step.substring(8));
            } else if (step.startsWith("result:")) {
                // The page in front (the slide check of web/modal, whose web page is not served
                // here) closes and answers the page that opened it: REQUEST=JSON as "result".
                String[] parts = step.substring(7).split("=", 2);
                Activity opener = OPENERS.getOrDefault(activity, activity);
                if (opener != activity) {
                    activity.finish();
                }
                java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(opener, Integer.parseInt(parts[0]), Activity.RESULT_OK, new Intent().putExtra("result", parts[1]));
                activity = opener;
            } else if (step.equals("allow")) {
                // The system's permission dialog: the user allows what the page in front asked for last.
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
                if (asked == null) {
                    throw new IllegalStateException("no permission was asked for");
                }
                Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            } else if (step.startsWith("order:")) {
                backEnd.holdOrder(com.qualerel.android.global.MemoryCache.Instance.getMemberId(),
                        com.google.mytcjson.JsonParser.parseString(step.substring(6)).getAsJsonObject());
            } else if (step.startsWith("bridge:")) {
                callBridge(activity.getWindow().getDecorView(), step.substring(7));
            } else if (step.startsWith("broadcast:")) {
                // A broadcast as the system or a push SDK sends it: ACTION={"extra":"value",...}.
                String[] parts = step.substring(10).split("=", 2);
                Intent sent = new Intent(parts[0]).setPackage(activity.getPackageName());
                org.json.JSONObject extras = new org.json.JSONObject(parts.length > 1 ? parts[1] : "{}");
                for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    sent.putExtra(key, extras.getString(key));
                }
                activity.sendBroadcast(sent);
                ShadowLooper.idleMainLooper();
                android.app.NotificationManager manager = activity.getSystemService(android.app.NotificationManager.class);
                for (android.app.Notification shown : Shadows.shadowOf(manager).getAllNotifications()) {
                    System.out.println("notification: " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                            + " / " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                            + (shown.contentIntent == null ? "" : " -> " + Shadows.shadowOf(shown.contentIntent).getSavedIntent()));
                }
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            ShadowLooper.idleMainLooper();
            // A callback that the page gets from a step other than a bridge call (e.g. after allow).
            if (page != null && !step.startsWith("bridge:") && Shadows.shadowOf(page).getLastEvaluatedJavascript() != pageScript) {
                System.out.println("page " + callbackText(Shadows.shadowOf(page).getLastEvaluatedJavascript()));
            }
            current = front(activity);
            // A page that finished hands its result to its opener and is destroyed, as Android does, and the
            // page that opened it is in front again.
            while (current.isFinishing() && CONTROLLERS.containsKey(current)) {
                Activity closed = current;
                current = returnResult(closed);
                if (current == closed) {
                    current = OPENERS.get(closed);
                }
                CONTROLLERS.remove(closed).pause().stop().destroy();
                ShadowLooper.idleMainLooper();
                current = front(current);
            }
            report(step, current);
        }
    }

    /**
     * Sends NAME.METHOD=JSON on the Flutter engine's messenger and prints the answer.
     */
    private static void callChannel(String call) throws Exception {
        String[] parts = call.split("=", 2);
        int dot = parts[0].lastIndexOf('.');
        String channel = parts[0].substring(0, dot);
        String method = parts[0].substring(dot + 1);
        Object args = parts.length > 1 ? fromJson(new org.json.JSONTokener(parts[1]).nextValue()) : null;
        Object[] answer = new Object[1];
        boolean[] answered = new boolean[1];
        com.idlefish.flutterboost.FlutterBoost.instance().getEngine().sendFromDart(channel, method, args, reply -> {
            answer[0] = reply;
            answered[0] = true;
        });
        for (int i = 0; i < 50 && !answered[0]; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        System.out.println("channel " + channel + " " + method + " -> "
                + (!answered[0] ? "no answer" : answer[0] == null ? "not implemented" : answer[0]));
    }

    /**
     * Calls PROJECT.FUNCTION=JSON on the bridge object that the web container gave its web view, as
     * a page's script does, and prints what the page's callback (ntvCB) gets.
     */
    private static void callBridge(View screen, String call) throws Exception {
        String[] parts = call.split("=", 2);
        int dot = parts[0].lastIndexOf('.');
        String project = parts[0].substring(0, dot);
        String function = parts[0].substring(dot + 1);
        org.json.JSONObject json = new org.json.JSONObject(parts.length > 1 ? parts[1] : "{}");
        if (!json.has("param")) {
            json = new org.json.JSONObject().put("CBPluginName", "start").put("CBTagName", "start").put("param", json);
        }
        android.webkit.WebView webView = findWebView(screen);
        if (webView == null) {
            throw new IllegalStateException("no web view in front");
        }
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(webView);
        Object object = shadow.getJavascriptInterface(project);
        if (object == null) {
            System.out.println("bridge " + project + " " + function + " -> no such object on the page");
            return;
        }
        java.lang.reflect.Method method;
        try {
            method = object.getClass().getMethod(function, String.class);
        } catch (NoSuchMethodException e) {
            System.out.println("bridge " + project + " " + function + " -> no such function on the page");
            return;
        }
        String before = shadow.getLastEvaluatedJavascript();
        method.invoke(object, java.net.URLEncoder.encode(json.toString(), "UTF-8"));
        String script = before;
        for (int i = 0; i < 50 && script == before; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            script = shadow.getLastEvaluatedJavascript();
        }
        String answer = script != before ? callbackText(script) : "no answer";
        System.out.println("bridge " + project + " " + function + " -> " + answer);
    }

    /** What a script of the web container gives the page's callback (ntvCB). */
    private static String callbackText(String script) throws Exception {
        if (!script.contains("ntvCB(\"")) {
            return "no answer";
        }
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        org.json.JSONObject cb = new org.json.JSONObject(java.net.URLDecoder.decode(encoded, "UTF-8"));
        org.json.JSONObject param = cb.optJSONObject("param");
        return param == null ? "callback with no data" : "callback " + param.optString("CBData", "");
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A JSON value as the Dart side's standard codec hands it over: maps, lists and plain values. */
    static Object fromJson(Object json) throws Exception {
        if (json instanceof org.json.JSONObject) {
            java.util.HashMap<String, Object> map = new java.util.HashMap<>();
            org.json.JSONObject object = (org.json.JSONObject) json;
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof org.json.JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((org.json.JSONArray) json).length(); i++) {
                list.add(fromJson(((org.json.JSONArray) json).get(i)));
            }
            return list;
        }
        return json == org.json.JSONObject.NULL ? null : json;
    }

    /** Each page followed to and the page that opened it. */
    private static final java.util.Map<Activity, Activity> OPENERS = new java.util.HashMap<>();
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    /** The request code each page followed to was started with (-1 for none). */
    private static final java.util.Map<Activity, Integer> REQUESTS = new java.util.HashMap<>();

    /**
     * A page opened for a result that has closed hands its result to its opener, as the system does;
     * prints what the opener's web page callback then gets. Returns the page in front.
     */
    private static Activity returnResult(Activity activity) throws Exception {
        Activity opener = OPENERS.get(activity);
        if (!activity.isFinishing() || opener == null || REQUESTS.getOrDefault(activity, -1) < 0) {
            return activity;
        }
        android.webkit.WebView webView = findWebView(opener.getWindow().getDecorView());
        String before = webView == null ? null : Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(opener, REQUESTS.get(activity), Shadows.shadowOf(activity).getResultCode(),
                Shadows.shadowOf(activity).getResultIntent());
        ShadowLooper.idleMainLooper();
        String script = webView == null ? null : Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        System.out.println(activity.getClass().getName() + " closed with result " + Shadows.shadowOf(activity).getResultCode()
                + (script != before ? " -> page " + callbackText(script) : ""));
        return opener;
    }

    /**
     * The activity in front: the last one started from the given one, followed as far as it goes.
     */
    private static Activity front(Activity activity) throws Exception {
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            int request = Shadows.shadowOf(activity).peekNextStartedActivityForResult().requestCode;
            Shadows.shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> cls;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> found = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                cls = found;
            } catch (ClassNotFoundException e) {
                // A page whose class is not in the build yet: the one in front stays.
                System.out.println("(not in the build: " + next.getComponent().getClassName() + ")");
                break;
            }
            Activity opener = activity;
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            activity = controller.get();
            OPENERS.put(activity, opener);
            CONTROLLERS.put(activity, controller);
            REQUESTS.put(activity, request);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(activity).peekNextStartedActivity();
        }
        return activity;
    }

    /**
     * What the user sees in front: a showing dialog, else the activity's window.
     */
    private static View screen(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private android.widget.Toast lastToast;

    private void report(String step, Activity activity) throws Exception {
        View root = screen(activity);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + step + " -> " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("  " + text);
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        File dir = new File(System.getProperty("start.shots", "start-shots"));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d.png", shot++));
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screenshot " + file.getPath() + "]");
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
