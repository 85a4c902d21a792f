/*
 * Opens the hotel picture upload page through the router and drives it as a user would. The steps
 * are picking a picture through the image selector's result, accepting the terms, uploading, and
 * editing a picture's type. setUp swaps the static AppConstants.SERVER_URL for a loopback
 * MockWebServer address, and tearDown puts the saved value back. open() routes the link and builds
 * the page from the started intent, and pick() feeds it a selector result. Each upload test then
 * idles the main looper until the send button is enabled again or the page finishes. The cases are
 * a success, a refused answer, a gateway error page, a request that fails before any answer, the
 * parameter-only upload link, and the editor's type and delete results.
 */
package com.fenvadex.module.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.HotelUploadImageActivity;
import com.fenvadex.module.hotel.activity.HotelUploadImageEditActivity;
import com.fenvadex.module.hotel.entity.HotelUploadImageEntity;
import com.fenvadex.module.hotel.ui.CheckableFlowLayout;
import android.widget.PopupWindow;
import com.fenvadex.module.hotel.activity.MultiImageSelectorActivity;
import com.qualerel.urlroute.URLBridge;
import com.velralio.android.hotelproxy.common.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * hotel/HotelUploadImageActivity from the app's router: the hotel's pictures are picked on the
 * image selector and, once the terms are accepted, uploaded one by one to the back end (a local
 * server here).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelUploadImageRouteTest {
    /**
     * A new server per test on a free loopback port; it only answers what a test queues.
     */
    private MockWebServer server;
    /**
     * SERVER_URL as it was before the test. The field is static, so tearDown must restore it or
     * later tests would use this closed server.
     */
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        serverUrl = AppConstants.SERVER_URL;
        // Every upload request from the page now goes to the local server, including requests sent
        // after open().
        AppConstants.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void tearDown() throws Exception {
        AppConstants.SERVER_URL = serverUrl;
        server.shutdown();
    }

    /**
     * Writes a real 40x30 JPEG into the app's cache dir and returns its path, so the upload has a
     * file that decodes. Each call overwrites room.jpg.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private HotelUploadImageActivity open() {
        // No extra parameters; every link built by open carries hotelId h1 and hotelName Lakeside.
        return open("");
    }

    /**
     * extra is appended to the query as it is, so it must start with & and already be encoded.
     */
    private HotelUploadImageActivity open(String extra) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://hotel/HotelUploadImageActivity?hotelId=h1&hotelName=Lakeside" + extra).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(HotelUploadImageActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(HotelUploadImageActivity.class, page).setup().get();
    }

    /**
     * Taps the add cell, checks that the selector was asked for at most 9 pictures, and hands back
     * one path as the selector's result.
     */
    private static void pick(HotelUploadImageActivity upload, String path) {
        GridView grid = upload.findViewById(R.id.selimages);
        // The last cell adds pictures through the image selector.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult selector = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        assertEquals(9, selector.intent.getIntExtra("max_select_count", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(path);
        // receiveResult looks up the request code used for the selector's intent and delivers the
        // result under it.
        shadowOf(upload).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // Two cells after one pick: the picture, then the add cell at the last position.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void picturesPickedAreUploadedOnceTheTermsAreAccepted() throws Exception {
        HotelUploadImageActivity upload = open();
        pick(upload, picture());
        TextView send = upload.findViewById(R.id.upload);
        // The terms not yet accepted: nothing is sent.
        send.performClick();
        // Zero requests: the send click is ignored while the terms are unchecked.
        assertEquals(0, server.getRequestCount());
        // checktv accepts the terms; the next send click goes through.
        upload.findViewById(R.id.checktv).performClick();
        // The success answer is queued before the click, so the upload's request gets it.
        server.enqueue(new MockResponse().setBody("{\"IsError\":false}"));
        send.performClick();
        // On success the page finishes; the loop waits up to 20 s for that.
        for (long end = System.currentTimeMillis() + 20000; !upload.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RecordedRequest sent = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/mtools/hotelImg", sent.getPath());
        String body = sent.getBody().readUtf8();
        // The body is multipart: HotelId is a form field with value h1, and the picture is sent as
        // image.jpg even though the local file is room.jpg.
        assertTrue(body.contains("name=\"HotelId\"") && body.contains("h1"));
        assertTrue(body.contains("filename=\"image.jpg\""));
        assertTrue(upload.isFinishing());
    }

    @Test
    public void aRefusedUploadLetsItBeTriedAgain() throws Exception {
        HotelUploadImageActivity upload = open();
        pick(upload, picture());
        upload.findViewById(R.id.checktv).performClick();
        // IsError true with a reason: the back end refuses the picture.
        server.enqueue(new MockResponse().setBody("{\"IsError\":true,\"ReasonDes\":\"too small\"}"));
        TextView send = upload.findViewById(R.id.upload);
        send.performClick();
        TextView progress = upload.findViewById(R.id.uploadprogress);
        // The send button is disabled while sending and enabled again when the upload fails, which
        // ends the wait.
        for (long end = System.currentTimeMillis() + 20000; !send.isEnabled() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After a refusal, the progress view shows the failure text, the button offers to go on
        // uploading, and the page stays open for another try.
        assertEquals("上传失败", progress.getText().toString());
        assertEquals(upload.getString(R.string.ih_goonupload), send.getText().toString());
        assertTrue(!upload.isFinishing());
    }

    @Test
    public void aGatewayErrorPageIsAFailedUpload() throws Exception {
        HotelUploadImageActivity upload = open();
        pick(upload, picture());
        upload.findViewById(R.id.checktv).performClick();
        // A 502 with an HTML body, which is not JSON; it must still count as a failed upload.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        TextView send = upload.findViewById(R.id.upload);
        send.performClick();
        // Stops on either outcome, so a page that wrongly finishes is caught by the assertion
        // below rather than by a 20 s wait.
        for (long end = System.currentTimeMillis() + 20000; !send.isEnabled() && !upload.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("上传失败", ((TextView) upload.findViewById(R.id.uploadprogress)).getText().toString());
        assertTrue(!upload.isFinishing());
    }

    @Test
    public void anUploadThatThrowsBeforeAnyAnswerIsAFailedUpload() throws Exception {
        HotelUploadImageActivity upload = open();
        pick(upload, picture());
        upload.findViewById(R.id.checktv).performClick();
        // An address without its scheme: the request can't be made at all.
        AppConstants.SERVER_URL = "127.0.0.1:" + server.getPort() + "/";
        TextView send = upload.findViewById(R.id.upload);
        send.performClick();
        for (long end = System.currentTimeMillis() + 20000; !send.isEnabled() && !upload.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("上传失败", ((TextView) upload.findViewById(R.id.uploadprogress)).getText().toString());
        assertTrue(!upload.isFinishing());
    }

    @Test
    public void theUploadLinkWithoutPicturesOpensTheUploadPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The parameters come as one JSON value in EVENT_ROUTE_OUTER_PARAMS, and hotelId is copied
        // from it into the intent's string extra.
        URLBridge.createOuterRouter("tctclient://hotel/useruploadimage?EVENT_ROUTE_OUTER_PARAMS="
                + android.net.Uri.encode("{\"hotelId\":\"h1\",\"hotelName\":\"Lakeside\"}")).routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(HotelUploadImageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("h1", page.getStringExtra("hotelId"));
    }

    @Test
    public void thePictureEditorGivesTypesAndDeletesAndItsResultComesBack() throws Exception {
        // Two top-level types; the second has two sub-types, each with its own roomIds.
        String types = "[{\"typeId\":\"1\",\"typeName\":\"外观\"},{\"typeId\":\"2\",\"typeName\":\"客房\","
                + "\"types\":[{\"typeId\":\"21\",\"typeName\":\"大床房\",\"roomIds\":\"r1\"},{\"typeId\":\"22\",\"typeName\":\"双床房\",\"roomIds\":\"r2\"}]}]";
        // URLEncoder keeps the JSON's quotes, commas and brackets inside one query value.
        HotelUploadImageActivity upload = open("&imagetypes=" + java.net.URLEncoder.encode(types, "UTF-8"));
        String path = picture();
        pick(upload, path);
        GridView grid = upload.findViewById(R.id.selimages);
        // Tapping a picture opens the editor at that picture.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(HotelUploadImageEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        HotelUploadImageEditActivity editor = Robolectric.buildActivity(HotelUploadImageEditActivity.class, edit.intent).setup().get();
        // A room picture: the picker lists the room types, the one tapped is given to the picture.
        editor.findViewById(R.id.kefang).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CheckableFlowLayout labels = picker.getContentView().findViewById(R.id.flowlayout);
        // Two labels, one for each sub-type of the room type.
        assertEquals(2, labels.getChildCount());
        // Index 1 is the second sub-type, typeId 22 with roomIds r2.
        labels.getChildAt(1).performClick();
        // Picking a label closes the popup and marks the room type as selected.
        assertTrue(!picker.isShowing());
        assertTrue(editor.findViewById(R.id.kefang).isSelected());
        editor.findViewById(R.id.save).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's result goes back to the upload page under the request code of the editor's
        // intent.
        shadowOf(upload).receiveResult(edit.intent, Activity.RESULT_OK, result);
        HotelUploadImageEntity picture = (HotelUploadImageEntity) grid.getAdapter().getItem(0);
        // The picture now has typeId 22 and roomIds r2, and menuIndex is stored as the string 1.
        assertEquals("22", picture.getTypeId());
        assertEquals("r2", picture.getRoomIds());
        assertEquals("1", picture.getMenuIndex());
        // Still two cells: the edit replaced the picture's details and added nothing.
        assertEquals(2, grid.getAdapter().getCount());

        // Deleting the only picture in the editor hands back an empty list: the upload page closes.
        grid.performItemClick(null, 0, 0);
        edit = shadowOf(upload).getNextStartedActivityForResult();
        editor = Robolectric.buildActivity(HotelUploadImageEditActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.image_del).performClick();
        // The confirm dialog's second button ("确定") deletes; a tap within 700 ms of the last is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        shadowOf(upload).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(upload.isFinishing());
    }
}
