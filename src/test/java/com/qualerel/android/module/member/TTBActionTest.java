package com.qualerel.android.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.lockpattern.LockPatternController;
import com.qualerel.android.module.lockpattern.LockPatternEvent;
import com.qualerel.urlroute.URLBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import de.greenrobot.event.EventBus;

/** member/ttb: opens the url it is given, after the lock pattern when the member saved one. */
@RunWith(RobolectricTestRunner.class)
public class TTBActionTest {

    private static final String TARGET = "tctclient://member/about";
    private Activity page;

    @Before
    public void setUp() {
        // The pattern's pref key ends in this member id, so the id and the key used below must
        // change together.
        MemoryCache.Instance.setMemberId("m1");
        // Clears any lock left on the shared controller by an earlier test.
        LockPatternController.instance.unlock();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(page).remove("ttb_lock_psw_m1").commit();
    }

    private ShadowActivity route() {
        // Uri.encode escapes the target's ':' and '/' so it travels as one url query value. Idling
        // the main looper lets any posted start run before the shadow is read.
        URLBridge.createOuterRouter("tctclient://member/ttb?url=" + Uri.encode(TARGET)).routeFromContext(page);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page);
    }

    @Test
    public void withoutPatternTheUrlOpensDirectly() {
        assertEquals(MoreAboutActivity.class.getName(), route().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withPatternTheUrlOpensOnlyAfterAPassedCheck() {
        GlobalSharedPrefsUtils.getGlobalSharedPrefs(page).putString("ttb_lock_psw_m1", "1235").commit();
        ShadowActivity shadow = route();
        // Takes the lock page's intent off the queue, so the next read sees only what the check
        // starts.
        shadow.getNextStartedActivity(); // the lock page, when it is there
        // A failed check must start nothing.
        EventBus.getDefault().post(new LockPatternEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getNextStartedActivity());

        // Routes again because the failed check started nothing; this time a passed check must
        // open the target.
        route().getNextStartedActivity();
        EventBus.getDefault().post(new LockPatternEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MoreAboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
