/*
 * Checks the consent flow of HeGuiService and the privacy dialog built by PrivacyDialogBuilder
 * under Robolectric. The first test initialises the service, clears stored consent, shows the
 * dialog and taps the agree button found by its text. It then shows the policy again to see the
 * listener get next instead of a dialog. The second test builds a dialog directly with the
 * disagree-first button order and a close button. Buttons are found by findText, which searches
 * the dialog's view tree for a TextView with the wanted text, so the texts set on the builder are
 * the ones the tests click.
 */
package com.fenvadex.tct.hegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvadex.tct.hegui.interfaces.IPrivacyPolicyListener;
import com.fenvadex.tct.hegui.widget.PrivacyDialog;
import com.fenvadex.tct.hegui.widget.PrivacyDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeGuiServiceTest {

    @Test
    public void firstStartShowsConsentAgreeingLeadsOnSecondStartGoesStraightOn() {
        // Initialised with an empty list and a null last argument before any other HeGuiService
        // call in this test.
        HeGuiService.init(RuntimeEnvironment.getApplication(), "key", new ArrayList<>(), null);
        // A first start: no consent stored, whatever an earlier test in this process left behind.
        HeGuiService.resetPrivacyState();
        // The texts set here are the ones findText looks for below.
        HeGuiService.getPrivacyDialogBuilder().setTitle("隐私政策").setAgreeBtnText("同意并继续").setDisAgreeBtnText("不同意");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        IPrivacyPolicyListener listener = new IPrivacyPolicyListener() {
            @Override
            public void next() {
                calls.add("next");
            }

            @Override
            public void agree() {
                calls.add("agree");
            }

            @Override
            public void disAgree() {
                calls.add("disAgree");
            }
        };

        HeGuiService.showPrivacyPolicy(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the dialog on its own calls no listener method.
        assertTrue(calls.isEmpty());

        findText(dialog.getWindow().getDecorView(), "同意并继续").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Agreeing calls agree only, not next as well.
        assertEquals(List.of("agree"), calls);
        assertFalse(HeGuiService.isPrivacyNeeded());

        HeGuiService.showPrivacyPolicy(activity, listener);
        // With consent stored, the second call shows no dialog and calls next at once, after the
        // earlier agree.
        assertEquals(List.of("agree", "next"), calls);
    }

    @Test
    public void closeButtonInDisagreeFirstOrderShowsItsTextAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // NO2YES with a close text builds a dialog that has a close button; setCloseBtnListener
        // sets what its click runs.
        Dialog dialog = new PrivacyDialogBuilder().setButtonType(PrivacyDialog.ButtonType.NO2YES)
                .setAgreeBtnText("同意").setDisAgreeBtnText("不同意").setCloseBtnText("退出")
                .setCloseBtnListener(v -> calls.add("close")).build(activity);
        dialog.show();

        findText(dialog.getWindow().getDecorView(), "退出").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("close"), calls);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null. contentEquals compares against any CharSequence, so styled text matches too. A null
     * result makes the caller's performClick throw, which fails the test.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
