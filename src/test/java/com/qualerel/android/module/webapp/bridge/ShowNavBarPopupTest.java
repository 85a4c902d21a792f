/*
 * Drives the title bar popup bridge the way a page's script would. A Robolectric WebViewActivity
 * is built, and the bridge object registered on its web view is called by reflection with a
 * URL-encoded JSON envelope. The test then checks the popup that is shown and the script evaluated
 * back into the page. set_navbar runs first to put two buttons on the right of the bar before any
 * popup is asked for.
 */
package com.qualerel.android.module.webapp.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualerel.android.module.message.MessagePopwindowItemEntity;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.tcactionbar.TCActionBarPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * _tc_ntv_bar.show_navbar_popup as a page's script calls it: a popup under a title bar button whose
 * tapped item answers the page with its tagname.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowNavBarPopupTest {

    /**
     * Returns the newest popup the application has shown. It is null only while no popup has
     * appeared in this test, and a popup from an earlier call would be returned again.
     */
    private static PopupWindow call(WebViewActivity activity, String function, String param) throws Exception {
        Object bar = shadowOf(activity.getWebView().getWebView(activity)).getJavascriptInterface("_tc_ntv_bar");
        // CBPluginName and CBTagName name the callback the bridge answers through; param carries
        // the function's own JSON as given.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        bar.getClass().getMethod(function, String.class).invoke(bar, URLEncoder.encode(json, "UTF-8"));
        // Idles the main looper so that work queued on it by the call has run before the popup is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void tappedItemAnswersThePageWithItsTagnameAndClosesThePopup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.travel.example/sfc/home").putExtra("fromTools", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(activity.getWebView().getWebView(activity));

        call(activity, "set_navbar", "{\"right\":[{\"tagname\":\"more\",\"value\":\"More\"},{\"tagname\":\"more2\",\"value\":\"Menu\"}]}");
        // A popupLocation of middle shows no popup. Because the helper returns the latest popup,
        // null here also shows that none has appeared so far.
        assertNull(call(activity, "show_navbar_popup", "{\"popupLocation\":\"middle\",\"popupList\":[{\"name\":\"Home\",\"tagname\":\"home\"}]}"));

        // With location right the popup is shown, and its items follow the order of popupList.
        TCActionBarPopupWindow popup = (TCActionBarPopupWindow) call(activity, "show_navbar_popup", "{\"popupLocation\":\"right\",\"popupList\":["
                + "{\"name\":\"Home\",\"tagname\":\"home\",\"hotMark\":\"true\"},{\"name\":\"Messages\",\"tagname\":\"msg\",\"imMark\":\"true\"}]}");
        assertTrue(popup.isShowing());
        assertEquals(1, popup.getItems().get(1).index);
        // hotMark "true" marks the first item checked. imMark "true" turns the second item into a
        // message item that stays unchecked.
        assertTrue(popup.getItems().get(0).checked);
        assertTrue(popup.getItems().get(1) instanceof MessagePopwindowItemEntity);
        assertFalse(popup.getItems().get(1).checked);

        ListView list = popup.getContentView().findViewById(R.id.lv_popup_window);
        // Position 1 is the Messages item; clicking it must answer the page and close the popup.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        String script = web.getLastEvaluatedJavascript();
        // The answer is the last script evaluated in the page, a ntvCB("...") call. 7 is the
        // length of ntvCB(", and the text up to the final ") is URL-decoded.
        String cb = URLDecoder.decode(script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")")), "UTF-8");
        assertTrue(cb, cb.contains("msg"));
        assertFalse(popup.isShowing());
    }
}
