// Stand-in for Mob's com.mob.tools.FakeActivity (the share SDK is not served): a page that runs
// inside the MobUIShell activity.
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FakeActivity {
    protected Activity activity;

    /**
     * Called once the shell activity hosting this page is created; activity is set by then.
     */
    public void onCreate() {
    }

    /**
     * Starts the shell activity that hosts this page; intent may carry extras for it.
     */
    public void show(Context context, Intent intent) {
        Intent shell = intent == null ? new Intent() : new Intent(intent);
        shell.setClass(context, MobUIShell.class);
        shell.putExtra(MobUIShell.EXTRA_PAGE, MobUIShell.register(this));
        if (!(context instanceof Activity)) {
            shell.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(shell);
    }

    /**
     * The shell activity hosting this page, null before it is created.
     */
    public Context getContext() {
        return activity;
    }

    public <T extends android.view.View> T findViewById(int id) {
        return activity == null ? null : activity.<T>findViewById(id);
    }

    /**
     * Closes the page unless its onFinish answers true (it then finishes later by itself).
     */
    public void finish() {
        if (activity != null && !onFinish()) {
            activity.finish();
        }
    }

    /**
     * Asked before the page closes; true keeps it open for now.
     */
    public boolean onFinish() {
        return false;
    }

    void attach(Activity activity) {
        this.activity = activity;
    }
}
