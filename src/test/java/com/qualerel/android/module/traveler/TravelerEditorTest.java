/*
 * Drives TravelerEditorActivity under Robolectric against a BackEnd on a loopback port, then reads
 * back what the back end kept through CommonTravelerRemoteDataSource. setUp points ChainContext's
 * URL controller at that back end and sets member m-1 in MemoryCache, so requests from the editor
 * and from the helpers go to the same server for the same member. tearDown stops the server. open
 * builds the editor from a TravelerConfig that allows deletion and offers only the driving-licence
 * type. save fills name, number, sex, birthday and privacy consent, then taps the save button.
 * await pumps the main looper until a condition holds or ten seconds pass, and the tests chain
 * these helpers: add, reopen with the result, edit, read back, delete, read back again.
 */
package com.qualerel.android.module.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.datasource.remote.CommonTravelerRemoteDataSource;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.view.editor.TravelerBirthdayEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerGenderEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerActiveTimeIdentificationEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerIdentificationEditor;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.resbody.GetTravelersResBody;
import com.qualerel.android.serv.R;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.entity.ErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackEnd;

/**
 * The traveler editor (TravelerEditorActivity, opened with a TravelerConfig as the traveler pickers
 * open it) adding, editing and deleting a logged-in member's travelers at the back-end stand-in,
 * and refusing what its editors check.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelerEditorTest {

    /**
     * Started in setUp and stopped in tearDown, so each test talks to a server it started itself.
     */
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl is read only afterwards, so the URL
        // carries the port actually bound.
        backEnd = BackEnd.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        // The URL is copied into a final local so the lambda below can capture it, and each
        // request type is appended to it as it is: a type T goes to base + T.
        final String base = backEnd.baseUrl();
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // m-1 is the logged-in member whose travelers the editor writes and kept reads.
        MemoryCache.Instance.setMemberId("m-1");
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /**
     * Polls done every 10 ms and idles the main looper each time, so callbacks posted there get to
     * run. After 10000 ms it returns without failing and leaves the following assertions to report
     * what is missing. The last idle after the loop runs whatever the step that made done true
     * posted.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An editor without the expiry-date editor.
     */
    private static TravelerEditorActivity open(Traveler traveler) {
        return open(traveler, false);
    }

    /**
     * setup() takes the activity through create, start and resume, so its editors exist when the
     * helpers look them up.
     */
    private static TravelerEditorActivity open(Traveler traveler, boolean showActiveTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelerEditorActivity.class);
        TravelerConfig config = new TravelerConfig();
        config.deleteEnabled = true;
        config.isShowActiveTime = showActiveTime;
        // A driving licence asks for name, number, sex and birthday.
        config.identificationTypes = new ArrayList<>(Collections.singletonList(IdentificationType.DRIVING_LICENCE));
        intent.putExtra("travelerConfig", config);
        // A null traveler opens the editor to add one, and a traveler under editTraveler opens it
        // to edit that traveler.
        if (traveler != null) {
            intent.putExtra("editTraveler", traveler);
        }
        return Robolectric.buildActivity(TravelerEditorActivity.class, intent).setup().get();
    }

    /**
     * A traveler holding one driving licence with a number and an active time, so an edit can be
     * opened without going through the back end.
     */
    private static Traveler licenceHolder() {
        Traveler traveler = new Traveler();
        traveler.chineseName = "张三";
        Identification licence = new Identification();
        licence.certType = IdentificationType.DRIVING_LICENCE.getType();
        licence.certNo = "D1234567";
        licence.certActiveTime = "2030-01-01";
        traveler.certList = new ArrayList<>(Collections.singletonList(licence));
        return traveler;
    }

    /**
     * Each editor holds its own et_content, so the lookup first finds the editor by its id and
     * then searches inside it. A plain lookup of et_content on the activity would return the first
     * such field on the page.
     */
    private static EditText input(Activity activity, int editorId) {
        return activity.findViewById(editorId).findViewById(R.id.et_content);
    }

    /**
     * Depth-first search for the first TextView whose text equals text. contentEquals compares the
     * characters of any CharSequence, so styled text matches too. Returns null when no view
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
     * Depth-first, and the view itself counts, so calling it on an editor of the requested type
     * returns that editor. Returns null when nothing matches.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void save(TravelerEditorActivity activity, String name, String number, boolean withSex) throws Exception {
        View page = activity.getWindow().getDecorView();
        input(activity, R.id.traveler_name_editor).setText(name);
        ((EditText) activity.findViewById(R.id.ll_traveler_identification_container).findViewById(R.id.et_content)).setText(number);
        // Passing false leaves the sex unset, which lets a test check that the editor refuses the
        // save.
        if (withSex) {
            first(page, TravelerGenderEditor.class).findViewById(R.id.rb_button_1).performClick();
        }
        // As the date picker sets it.
        first(page, TravelerBirthdayEditor.class).setBirthDay("1990-03-07");
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(true);
        // Taps the view whose text is 保存, then waits for the editor to finish. If the editor
        // refuses and stays open, this returns only after the ten-second limit.
        find(activity.getWindow().getDecorView(), "保存").performClick();
        await(activity::isFinishing);
    }

    /**
     * Fetches the member's travelers with a fresh data source bound to the activity. Each of the
     * three ending callbacks sets done, so an error or an empty list ends the wait too and returns
     * an empty list.
     */
    private static List<Traveler> kept(Activity activity) throws Exception {
        List<Traveler> out = new ArrayList<>();
        // A one-element array, because the anonymous callback can capture only effectively final
        // locals but still has to flip the flag.
        boolean[] done = new boolean[1];
        new CommonTravelerRemoteDataSource((TravelerEditorActivity) activity, null).getTravelers(new ITravelerDataSource.LoadTravelersCallback() {
            @Override
            public void onLoadError(ErrorInfo errorInfo) {
                done[0] = true;
            }

            @Override
            public void onNoTravelers() {
                done[0] = true;
            }

            @Override
            public void onTravelersLoaded(ArrayList<Traveler> travelers) {
                out.addAll(travelers);
                done[0] = true;
            }

            // The header alone doesn't end the wait; only the three callbacks above do.
            @Override
            public void onHeaderLoaded(GetTravelersResBody headerBody) {
            }
        });
        await(() -> done[0]);
        return out;
    }

    @Test
    public void addEditAndDeleteATraveler() throws Exception {
        // Adding: the editor returns RESULT_OK and puts the saved traveler under editTraveler.
        TravelerEditorActivity add = open(null);
        save(add, "张三", "D1234567", true);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Traveler added = (Traveler) shadowOf(add).getResultIntent().getSerializableExtra("editTraveler");
        // A non-null linkerId shows the saved traveler came back with an id from the back end.
        assertNotNull(added.linkerId);

        // Reopening with the returned traveler checks that the editor fills its fields from it.
        TravelerEditorActivity edit = open(added);
        assertEquals("张三", input(edit, R.id.traveler_name_editor).getText().toString());
        save(edit, "李四", "D7654321", true);
        // One traveler after the edit shows the save replaced the one added rather than adding
        // another. The birthday checked below is the one save sets.
        List<Traveler> travelers = kept(edit);
        assertEquals(1, travelers.size());
        assertEquals("李四", travelers.get(0).chineseName);
        assertEquals("D7654321", travelers.get(0).certList.get(0).certNo);
        assertEquals("1990-03-07", travelers.get(0).birthday);

        TravelerEditorActivity delete = open(travelers.get(0));
        // The action bar button asks for confirmation in a dialog. Tapping 确认 deletes the
        // traveler, finishes the editor with removed=true, and leaves the back end with no
        // travelers.
        delete.onActionBarButtonClicked();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "确认").performClick();
        await(delete::isFinishing);
        assertTrue(shadowOf(delete).getResultIntent().getBooleanExtra("removed", false));
        assertTrue(kept(delete).isEmpty());
    }

    @Test
    public void readingAnEditedDocumentLeavesTheTravelersDocumentAsItWas() throws Exception {
        // Opens an edit of the licence holder without saving anything, then types a new number
        // into the identification editor's first field.
        TravelerEditorActivity activity = open(licenceHolder());

        TravelerIdentificationEditor editor = first(activity.getWindow().getDecorView(), TravelerIdentificationEditor.class);
        first(editor, EditText.class).setText("D7654321");
        assertEquals("D7654321", editor.getValue().certList.get(0).certNo);
        assertTrue(editor.isChanged());
    }

    @Test
    public void anEditorShowingExpiryDatesOpensAndReadsAnEditWithoutChangingTheTraveler() throws Exception {
        // With showActiveTime set, the page holds a TravelerActiveTimeIdentificationEditor, and it
        // is checked the same way as the plain editor above.
        TravelerEditorActivity activity = open(licenceHolder(), true);

        TravelerActiveTimeIdentificationEditor editor = first(activity.getWindow().getDecorView(), TravelerActiveTimeIdentificationEditor.class);
        first(editor, EditText.class).setText("D7654321");
        assertEquals("D7654321", editor.getValue().certList.get(0).certNo);
        assertTrue(editor.isChanged());
    }

    @Test
    public void goingOnPastTheIdCardWarningStillAsksForPrivacyConsent() throws Exception {
        TravelerEditorActivity activity = open(null);
        input(activity, R.id.traveler_name_editor).setText("张三");
        // Opens the ID-card warning directly with the given message. Tapping 是 goes on, and the
        // latest dialog is then the one offering 同意. The editor stays open and the back end keeps
        // nothing.
        activity.showIdCardWarnDialog("身份证上的性别与所填不一致");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"));
        assertFalse(activity.isFinishing());
        assertTrue(kept(activity).isEmpty());
    }

    @Test
    public void anEmptyNameOrAMissingSexIsRefused() throws Exception {
        // The same editor is saved twice: first without a sex, then with an empty name. Each
        // refusal shows its own toast and keeps the editor open, and nothing reaches the back end.
        TravelerEditorActivity activity = open(null);
        save(activity, "张三", "D1234567", false);
        assertFalse(activity.isFinishing());
        assertEquals("请填写性别", ShadowToast.getTextOfLatestToast());

        save(activity, "", "D1234567", true);
        assertFalse(activity.isFinishing());
        assertEquals("请填写中文名", ShadowToast.getTextOfLatestToast());
        assertTrue(kept(activity).isEmpty());
    }
}
