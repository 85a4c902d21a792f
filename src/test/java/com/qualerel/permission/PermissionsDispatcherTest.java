/*
 * Tests BaseActivity's permission requests through HostActivity. The first test covers three
 * steps: the explanation dialog appears while the activity is paused for the system request, it
 * closes once the result comes in, and a later tap request that is refused reports DENIED_FOREVER.
 * The second test covers checkPermissions before and after privacy consent, and the third covers
 * declining the location switch.
 */
package com.qualerel.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.R;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.velralio.base.utils.DeviceInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsDispatcherTest {

    /**
     * Adds nothing, so only BaseActivity's behaviour is under test.
     */
    public static class HostActivity extends BaseActivity {
    }

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Before
    public void setUp() {
        // BaseActivity's request service needs the network frame that the app's start binds.
        ChainContext.init(RuntimeEnvironment.getApplication());
        ChainContext.bindWrapperConfig(new WrapperConfig());
    }

    @Test
    public void askedPermissionIsExplainedWhileTheSystemAsksThenGrantedOrRefusedForever() {
        Application app = RuntimeEnvironment.getApplication();
        HeGuiService.init(app, "key", new ArrayList<>(), null);
        HeGuiService.agreePrivacy();
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        List<String> heard = new ArrayList<>();
        // Records the request code, the first permission and its result code.
        PermissionListener listener = (code, perms, results) -> heard.add(code + ":" + perms[0] + "=" + results[0]);

        activity.requestPermissions(activity, CAMERA, 7, listener);
        // The request must reach the system, as seen through the activity's shadow.
        assertArrayEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The system prompt covers the page; the app's explanation comes up above it.
        controller.pause();
        // Pausing stands in for the system prompt. The 350 ms idle runs any main-looper tasks that
        // come due in that time, and the test relies on the explanation being posted within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The explanation text in the dialog must contain the camera's usage phrase.
        String text = ((TextView) tips.findViewById(R.id.view_perm_desc_cont)).getText().toString();
        assertTrue(text, text.contains("扫描二维码"));
        controller.resume();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // 0 is the platform's granted code. The listener must receive PermissionConfig.GRANTED,
        // and the explanation dialog must close.
        activity.onRequestPermissionsResult(7, CAMERA, new int[]{0});
        assertFalse(tips.isShowing());
        assertEquals(List.of("7:" + CAMERA[0] + "=" + PermissionConfig.GRANTED), heard);

        // Revoked in the settings, asked again by a tap and refused without a rationale to come.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        activity.requestPermissionsByClick(activity, CAMERA, 8, listener);
        // -1 is the platform's denied code. heard.get(1) is the entry for this second request.
        activity.onRequestPermissionsResult(8, CAMERA, new int[]{-1});
        assertEquals("8:" + CAMERA[0] + "=" + PermissionConfig.DENIED_FOREVER, heard.get(1));
    }

    @Test
    public void statesAreDeniedBeforeConsentAndForeverOnlyWhenSavedSoWithoutRationale() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Sets up three different sources: camera is granted in the shadow, audio is saved as
        // DENIED_FOREVER, and contacts is left untouched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.savePermissionState(activity, Manifest.permission.RECORD_AUDIO, PermissionConfig.DENIED_FOREVER);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS};

        DeviceInfoUtil.setPrivacyAgreed(false);
        // Before consent, every permission reads as DENIED, even the granted camera.
        assertArrayEquals(new int[]{PermissionConfig.DENIED, PermissionConfig.DENIED, PermissionConfig.DENIED},
                activity.checkPermissions(activity, perms));

        DeviceInfoUtil.setPrivacyAgreed(true);
        // After consent, each permission follows its own source. Contacts, never asked, reads as a
        // plain DENIED.
        assertArrayEquals(new int[]{PermissionConfig.GRANTED, PermissionConfig.DENIED_FOREVER, PermissionConfig.DENIED},
                activity.checkPermissions(activity, perms));
    }

    @Test
    public void decliningTheLocationSwitchBeforeAnyAskIsAPlainDenial() {
        Application app = RuntimeEnvironment.getApplication();
        HeGuiService.init(app, "key", new ArrayList<>(), null);
        HeGuiService.agreePrivacy();
        // Location is switched off before the activity is built, so the request below shows a
        // dialog about the switch.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<Integer> heard = new ArrayList<>();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        activity.requestPermissions(activity, location, 9, (code, perms, results) -> heard.add(results[0]));
        // Dismissing that dialog must report a single DENIED rather than DENIED_FOREVER, since
        // nothing had been asked before.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(PermissionConfig.DENIED), heard);
    }
}
