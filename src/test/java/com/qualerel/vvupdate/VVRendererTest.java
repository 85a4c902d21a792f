/*
 * Tests the template package flow. syncAssets sends an inner virtualview/syncAsset route through
 * URLBridge for package 1004. ConfigHelper then reports the installed version, and VVRenderer
 * loads the package's templates so a container can bind JSON and forward clicks. The delete mode
 * removes the package's files and config. PackageManager.isNewer compares dotted version strings
 * as numbers.
 */
package com.qualerel.vvupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.vvupdate.entity.obj.PackageInfo;
import com.qualerel.vvupdate.utils.VVConfig;
import com.qualerel.vvupdate.utils.VVPathUtils;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.event.EventData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VVRendererTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // VVConfig is initialized before any route or render uses it.
        VVConfig.getInstance().init(activity);
        URLBridge.addScheme("tctclient");
    }

    private void syncAssets(String mode) {
        Bundle extras = new Bundle();
        extras.putString("vvid", "1004");
        // Without a mode the route installs the package, and with "delete" it removes it.
        if (mode != null) extras.putString("mode", mode);
        URLBridge.createInnerRouter("virtualview", "syncAsset").putExtras(extras).routeFromContext(activity);
    }

    @Test
    public void syncedPackageRendersItsTemplateWithDataAndClicks() throws Exception {
        syncAssets(null);
        PackageInfo installed = ConfigHelper.INSTANCE.getConfig(activity, "1004", false);
        assertEquals("1", installed.getVersion());

        VVRenderer renderer = new VVRenderer(activity, "1004");
        assertTrue(renderer.getLoaded());
        // The package holds one template, order_empty.
        assertEquals("[order_empty]", renderer.getOutFileNames().toString());

        VVContainer container = renderer.createContainer("order_empty");
        List<EventData> clicks = new ArrayList<>();
        // Clicks are collected here instead of being routed, so the test can read their payload.
        container.setClickEventProcessor(data -> clicks.add(data));
        container.applyData(new JSONObject().put("title", "No orders").put("url", "tctclient://ask/detail").toString());

        // Element id 1 of the order_empty template shows the bound title.
        ViewBase text = container.getVirtualView().findViewBaseById(1);
        assertEquals("No orders", ((TextView) text.i0()).getText().toString());
        text.i0().performClick();
        assertEquals(1, clicks.size());
        assertEquals("tctclient://ask/detail", clicks.get(0).e.w());
    }

    @Test
    public void deleteModeRemovesTheInstalledPackage() {
        syncAssets(null);
        assertTrue(new File(VVPathUtils.getVvRootDir("1004")).exists());
        syncAssets("delete");
        assertFalse(new File(VVPathUtils.getVvRootDir("1004")).exists());
        // After deletion the config lookup returns null and a new renderer reports nothing loaded.
        assertNull(ConfigHelper.INSTANCE.getConfig(activity, "1004", false));
        assertFalse(new VVRenderer(activity, "1004").getLoaded());
    }

    @Test
    public void packageVersionsCompareAsNumbers() {
        // Any version is newer than an empty one, 1.9 beats 1.1 as numbers, equal versions are not
        // newer, and a non-numeric version never counts as newer.
        assertTrue(PackageManager.INSTANCE.isNewer("2", ""));
        assertTrue(PackageManager.INSTANCE.isNewer("1.9", "1.1"));
        assertFalse(PackageManager.INSTANCE.isNewer("1.0", "1.0"));
        assertFalse(PackageManager.INSTANCE.isNewer("abc", "1"));
    }
}
