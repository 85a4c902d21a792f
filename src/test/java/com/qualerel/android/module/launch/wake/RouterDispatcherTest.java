/*
 * Checks how RouterDispatcher turns a launch intent into a DispatchIntent. Scheme links come from
 * the intent data, push links from the data with an optional sid in pushInfo, and notification
 * launches from a tcxgintent extra or a PushJson extra. find returns the route, a route mask and
 * track data, or null when the intent carries none of these; dispatchAndFinish routes and finishes
 * the activity, and returns false, leaving the activity running, when nothing is found. The scheme
 * and push tests first register tctclient with URLBridge.
 */
package com.qualerel.android.module.launch.wake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qualerel.android.module.push.PushInfoControl;
import com.qualerel.android.module.push.PushJson;
import com.qualerel.urlroute.URLBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterDispatcherTest {

    @Test
    public void schemeLinkIsFoundAndDispatched() {
        // Registers tctclient so the dispatcher recognises links with this scheme.
        URLBridge.addScheme("tctclient");
        // The redirect target is encoded so it stays a single query value.
        String link = "tctclient://launcher/direct?redirect=" + Uri.encode("tctclient://sfc/home");
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Only created, which is enough for the activity to carry the launch intent that find and
        // dispatchAndFinish read.
        Activity activity = Robolectric.buildActivity(Activity.class, launch).create().get();

        DispatchIntent found = RouterDispatcher.INSTANCE.find(activity, launch);
        // The route is the whole launcher link, not the decoded redirect.
        assertEquals(link, found.getRoute());
        // launcher/direct opens its target directly, not through the home page
        assertEquals(0, found.getRouteMask());
        assertEquals(WakeType.SCHEME.getType(), found.getTrackData().getType());
        assertEquals("scheme", found.getTrackData().getAction());

        // A found route is dispatched and the launching activity finishes.
        assertTrue(RouterDispatcher.INSTANCE.dispatchAndFinish(activity, launch, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushLinkRoutesItsSidOrFallsBackToTheLink() {
        URLBridge.addScheme("tctclient");
        // pushInfo is an encoded JSON object whose sid holds the link to open.
        String withSid = "tctclient://push/notify?pushInfo="
                + Uri.encode("{\"sid\":\"tctclient://sfc/home\",\"n_mid\":\"9\"}");
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(withSid));
        Activity activity = Robolectric.buildActivity(Activity.class, launch).create().get();

        DispatchIntent found = RouterDispatcher.INSTANCE.find(activity, launch);
        // The sid, not the push link, becomes the route.
        assertEquals("tctclient://sfc/home", found.getRoute());
        assertEquals("message", found.getTrackData().getCategory());
        assertEquals("tctclient", found.getTrackData().getLabel());

        // without a sid the push link itself is routed
        String noSid = "tctclient://push/notify?pushInfo=" + Uri.encode("{\"n_mid\":\"9\"}");
        // The same intent is reused with new data, so find reads the data again on each call.
        launch.setData(Uri.parse(noSid));
        found = RouterDispatcher.INSTANCE.find(activity, launch);
        assertEquals(noSid, found.getRoute());
        // Without a sid the category changes from message to open.
        assertEquals("open", found.getTrackData().getCategory());
    }

    @Test
    public void notificationLaunchesWithOldUrlOrPushJson() {
        // ACTION_MAIN with no data; the route comes only from the extra.
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .putExtra("tcxgintent", "tcxgintent://sfc/home?from=bar");
        Activity activity = Robolectric.buildActivity(Activity.class, launch).create().get();

        DispatchIntent found = RouterDispatcher.INSTANCE.find(activity, launch);
        // the old scheme is rewritten to tctclient
        assertEquals("tctclient://sfc/home?from=bar", found.getRoute());
        assertEquals(WakeType.NOTIFICATION.getType(), found.getTrackData().getType());
        assertEquals("message", found.getTrackData().getLabel());

        // A PushJson under KEY_PUSH_JSON supplies the route through its sid.
        Intent byJson = new Intent(Intent.ACTION_MAIN).putExtra(PushInfoControl.KEY_PUSH_JSON,
                new PushJson("{\"sid\":\"tctclient://sfc/home\"}"));
        assertEquals("tctclient://sfc/home", RouterDispatcher.INSTANCE.find(activity, byJson).getRoute());
    }

    @Test
    public void intentWithoutDataIsNotDispatched() {
        // No data and no extras, so there is nothing to route.
        Intent launch = new Intent(Intent.ACTION_MAIN);
        Activity activity = Robolectric.buildActivity(Activity.class, launch).create().get();

        assertNull(RouterDispatcher.INSTANCE.find(activity, launch));
        assertFalse(RouterDispatcher.INSTANCE.dispatchAndFinish(activity, launch, null));
        assertFalse(activity.isFinishing());
    }
}
