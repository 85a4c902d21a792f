/*
 * Checks SettingSubSystemActivity: its clipboard switch, its watch-sync switch and its
 * cache-clearing row. Each test resets Cache and confirms the manifest declares the page before
 * building it from a direct intent. After each click the test idles the main looper between short
 * sleeps so dialogs and background work settle. Dialog buttons are found by label through a
 * depth-first search of the dialog's views. Results are read from the SwitchCompat rows,
 * WebappCacheTools and SmartDeviceStorageImpl.
 */
package com.qualerel.android.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.qualerel.android.R;
import com.qualerel.android.module.smart.storage.SmartDeviceStorageImpl;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;
import com.qualerel.cache.Cache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The system settings page: started from its manifest entry, its clipboard switch kept where the
 * clipboard command reads it, the watch switch refused without the device permission, and cache
 * clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSystemTest {

    @Before
    public void setUp() {
        // Cleared before each test so that no Cache instance from an earlier test is reused.
        Cache.instance = null;
    }

    private static SettingSubSystemActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Throws when the manifest does not declare the page.
        app.getPackageManager().getActivityInfo(new ComponentName(app, SettingSubSystemActivity.class), 0);
        return Robolectric.buildActivity(SettingSubSystemActivity.class,
                new Intent(app, SettingSubSystemActivity.class)).setup().get();
    }

    /**
     * Idles the main looper 50 times, 10 ms apart (about half a second), so work done off the main
     * thread can post back.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The view with the given id inside the row with the given item id.
     */
    private static TextView text(Activity page, int item, int id) {
        return (TextView) page.findViewById(item).findViewById(id);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text; returns null when
     * none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the dialog view labelled text; returns false when none is found or the click runs no
     * listener.
     */
    private static boolean clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        return view != null && view.performClick();
    }

    @Test
    public void clipboardSwitchIsStoredForTheCommandAndWatchNeedsThePermission() throws Exception {
        SettingSubSystemActivity page = open();
        assertEquals("剪贴板粘贴信息提示", text(page, R.id.item_clip_board, R.id.setting_title).getText().toString());
        SwitchCompat clip = (SwitchCompat) page.findViewById(R.id.item_clip_board).findViewById(R.id.setting_switch);
        // The clipboard switch starts checked when nothing is stored.
        assertTrue(clip.isChecked());
        // The watch sync never chosen: the divider above its row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.item_message_report).findViewById(R.id.setting_divider).getVisibility());

        // Closing needs no confirmation.
        page.findViewById(R.id.item_clip_board).performClick();
        idle();
        assertFalse(clip.isChecked());
        // The closed state is stored as 0 under setting / setting_clipboard.
        assertEquals("0", WebappCacheTools.getInstance().getValue("setting", "setting_clipboard"));

        // Opening asks first.
        page.findViewById(R.id.item_clip_board).performClick();
        idle();
        // The switch stays off until the dialog that has just appeared is confirmed.
        assertFalse(clip.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming turns the switch on and stores 1.
        assertTrue(clickText(dialog, "开启"));
        idle();
        assertTrue(clip.isChecked());
        assertEquals("1", WebappCacheTools.getInstance().getValue("setting", "setting_clipboard"));

        // No watch and no device permission here: opening the watch sync fails.
        page.findViewById(R.id.item_smart_device).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the smart-device failure text, and the watch switch stays off.
        assertTrue(find(dialog.getWindow().getDecorView(), page.getString(R.string.acc3_setting_smart_device_failure)) != null);
        assertFalse(((SwitchCompat) page.findViewById(R.id.item_smart_device).findViewById(R.id.setting_switch)).isChecked());
    }

    @Test
    public void clearingTheCacheDeletesItsFilesAndShowsTheNewSize() throws Exception {
        // Writes a file under the cache's own storage root so the clear-cache row has something to
        // count and delete.
        File root = Cache.getInstance(RuntimeEnvironment.getApplication()).getDefaultHandler().getStorageRoot();
        File file = new File(root, "acc3test/data.bin");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 3 << 20 is 3,145,728 bytes, so the row must show at least 3 MB.
            out.write(new byte[3 << 20]);
        }
        SettingSubSystemActivity page = open();
        idle();
        TextView desc = text(page, R.id.item_clear_cache, R.id.setting_desc);
        // The row text is a number with an MB suffix; the suffix is stripped before parsing.
        assertTrue(desc.getText().toString(), Double.parseDouble(desc.getText().toString().replace("MB", "")) >= 3);
        assertTrue(page.findViewById(R.id.item_clear_cache).isEnabled());

        page.findViewById(R.id.item_clear_cache).performClick();
        idle();
        // Clearing happens only after the dialog is confirmed.
        assertTrue(clickText(ShadowDialog.getLatestDialog(), "确定"));
        idle();
        assertFalse(file.exists());
        // Once cleared, the size reads .00MB, the format used for zero.
        assertEquals(".00MB", desc.getText().toString());
        // Nothing left to clear: the row is disabled and its title greyed.
        assertFalse(page.findViewById(R.id.item_clear_cache).isEnabled());
        assertEquals(page.getResources().getColor(R.color.setting_item_disable),
                text(page, R.id.item_clear_cache, R.id.setting_title).getCurrentTextColor());
    }

    @Test
    public void closingTheWatchSyncStoresItAndRefreshesTheRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening the watch storage first makes the page start with sync checked and the divider
        // shown.
        SmartDeviceStorageImpl.INSTANCE.open(app);
        SettingSubSystemActivity page = open();
        View watch = page.findViewById(R.id.item_smart_device);
        SwitchCompat sync = (SwitchCompat) watch.findViewById(R.id.setting_switch);
        assertTrue(sync.isChecked());
        // The divider above the watch row shows once the watch sync was chosen.
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_message_report).findViewById(R.id.setting_divider).getVisibility());

        watch.performClick();
        idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog(), "确认"));
        idle();
        // Confirming the close stores STATUS_CLOSED and unchecks the switch.
        assertEquals(SmartDeviceStorageImpl.STATUS_CLOSED, SmartDeviceStorageImpl.INSTANCE.status(app));
        assertFalse(sync.isChecked());
    }
}
