/*
 * Drives the media pages: MediaPickerActivity, MediaViewerActivity, ImageCropActivity and the
 * playVideo route. route() sends each link from a plain host activity, idles the main looper and
 * returns the intent that host started; the test then builds the target page from that intent.
 * Permissions are granted before every test. HeGuiService's privacy state is reset after every
 * test, so agreeing to privacy in one test does not carry into the next.
 */
package com.qualerel.android.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.photo.R;
import com.qualerel.android.module.photo.crop.ImageCropActivity;
import com.qualerel.urlroute.URLBridge;
import com.fenvadex.tct.hegui.HeGuiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;

/**
 * Picking media, cropping a photo and playing a video, each opened by its route from a page.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Host activity that every route starts from; rebuilt before each test.
     */
    private Activity page;

    @Before
    public void setUp() {
        // Storage, media-image and camera permissions are granted up front, so the pages'
        // permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetPrivacy() {
        HeGuiService.resetPrivacyState();
    }

    /**
     * Routes a link from page, runs the posted work and returns the next intent page started, or
     * null if it started none.
     */
    private Intent route(String link) {
        URLBridge.createOuterRouter(link).routeFromContext(page);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pickerOpensFromItsRouteAndRefusesToFinishWithNothingChosen() throws Exception {
        // The mediaData option JSON is URL-encoded into the query so the route delivers it intact.
        Intent intent = route("tctclient://media/picker?mediaData="
                + URLEncoder.encode("{\"maxMedia\":9,\"isCloseCameraFunction\":true}", "UTF-8"));
        assertEquals(MediaPickerActivity.class.getName(), intent.getComponent().getClassName());

        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping finish with nothing chosen shows a toast and leaves the picker open.
        picker.findViewById(R.id.tv_choose_image_finish).performClick();
        assertEquals("请至少选择1张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void pickerRecreatedWhileTheCameraIsOpenKeepsThePhoto() throws Exception {
        // Agrees to privacy before the picker with singleCamera 1 starts; resetPrivacy undoes this
        // afterwards.
        HeGuiService.agreePrivacy();
        Intent intent = route("tctclient://media/picker?mediaData="
                + URLEncoder.encode("{\"maxMedia\":9,\"singleCamera\":\"1\"}", "UTF-8"));
        ActivityController<MediaPickerActivity> first = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup();
        // Keeps the file the first picker holds for the camera photo; the result must carry this
        // path.
        File photo = ReflectionHelpers.getField(first.get(), "mPhotoFile");
        Bundle state = new Bundle();
        // Saving this state and building a second picker from it models the page being recreated
        // while the camera is open.
        first.saveInstanceState(state);
        // Lets one second of delayed main-looper work run before the second picker is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup(state).get();
        // Request code 103 with RESULT_OK and no data is delivered as the camera's answer. The
        // restored picker must find the photo through its saved state.
        picker.onActivityResult(103, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MediaData chosen = (MediaData) shadowOf(picker).getResultIntent().getSerializableExtra("mediaData");
        // The first chosen media's path matches the first picker's mPhotoFile, which shows the
        // file survived recreation.
        assertEquals(photo.getPath(), chosen.selectMedias.get(0).path);
    }

    @Test
    public void viewerIgnoresTheSelectTapWhileItsMediaLoad() {
        // The viewer gets an empty MediaData under mediaData.
        Intent intent = new Intent(page, MediaViewerActivity.class).putExtra("mediaData", new MediaData());
        // Created but not started, so its loader has not delivered the media yet.
        MediaViewerActivity viewer = Robolectric.buildActivity(MediaViewerActivity.class, intent).create().get();
        viewer.findViewById(R.id.ll_select_media).performClick();
        // The select tap added nothing to selectMedias.
        assertTrue(viewer.mediaData.selectMedias.isEmpty());
    }

    /**
     * Adds the source image path to a routed crop intent under EXTRA_IMAGE_URI; the route itself
     * carries only the crop options.
     */
    private static Intent cropIntent(Intent routed, String path) {
        return routed.putExtra(ImageCropActivity.EXTRA_IMAGE_URI, path);
    }

    @Test
    public void cropSavesTheFramedPartAtTheFinalSize() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.png");
        // A solid red 400 by 400 PNG is written to the cache dir as the crop source.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png");
        // Round mode with a 200 by 200 frame and a 100 by 100 final size. saveUri is URL-encoded
        // so the file path survives the query.
        Intent intent = route("tctclient://imageShow/crop?mode=round&cropWidth=200&cropHeight=200&finalWidth=100&finalHeight=100&saveUri="
                + URLEncoder.encode(saved.getPath(), "UTF-8"));
        assertEquals(ImageCropActivity.class.getName(), intent.getComponent().getClassName());

        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent(intent, source.getPath())).setup().get();
        // Calling the menu handler with a null item triggers the save.
        crop.onMenuItemClick(null);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(saved.getPath(), shadowOf(crop).getResultIntent().getStringExtra(ImageCropActivity.EXTRA_IMAGE_SAVE));
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // The saved image is 100 by 100, the final size, not the 200 frame or the 400 source.
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
    }

    @Test
    public void cropFramesLargerThanTheScreenAreRefused() throws Exception {
        // A cropWidth of 99999 is wider than the screen, so the page rejects the options, toasts
        // and finishes.
        Intent intent = route("tctclient://imageShow/crop?mode=rectangle&cropWidth=99999&cropHeight=200&saveUri=x");
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent(intent, "/nowhere.png")).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals("裁减参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playVideoAsksBeforePlayingAwayFromWifiAndNeedsItsUrl() {
        // Without videoUrl, no dialog is shown.
        route("tctclient://video/playVideo");
        assertNull(ShadowDialog.getLatestDialog());

        // With a URL-encoded videoUrl present, a confirmation dialog is showing.
        route("tctclient://video/playVideo?videoUrl=" + "http%3A%2F%2F127.0.0.1%2Fv.mp4");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
