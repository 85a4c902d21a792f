/*
 * Loads three templates: a root with a scroller tab whose data is ${tabs}, a tab head with a named
 * title text, and a text page. It then passes JSON with two tab items and checks the tabs, pages
 * and selection. Each tab item names its head and page templates by tabType and type. A tap on the
 * second tab must turn the view pager to page 1, move the selected state to that title and deliver
 * exactly one click event. node and file share the strings table, so every node must be built
 * before file writes it.
 */
package com.qualerel.andorid.virtualview.view.scrollertab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.ViewManager;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.event.EventData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScrollerTabTest {
    /**
     * Id put on the scroller tab node so the test can find its view again.
     */
    private static final int TAB_ID = 20;

    private final Map<Integer, String> strings = new LinkedHashMap<>();

    /** One node of compiled template code: type, integer attributes (key, value), string attributes, children. */
    private byte[] node(int type, int[][] ints, String[][] texts, byte[]... children) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeByte(0);
        out.writeShort(type);
        // Integer attributes are written as a count followed by key, value pairs, e.g.
        // {{ViewBase.KEY_ID, 20}} writes one pair.
        out.writeByte(ints.length);
        for (int[] i : ints) {
            out.writeInt(i[0]);
            out.writeInt(i[1]);
        }
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(texts.length);
        for (String[] t : texts) {
            strings.put(t[1].hashCode(), t[1]);
            out.writeInt(t[0].hashCode());
            out.writeInt(t[1].hashCode());
        }
        for (byte[] child : children) out.write(child);
        out.writeByte(1);
        return b.toByteArray();
    }

    /** A template file holding the templates given as name, code, name, code ... */
    private byte[] file(Object... templates) throws IOException {
        ByteArrayOutputStream ui = new ByteArrayOutputStream();
        DataOutputStream u = new DataOutputStream(ui);
        // The template count is half the arguments. An odd count fails at templates[i + 1] with
        // ArrayIndexOutOfBoundsException.
        u.writeInt(templates.length / 2);
        for (int i = 0; i < templates.length; i += 2) {
            String name = (String) templates[i];
            byte[] code = (byte[]) templates[i + 1];
            u.writeShort(name.length());
            u.write(name.getBytes(StandardCharsets.UTF_8));
            // Each template entry is the name's length and UTF-8 bytes, a short 1, then the code's
            // length and the code.
            u.writeShort(1);
            u.writeInt(code.length);
            u.write(code);
        }
        ByteArrayOutputStream str = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(str);
        s.writeInt(strings.size());
        for (Map.Entry<Integer, String> e : strings.entrySet()) {
            byte[] text = e.getValue().getBytes(StandardCharsets.UTF_8);
            s.writeInt(e.getKey());
            s.writeShort(text.length);
            s.write(text);
        }
        // 5 bytes of "ALIVV", three shorts, eight ints and two shorts make 47 bytes.
        int headerLen = 5 + 6 + 32 + 4;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(all);
        o.write("ALIVV".getBytes(StandardCharsets.US_ASCII));
        o.writeShort(1);
        o.writeShort(0);
        o.writeShort(0);
        o.writeInt(headerLen);
        o.writeInt(ui.size());
        // The string section begins after the header and the template section, e.g. 47 + 300 =
        // 347.
        o.writeInt(headerLen + ui.size());
        o.writeInt(str.size());
        for (int i = 0; i < 4; i++) o.writeInt(0);
        o.writeShort(0);
        o.writeShort(0);
        o.write(ui.toByteArray());
        o.write(str.toByteArray());
        return all.toByteArray();
    }

    /**
     * tabType selects the head template and type selects the page template. title fills ${title}
     * in the head, and content fills ${content} in the page, e.g. "Hotels page".
     */
    private static JSONObject tab(String title) throws Exception {
        return new JSONObject().put("tabType", "tabHead").put("type", "tabPage").put("title", title).put("content", title + " page");
    }

    /**
     * The cast to TextView requires the head template's tabItemTitle node to stay a text node.
     */
    private static TextView title(ScrollerTabImpl impl, int index) {
        return (TextView) impl.items.get(index).getVirtualView().t("tabItemTitle").i0();
    }

    @Test
    public void aTemplateBuildsTabsOverPagesAndATapTurnsToItsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        String[][] none = new String[0][];
        // The root is a frame holding the scroller tab, with id 20 and data from ${tabs}.
        byte[] root = node(ViewManager.TYPE_FRAME_LAYOUT, new int[0][], none,
                node(ViewManager.TYPE_SCROLLER_TAB, new int[][]{{ViewBase.KEY_ID, TAB_ID}}, new String[][]{{"data", "${tabs}"}}));
        byte[] head = node(ViewManager.TYPE_FRAME_LAYOUT, new int[0][], none,
                node(ViewManager.TYPE_TEXT, new int[0][], new String[][]{{"name", "tabItemTitle"}, {"text", "${title}"}}));
        byte[] page = node(ViewManager.TYPE_TEXT, new int[0][], new String[][]{{"text", "${content}"}});
        // The file holds three templates, and 3 is the expected return.
        assertEquals(3, vafContext.getViewManager().j(file("tabs", root, "tabHead", head, "tabPage", page)));
        List<EventData> clicks = new ArrayList<>();
        // Each event handed to this lambda is kept, so the asserts can count tap events.
        vafContext.m().b(0, data -> clicks.add(data));

        View container = vafContext.j().c("tabs");
        // Adding the container to the activity lets the tab layout and pager lay out when the
        // looper idles.
        activity.setContentView(container, new ViewGroup.LayoutParams(-1, -1));
        ViewBase rootView = ((IContainer) container).getVirtualView();
        rootView.U1(new JSONObject().put("tabs", new JSONArray().put(tab("Hotels")).put(tab("Trains"))));
        shadowOf(Looper.getMainLooper()).idle();

        ScrollerTabImpl impl = (ScrollerTabImpl) rootView.findViewBaseById(TAB_ID).i0();
        XTabLayout tabs = impl.getTabLayout();
        // There is one tab for each item in the JSON array.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Trains", title(impl, 1).getText().toString());
        assertTrue(title(impl, 0).isSelected());
        assertFalse(title(impl, 1).isSelected());
        // building the tabs selects the first one without a click event
        assertTrue(clicks.isEmpty());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap turns the view pager to the tapped tab's page.
        assertEquals(1, impl.viewPager.getCurrentItem());
        assertTrue(title(impl, 1).isSelected());
        assertFalse(title(impl, 0).isSelected());
        assertEquals(1, clicks.size());
        // The event must carry the tapped tab item's virtual view. The check accepts it from
        // either of the two fields, whichever is set.
        assertEquals(impl.items.get(1).getVirtualView(), clicks.get(0).mVB != null ? clicks.get(0).mVB : clicks.get(0).e);
    }
}
