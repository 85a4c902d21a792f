/*
 * Inflates mod_hover_arouse_view and adds it to a window's decor view at the bottom start corner,
 * 120 dp up. Taps on the back text are ignored until update has stored a scheme. A back that opens
 * something and a tap on the close mark both remove the view and reset HoverController. A back
 * that opens nothing leaves the view in place.
 */
package com.qualerel.android.module.arouse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerel.android.R;
import com.qualerel.android.module.arouse.entity.resbody.GetBackSchemeResBody;

/**
 * The floating "back to the app that woke us" button, laid on the window's decor view. A tap goes
 * back through the scheme's backUrl (to its bundleName's app when one is given); the close mark
 * removes it and clears the scheme.
 */
public class HoverArouseView extends FrameLayout {
    private final Activity activity;
    private final TextView backView;
    private final View closeView;
    private GetBackSchemeResBody scheme;

    public HoverArouseView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.mod_hover_arouse_view, this, true);
        backView = findViewById(R.id.mod_hover_back);
        closeView = findViewById(R.id.mod_hover_close);
        backView.setOnClickListener(v -> {
            if (scheme != null) {
                back(scheme);
            }
        });
        closeView.setOnClickListener(v -> {
            detach();
            HoverController.getInstance().reset();
        });
    }

    public HoverArouseView attach(Window window) {
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        // Converts 120 dp to pixels; at density 3.0 this gives 360 px.
        params.bottomMargin = (int) (120 * getResources().getDisplayMetrics().density);
        decorView.addView(this, params);
        return this;
    }

    public void update(GetBackSchemeResBody scheme) {
        this.scheme = scheme;
        // The scheme title fills the mod_hover_back format string.
        backView.setText(getResources().getString(R.string.mod_hover_back, scheme.title));
        // hideClose "1" hides the close mark; any other value, null included, shows it.
        closeView.setVisibility("1".equals(scheme.hideClose) ? View.GONE : View.VISIBLE);
    }

    public void detach() {
        // Does nothing when the view is not attached, so close and back may both call it.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Opens the scheme's backUrl; when no app takes it, the bundleName's app is started instead.
     */
    public void back(GetBackSchemeResBody scheme) {
        boolean opened = false;
        if (!TextUtils.isEmpty(scheme.backUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme.backUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With a bundleName, the URL resolves only to activities of that package.
            if (!TextUtils.isEmpty(scheme.bundleName)) {
                intent.setPackage(scheme.bundleName);
            }
            opened = start(intent);
        }
        // Falls back to the bundleName app's launcher when the URL is empty or nothing handles it.
        if (!opened && !TextUtils.isEmpty(scheme.bundleName)) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(scheme.bundleName);
            // A package with no launch intent counts as not opened.
            opened = launch != null && start(launch);
        }
        if (opened) {
            detach();
            HoverController.getInstance().reset();
        }
    }

    private boolean start(Intent intent) {
        // Resolving first keeps startActivity from being called for an intent with no handler,
        // which would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
