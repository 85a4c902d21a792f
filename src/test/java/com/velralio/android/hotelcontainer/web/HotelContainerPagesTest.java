/*
 * Drives hotel container pages the way the app opens them: a route link with extras is routed
 * through URLBridge from a plain host activity, the intent it starts is captured, and the page
 * activity is then built from that intent under Robolectric. findWebView walks the built page's
 * view tree to reach the WebView whose loaded URL or presence each test checks.
 */
package com.velralio.android.hotelcontainer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualerel.urlroute.URLBridge;
import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFbViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The hotel container's web pages, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class HotelContainerPagesTest {

    /**
     * Returns the intent the route started, or null when nothing was started; callers build the
     * page from it, so a wrong route fails at the component check or when the intent is used.
     */
    private static Intent open(String link, Bundle extras) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.addScheme("tctclient");
        URLBridge.createOuterRouter(link).putExtras(extras).routeFromContext(from);
        // Routing may post its start to the main looper, so the queued tasks are run before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none; a view that is neither a WebView nor a ViewGroup ends its branch.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void flutterWebPageLoadsItsUrl() {
        Bundle extras = new Bundle();
        extras.putString("url", "https://m.example/fw/hotel?id=7");
        Intent intent = open("tctclient://hotel/fbview", extras);
        // Building with the routed intent hands the page the same extras the router passed,
        // including the url.
        HotelFbViewActivity page = Robolectric.buildActivity(HotelFbViewActivity.class, intent).setup().get();
        // Searching from the decor view finds the WebView however deeply the layout nests it.
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("https://m.example/fw/hotel?id=7", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void poppedWebPageShowsItsTitleOverTheWebContainer() {
        Bundle extras = new Bundle();
        extras.putString("url", "https://m.example/hotel/rule");
        extras.putString("isPop", "1");
        extras.putString("title", "入住须知");
        Intent intent = open("tctclient://hotel/hotelcontainerwebcall", extras);
        // Checks the route's target before building it, so a link that resolves elsewhere fails
        // here rather than during setup.
        assertEquals(TEHotelContainerWebActivity.class.getName(), intent.getComponent().getClassName());
        TEHotelContainerWebActivity page = Robolectric.buildActivity(TEHotelContainerWebActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.title);
        assertEquals("入住须知", title.getText().toString());
        // The title colour of this app's flavour (the app runs as com.qualerel.android).
        assertEquals(Color.parseColor("#333333"), title.getCurrentTextColor());
        assertNotNull(findWebView(page.getWindow().getDecorView()));
    }
}
