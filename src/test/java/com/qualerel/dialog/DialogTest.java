/*
 * Robolectric tests for the alert, prompt and sheet helpers. Before each test, a finder is
 * installed on the shared DialogInflaterController singleton, so the helpers lay their elements
 * out through RowsMatcher. The test then reads rows back by index inside the dialog container and
 * clicks them. The click handlers append to a per-test list, and its final order proves which
 * buttons fired. A finishing activity and a finder that yields no inflaters are checked as edge
 * cases.
 */
package com.qualerel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private Activity activity;
    private final List<String> clicks = new ArrayList<>();

    /** Lays each element out as a TextView; a click answers the element and dismisses the dialog. */
    private static class RowsMatcher implements ViewMatcher {
        /**
         * Holds one TextView per element in list order, so the row index the tests use equals the
         * element's position.
         */
        final LinearLayout root;

        RowsMatcher(Dialog dialog, List<DialogElement> elements) {
            root = new LinearLayout(dialog.getContext());
            for (DialogElement element : elements) {
                TextView row = new TextView(dialog.getContext());
                row.setText(element.getText());
                // Elements with no click handler, such as the alert title set with null, still
                // dismiss the dialog when tapped.
                row.setOnClickListener(v -> {
                    if (element.getClick() != null) {
                        // The wrapper gets the tapped row as its view, which is how the prompt's
                        // handler reads the text "Yes".
                        element.getClick().invoke(new DialogWrapper(dialog, v));
                    }
                    dialog.dismiss();
                });
                root.addView(row);
            }
        }

        @Override
        public View matchedView() {
            return root;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller is a singleton shared by every test, so this finder is installed again
        // before each one. As a result, the test that swaps in a null finder cannot leak into the
        // others.
        DialogInflaterController.INSTANCE.setFinder(new DialogInflaterFinder() {
            @Override
            public DialogInflater<Alert> findAlertInflater() {
                return (dialog, node) -> new RowsMatcher(dialog, List.of(node.getTitleElement(), node.getMessageElement(), node.getConfirmButton()));
            }

            @Override
            public DialogInflater<Prompt> findPromptInflater() {
                return (dialog, node) -> new RowsMatcher(dialog, List.of(node.getMessage(), node.getNegative(), node.getPositive()));
            }

            @Override
            public DialogInflater<Sheet> findSheetInflater() {
                return (dialog, node) -> {
                    // Copied into a new list so that appending the cancel button leaves the node's
                    // operation list untouched. In the sheet test the rows are Share, Copy,
                    // Cancel.
                    List<DialogElement> rows = new ArrayList<>(node.getOperations());
                    rows.add(node.getCancelButton());
                    return new RowsMatcher(dialog, rows);
                };
            }
        });
    }

    @After
    public void tearDown() {
        activity.finish();
    }

    /**
     * The container's first child is taken to be the LinearLayout returned by matchedView, and
     * index picks a row within it. For example, 2 is the alert's confirm button, after title and
     * message.
     */
    private TextView row(Dialog dialog, int index) {
        LinearLayout rows = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(R.id.dialog_container)).getChildAt(0);
        return (TextView) rows.getChildAt(index);
    }

    @Test
    public void alertPromptAndSheetAreShownAndTheirButtonsAnswer() {
        Dialog alert = DialogExtensionsKt.showAlert(activity, a -> {
            a.setTitle("Title", null);
            a.setMessage("Body", null);
            a.confirm("OK", w -> {
                clicks.add("alert ok");
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        assertTrue(alert.isShowing());
        assertEquals("Body", row(alert, 1).getText().toString());
        row(alert, 2).performClick();
        // Flushes queued main-looper work so the dismissal has settled before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());

        Dialog prompt = DialogExtensionsKt.showPrompt(activity, p -> {
            p.setMessage("Sure?", null);
            p.setNegativeButton("No", w -> Unit.INSTANCE);
            p.setPositiveButton("Yes", w -> {
                clicks.add("prompt " + ((TextView) w.getView()).getText());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        row(prompt, 2).performClick();

        Dialog sheet = DialogExtensionsKt.showSheet(activity, s -> {
            s.addOperation("Share", w -> {
                clicks.add("sheet share");
                return Unit.INSTANCE;
            });
            s.addOperation("Copy", w -> Unit.INSTANCE);
            s.setCancelButton("Cancel", w -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
        // A sheet is expected to sit at the bottom of its window.
        assertEquals(android.view.Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        assertEquals("Cancel", row(sheet, 2).getText().toString());
        row(sheet, 0).performClick();

        // The No and Copy handlers add nothing, so only three entries appear, in the order their
        // buttons were clicked.
        assertEquals(List.of("alert ok", "prompt Yes", "sheet share"), clicks);
    }

    @Test
    public void aDialogOfAFinishingActivityIsBuiltButNotShown() {
        activity.finish();
        // The helper still hands back the built dialog, but it must not be shown once the activity
        // is finishing.
        Dialog alert = DialogExtensionsKt.showAlert(activity, a -> Unit.INSTANCE);
        assertFalse(alert.isShowing());
    }

    @Test(expected = RuntimeException.class)
    public void withoutAnInflaterADialogIsRefused() {
        // Every finder method returns null here, so asking for a sheet finds no inflater and is
        // expected to throw.
        DialogInflaterController.INSTANCE.setFinder(new DialogInflaterFinder() {
            @Override
            public DialogInflater<Alert> findAlertInflater() {
                return null;
            }

            @Override
            public DialogInflater<Prompt> findPromptInflater() {
                return null;
            }

            @Override
            public DialogInflater<Sheet> findSheetInflater() {
                return null;
            }
        });
        DialogExtensionsKt.showSheet(activity, s -> Unit.INSTANCE);
    }
}
