/*
 * Drives the ID-number keyboard and the confirm dialog through clicks. The keyboard test registers
 * a listener that records the last shown text and the finished number. The dialog tests build
 * dialogs on a set-up activity, drain the main looper so the dialogs show, then read their views
 * by id and click them. The looper is advanced by one second before clicking, since a click too
 * soon after the previous one is dropped.
 */
package com.velralio.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.te.proxy.R;
import android.widget.TextView;

import com.velralio.lib.ui.view.dialog.te.TELongDialog;
import com.velralio.lib.ui.view.keyboard.IDKeyBoard;
import com.velralio.lib.ui.view.keyboard.OnIDKeyBoardListener;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The library's views: the ID number keyboard and the TELong dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LibUiViewsTest {

    @Test
    public void keysTypeTheNumberInGroupsDeleteRemovesTheLastAndDoneHandsTheNumberOn() {
        IDKeyBoard keyBoard = new IDKeyBoard(RuntimeEnvironment.getApplication());
        // One-slot arrays let the anonymous listener store results that the test reads afterwards.
        String[] shown = {null};
        String[] done = {null};
        keyBoard.setOnIDKeyBoardListener(new OnIDKeyBoardListener() {
            @Override
            public void onChange(String content) {
                shown[0] = content;
            }

            @Override
            public void onFinish(String id) {
                done[0] = id;
            }
        });
        // Types nine keys in order: eight digits, then X.
        int[] keys = {R.id.view_idkeyboard_one, R.id.view_idkeyboard_two, R.id.view_idkeyboard_three,
                R.id.view_idkeyboard_four, R.id.view_idkeyboard_five, R.id.view_idkeyboard_six,
                R.id.view_idkeyboard_seven, R.id.view_idkeyboard_eight, R.id.view_idkeyboard_x};
        for (int key : keys) {
            keyBoard.findViewById(key).performClick();
        }
        // The shown text puts a space after the sixth character.
        assertEquals("123456 78X", shown[0]);
        // Delete removes the trailing X, and then the key with id view_idkeyboard_sero types 0.
        keyBoard.findViewById(R.id.view_idkeyboard_del).performClick();
        keyBoard.findViewById(R.id.view_idkeyboard_sero).performClick();
        assertEquals("123456 780", shown[0]);

        // Done hands onFinish the number without the grouping space.
        keyBoard.findViewById(R.id.view_idkeyboard_done).performClick();
        assertEquals("123456780", done[0]);
    }

    @Test
    public void confirmDialogShowsItsButtonsAndAnswersTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The slot stays 0 until the listener fires, and 0 differs from BUTTON_POSITIVE (-1).
        int[] pressed = {0};
        TELongDialog.ConfirmBuilder.newInstance(activity).setTitle("提示").setInfo("确认删除？")
                .setFirstClickListener(which -> pressed[0] = which).build();
        ShadowLooper.idleMainLooper();

        // The info text and the labels of both buttons are read by view id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) dialog.findViewById(R.id.tv_custom_info)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_btn_first)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_btn_second)).getText().toString());
        // A click within 700 ms of the last one is ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first button reports BUTTON_POSITIVE to its listener and dismisses the dialog.
        dialog.findViewById(R.id.tv_btn_first).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogInterface.BUTTON_POSITIVE, pressed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachOpenDialogAnswersItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot per dialog; a 0 marks a listener that was never called.
        int[] pressed = {0, 0};
        TELongDialog.ConfirmBuilder.newInstance(activity).setInfo("删除A？")
                .setFirstClickListener(which -> pressed[0] = which).build();
        ShadowLooper.idleMainLooper();
        // Captured before the second build, because getLatestDialog would then return the second
        // dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        TELongDialog.ConfirmBuilder.newInstance(activity).setInfo("删除B？")
                .setFirstClickListener(which -> pressed[1] = which).build();
        // Shows the second dialog and lets the ignored-click interval pass.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Clicking a button on the first dialog must reach only that dialog's listener.
        first.findViewById(R.id.tv_btn_first).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, pressed[0]);
        assertEquals(0, pressed[1]);
    }
}
