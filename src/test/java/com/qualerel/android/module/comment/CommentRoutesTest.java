/*
 * Routes comment links from a plain activity and checks where each one leads. details starts a web
 * page whose WebViewBundle URL carries a route string built from the link's parameters.
 * personalCenter hands on to react/page, which the router reports to the error listener, so
 * handedOn records that link. softInput changes the opening activity's window mode. setUp builds
 * the activity and replaces the router's error listener before every test.
 */
package com.qualerel.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.urlroute.RouteErrorListener;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.core.URI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The comment routes that hand on to another page: the detail page and the personal comment centre
 * build the page's link from the route's parameters; softInput sets the page's keyboard mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentRoutesTest {

    /**
     * The last link passed to the error listener. It stays null until a route reports an error
     * with data or a URI.
     */
    private URI handedOn;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The centre page these routes hand on to (react/page) is not in the build, so the router
        // reports its link as not found.
        URLBridge.setErrorListener(new RouteErrorListener() {
            public void targetNotFound(Invoker invoker, URI uri) { handedOn = uri; }
            public void targetInterrupt(Invoker invoker, BridgeData data) { handedOn = data.getUri(); }
            public void targetIllegalAccess(Invoker invoker, BridgeData data) { handedOn = data.getUri(); }
            public void permissionDenied(Invoker invoker, BridgeData data) { }
            public void illegalInvoker(Invoker invoker) { }
            public void illegalScheme(Invoker invoker, Bundle extras, URI uri) { }
            public void unknownException(Invoker invoker, BridgeData data, Throwable cause) { handedOn = data.getUri(); }
        });
    }

    /**
     * Runs the route, then idles the main looper so started activities and window changes take
     * effect.
     */
    private void route(String link) {
        URLBridge.createOuterRouter(link).routeFromContext(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailsOpensTheWebDetailPageWithTheGuidWhenNoDetailIdIsGiven() throws Exception {
        // dpGuid "g%201" decodes to "g 1". With no detail id given, the guid fills both dpId and
        // guid, and detailProjectTag is passed on as projectTag.
        route("tctclient://comment/details?dpGuid=g%201&reqFrom=order&detailProjectTag=hotel");
        Intent next = shadowOf(activity).getNextStartedActivity();
        Uri link = Uri.parse(((WebViewBundle) next.getSerializableExtra("webViewBundle")).url);
        assertEquals("web", link.getHost());
        assertEquals("/hy", link.getPath());
        assertEquals("77", link.getQueryParameter("id"));
        // In the decoded route string, the space of "g 1" appears as "+".
        assertEquals("main.html?&reqFrom=order&projectTag=hotel&dpId=g+1&guid=g+1#/commentdetail",
                link.getQueryParameter("route"));
    }

    @Test
    public void personalCenterWithoutLoginOpensTheCentrePage() {
        // isNeedLogin=0 leads straight to react/page. homeId and dpId are copied onto it, and
        // projectId is set to 110011.
        route("tctclient://comment/personalCenter?isNeedLogin=0&homeId=h1&dpId=d1");
        assertEquals("react", handedOn.getProject());
        assertEquals("page", handedOn.getModule());
        assertEquals("110011", handedOn.getParam("projectId"));
        assertEquals("h1", handedOn.getParam("homeId"));
        assertEquals("d1", handedOn.getParam("dpId"));
    }

    @Test
    public void softInputSetsOnlyTheKnownModes() {
        route("tctclient://comment/softInput?mode=adjustResize");
        int mode = activity.getWindow().getAttributes().softInputMode;
        // adjustResize is set together with the always-hidden state.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, mode);

        // An unknown mode leaves the window mode as the first route set it.
        route("tctclient://comment/softInput?mode=other");
        assertEquals(mode, activity.getWindow().getAttributes().softInputMode);
    }
}
