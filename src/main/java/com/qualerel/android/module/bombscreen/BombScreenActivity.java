/*
 * Shows a full-screen view built from a BombScreenResBody passed in the intent extras, and any tap
 * on it closes the screen. getBundle packs the body and a finish flag, and initBundle unpacks them
 * in both onCreate and onNewIntent. A missing body closes the screen, and so does a true flag.
 * Opening and closing use fade transitions. Showing the view logs a tracking event, and destroying
 * the activity notifies the shared HomeDialogController.
 */
package com.qualerel.android.module.bombscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.bombscreen.creator.BombScreenController;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.android.module.homepage.view.dialog.HomeDialogController;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.track.Track;

public class BombScreenActivity extends BaseActivity {
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_FINISH = "finish";

    private BombScreenResBody mResBody = null;

    /**
     * Callers use this to build the extras that initBundle reads back under the same two keys.
     */
    public static Bundle getBundle(BombScreenResBody resBody, boolean finish) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, resBody);
        bundle.putBoolean(EXTRA_FINISH, finish);
        return bundle;
    }

    private void initBundle(Bundle bundle) {
        // With no extras, any body already held is kept, so onNewIntent rebuilds the view from the
        // previous body.
        if (bundle == null) {
            return;
        }
        mResBody = (BombScreenResBody) bundle.getSerializable(EXTRA_DATA);
        // A true flag closes the screen after the body has already been stored.
        if (bundle.getBoolean(EXTRA_FINISH, false)) {
            finish();
        }
    }

    private void initView() {
        BombScreenController controller = new BombScreenController();
        View view = controller.createView(this, mResBody);
        // If the controller returns no view, no content is set and no event is tracked.
        if (view != null) {
            setContentView(view);
            view.setOnClickListener(clickedView -> finish());
            // For example, templateId t1, key k and activeName a give KouLing_t1_k_Show_a.
            Track.getInstance(this).trackActivity(this, "a_1405",
                    String.format("KouLing_%s_%s_Show_%s", mResBody.templateId, mResBody.key, mResBody.activeName));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so that every close path, including the tap listener, fades
        // out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This gives the opening the same fade as the close in finish().
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ImmersionBar.with(this)
                .setFitStatusBar(true)
                .reset();

        initBundle(getIntent().getExtras());
        // Extras without a body leave mResBody null, so the screen closes without building a view.
        if (mResBody == null) {
            finish();
            return;
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeDialogController.INSTANCE.finish2();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initBundle(intent.getExtras());
        // The reused instance is checked the same way as in onCreate.
        if (mResBody == null) {
            finish();
            return;
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
