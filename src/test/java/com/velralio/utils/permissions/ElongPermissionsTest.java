/*
 * Exercises the permission request flow in ElongPermissions using Robolectric's activity shadow.
 * Each test registers BaseAppInfoUtil's lifecycle tracking and sets privacy consent, then asks for
 * the camera permission from a fragment. Every granted or denied report is recorded as text by the
 * Host or HostFragment callbacks. Results are fed back by calling onRequestPermissionsResult
 * directly with -1, the denied value. The tests cover the explained first ask and its refusal, the
 * settings dialog offered on the next ask, a permission already held, and the hold-back after a
 * refusal stored in preferences.
 */
package com.velralio.utils.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.permission.PermissionUtils;
import com.qualerel.permission.R;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.DeviceInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElongPermissionsTest {

    /**
     * Activity that hosts a plain fragment. Reports for that fragment land here, so the first test
     * reads host.heard.
     */
    public static class Host extends Activity implements ElongPermissions.PermissionCallbacks {
        /**
         * Reports in arrival order. The tests compare whole strings built from the request code
         * and the permission list.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            heard.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            heard.add("denied " + requestCode + " " + perms);
        }
    }

    /**
     * The single camera permission used by every request.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void explainedAskRefusedThenTheNextAskOffersTheSettingsInstead() {
        Application app = RuntimeEnvironment.getApplication();
        BaseAppInfoUtil.registerLifecycle(app);
        DeviceInfoUtil.setPrivacyAgreed(true);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment immediately, so the request below has an attached
        // activity.
        host.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        // First ask: the system prompt is raised, and an explanation dialog shows beside it,
        // filled from the camera strings with the app name.
        ElongPermissions.requestFragmentPermissionsWithPrompt(fragment, "", 3, CAMERA);
        assertArrayEquals(CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(app.getString(R.string.base_permissions_camera_title), text(tips, R.id.view_perm_desc_title));
        assertEquals(String.format(app.getString(R.string.base_permissions_camera_body), BaseAppInfoUtil.getAppName()),
                text(tips, R.id.view_perm_desc_cont));

        // A denied result closes the explanation dialog, and the host hears denied for code 3.
        ElongPermissions.onRequestPermissionsResult(3, CAMERA, new int[]{-1}, host);
        assertFalse(tips.isShowing());
        assertEquals(List.of("denied 3 " + List.of(CAMERA)), host.heard);

        // Refused before and no rationale to come: no new system prompt, the settings dialog instead.
        shadowOf(host).clearNextStartedActivities();
        // The second ask reports denied at once and starts AppSettingsDialogHolderActivity for a
        // result, using the default settings request code.
        ElongPermissions.requestFragmentPermissionsWithPrompt(fragment, "", 3, CAMERA);
        assertEquals("denied 3 " + List.of(CAMERA), host.heard.get(1));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, started.requestCode);
        Intent intent = started.intent;
        // Starting that activity from the captured intent is what shows the settings alert.
        Activity holder = Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您已经拒绝了相机"));

        // The negative button makes the host hear a denial with code -1 and an empty list. The
        // holder activity then finishes with RESULT_CANCELED.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drained so that anything posted to the main looper by the click runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("denied -1 []", host.heard.get(2));
        assertTrue(holder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(holder).getResultCode());
    }

    @Test
    public void permissionAlreadyHeldIsReportedAsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        BaseAppInfoUtil.registerLifecycle(app);
        DeviceInfoUtil.setPrivacyAgreed(true);
        // The permission is granted before the request, so the grant is reported straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Here the fragment implements the callbacks itself, and it, not the host, receives the
        // granted report.
        HostFragment fragment = new HostFragment();
        host.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        ElongPermissions.requestFragmentPermissionsWithPrompt(fragment, "", 3, CAMERA);
        assertEquals(List.of("granted 3 " + List.of(CAMERA)), fragment.heard);
    }

    @Test
    public void aDenialAfterTheWindowHoldsTheAskBackForAnother48Hours() {
        BaseAppInfoUtil.registerLifecycle(RuntimeEnvironment.getApplication());
        DeviceInfoUtil.setPrivacyAgreed(true);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // refused 49 hours ago: asked again, and refused again
        BasePrefUtil.putValue(PermissionUtils.getPermissionKey(Manifest.permission.CAMERA) + "_perm_req_time",
                System.currentTimeMillis() - 49 * 3600 * 1000L);
        // The stored time sits under the permission's key plus _perm_req_time. At 49 hours back it
        // lies outside the 48-hour window, so this denial starts a new hold.
        ElongPermissions.onRequestPermissionsResult(3, CAMERA, new int[]{-1}, host);

        // Right after that denial, findPermissionsToRequest returns null, so nothing is to be
        // asked now.
        assertNull(ElongPermissions.findPermissionsToRequest(host, 3, CAMERA, false));
    }

    /**
     * Records reports the same way as Host, for a request whose fragment carries its own
     * callbacks.
     */
    public static class HostFragment extends Fragment implements ElongPermissions.PermissionCallbacks {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            heard.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            heard.add("denied " + requestCode + " " + perms);
        }
    }

    /**
     * Reads the text of a TextView found by id inside a dialog; used for the explanation dialog's
     * title and body.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
