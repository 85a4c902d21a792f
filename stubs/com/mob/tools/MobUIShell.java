// Stand-in for Mob's com.mob.tools.MobUIShell (the share SDK is not served): the activity that
// hosts a FakeActivity page.
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public class MobUIShell extends Activity {
    static final String EXTRA_PAGE = "mob_fake_activity";
    private static final HashMap<String, FakeActivity> pages = new HashMap<>();

    static synchronized String register(FakeActivity page) {
        String key = page.getClass().getName() + "@" + System.identityHashCode(page);
        pages.put(key, page);
        return key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FakeActivity page;
        synchronized (MobUIShell.class) {
            page = pages.remove(getIntent().getStringExtra(EXTRA_PAGE));
        }
        if (page == null) {
            finish();
            return;
        }
        page.attach(this);
        // This stub passes only onCreate on to the page; Mob's shell also forwards later lifecycle
        // calls such as onResume and onDestroy to its FakeActivity.
        page.onCreate();
    }
}
