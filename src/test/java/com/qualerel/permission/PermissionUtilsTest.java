/*
 * Drives the PermissionUtils dialogs on a Robolectric activity. The first test checks, in order:
 * the explanation dialog and its confirm button, how PermissionCallback splits result codes into
 * granted, denied and denied-forever lists, and the intent the settings dialog starts. The second
 * test checks that asked state is shared within a permission group, and how group names are
 * joined.
 */
package com.qualerel.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string. Returns null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs pending main-looper work and then searches only the latest dialog. Once the settings
     * dialog opens, later lookups search that dialog instead. Returns null when the text is
     * absent.
     */
    private static TextView shown(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void permissionIsExplainedThenGrantedOrRefusedForever() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder heard = new StringBuilder();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionUtils.showPermissionInfoDialog(activity, asked, new PermissionUtils.PermissionDescDialogListener() {
            public void cancel() { heard.append("cancel;"); }

            public void onConfirm() { heard.append("confirm;"); }
        });
        // Two groups are listed row by row, each with its title and what it is used for.
        assertTrue(shown("相机权限：") != null && shown(PermissionUtils.getPermissionDescription("麦克风")) != null);
        // Clicking the authorise button triggers onConfirm only, so heard holds just "confirm;".
        shown("去授权").performClick();
        assertEquals("confirm;", heard.toString());

        // The results are GRANTED for the camera and DENIED_FOREVER for audio. The callback
        // reports the camera as granted, lists audio under denied, and then calls
        // onPermissionDeniedForever, in that order.
        new PermissionCallback() {
            public void onPermissionGranted(int requestCode, ArrayList<String> granted) {
                heard.append("granted ").append(granted).append(';');
            }

            public void onPermissionDenied(int requestCode, ArrayList<String> denied) {
                heard.append("denied ").append(denied).append(';');
            }

            public void onPermissionDeniedForever(int requestCode, ArrayList<String> forever) {
                heard.append("forever;");
                // Converts the forever-denied list to an array for the settings dialog.
                PermissionUtils.showGotoSettingDialogs(activity, PermissionUtils.toStringArray(forever));
            }
        }.onRequestPermissionsResult(1, asked, new int[]{PermissionConfig.GRANTED, PermissionConfig.DENIED_FOREVER});
        assertEquals("confirm;granted [android.permission.CAMERA];denied [android.permission.RECORD_AUDIO];forever;", heard.toString());

        // Clicking the settings button must open this app's details screen, addressed by a
        // package: URI.
        shown("前往设置").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void askedStateIsKeptPerGroupAndGroupNamesAreJoinedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.markPermissionsAsked(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // Both location permissions share one group key, so asking for one counts for the other.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, PermissionUtils.getUnaskedPermissions(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA}));
        // The expected result is the camera and location group names joined once by the list
        // separator. Location appears once although two location permissions are passed, and the
        // unknown "x" adds nothing.
        assertEquals("相机、定位", PermissionUtils.getPermissionGroupNames(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, "x").toString());
    }
}
