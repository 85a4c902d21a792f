/*
 * Checks that PassportTakePhotoActivity releases its Camera on pause and opens a new one on
 * resume. The test grants the camera permission, declares the camera feature and adds camera 0 in
 * Robolectric. It reads the private mCamera field by reflection before pause and after resume.
 */
package com.qualerel.android.module.recognition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.qualerel.android.module.recognition.activity.PassportTakePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The passport photo page holds the camera only while it is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportTakePhotoTest {

    @Test
    public void leavingThePageGivesTheCameraBackAndComingBackOpensItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Registers camera 0 so the page has a camera to open in Robolectric.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<PassportTakePhotoActivity> page = Robolectric.buildActivity(PassportTakePhotoActivity.class,
                new Intent(app, PassportTakePhotoActivity.class)).setup();
        // Field read by name, so renaming mCamera breaks this test at run time.
        Camera camera = ReflectionHelpers.getField(page.get(), "mCamera");

        page.pause();
        assertTrue(shadowOf(camera).isReleased());

        page.resume();
        Camera reopened = ReflectionHelpers.getField(page.get(), "mCamera");
        // Resume must open a new Camera object rather than reuse the released one.
        assertNotSame(camera, reopened);
        assertFalse(shadowOf(reopened).isReleased());
    }
}
