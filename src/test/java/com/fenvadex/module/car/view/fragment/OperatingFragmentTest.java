/*
 * Tests the car module's task entrance fragment by setting values on the task detail LiveData of
 * its CommonViewModel and reading the views that the fragment's observer changes. For the whole
 * test, the test instance itself is registered on the default EventBus. It records each
 * OperationBgEvent's isShow flag, so the last entry shows what the fragment last posted.
 */
package com.fenvadex.module.car.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.fenvadex.module.car.R;
import com.fenvadex.module.car.entity.TaskDetailInfo;
import com.fenvadex.module.car.entity.event.OperationBgEvent;
import com.fenvadex.module.car.vm.CommonViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class OperatingFragmentTest {

    /**
     * Each posted isShow flag, in order. onEvent is the method name this EventBus looks up on a
     * registered object.
     */
    private final List<Boolean> posted = new ArrayList<>();

    public void onEvent(OperationBgEvent event) {
        posted.add(event.isShow);
    }

    @Before
    public void register() {
        // The default bus is static and JUnit makes a new test instance per test. Without the
        // matching unregister, earlier instances would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The test below treats status 1 as a successful answer with a task and status 0 as a failed
     * one.
     */
    private static CommonViewModel.TaskResponse response(int status, TaskDetailInfo info) {
        CommonViewModel.TaskResponse response = new CommonViewModel.TaskResponse();
        response.status = status;
        response.result = info;
        return response;
    }

    @Test
    public void showsTheTaskAndOpensItsPageWithRefId() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperatingFragment fragment = new OperatingFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        // Nobody is logged in: the entrance stays hidden until a task arrives.
        assertEquals(View.GONE, view.findViewById(R.id.operatingLay).getVisibility());

        TaskDetailInfo info = new TaskDetailInfo();
        info.id = "7";
        info.title = "task";
        // The colour markup becomes a ForegroundColorSpan in the shown text. "ride " is 5
        // characters, so the "3" sits at index 5 to 6 of "ride 3 times".
        info.subTitle = "ride <span style=\"color:#F25353\">3</span> times";
        info.status = 3;
        info.landingPage = "https://m.example.test/task?a=1";
        // ViewModelProviders.of(fragment) returns the instance the fragment observes. setValue on
        // the main thread delivers to its active observer at once, so the views can be checked
        // straight after.
        ViewModelProviders.of(fragment).get(CommonViewModel.class).taskDetailData.setValue(response(1, info));

        assertEquals(View.VISIBLE, view.findViewById(R.id.operatingLay).getVisibility());
        assertEquals("领奖励", ((Button) view.findViewById(R.id.receive_btn)).getText().toString());
        Spanned title = (Spanned) ((TextView) view.findViewById(R.id.tv_title)).getText();
        assertEquals("ride 3 times", title.toString());
        ForegroundColorSpan[] spans = title.getSpans(5, 6, ForegroundColorSpan.class);
        // The last span covering the digit is taken, in case more than one covers it.
        assertEquals(Color.parseColor("#F25353"), spans[spans.length - 1].getForegroundColor());
        assertTrue(posted.get(posted.size() - 1));

        // Clicking the background opens the landing page. Its link already has a query, so refid
        // is expected after "a=1&".
        view.findViewById(R.id.bg).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.toString(), String.valueOf(next.getExtras()).contains("a=1&refid="));

        // A failed answer hides the entrance and tells the page.
        ViewModelProviders.of(fragment).get(CommonViewModel.class).taskDetailData.setValue(response(0, null));
        assertEquals(View.GONE, view.findViewById(R.id.operatingLay).getVisibility());
        assertFalse(posted.get(posted.size() - 1));
    }
}
