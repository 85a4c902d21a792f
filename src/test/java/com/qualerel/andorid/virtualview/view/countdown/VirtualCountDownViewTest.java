/*
 * Writes a compiled template into memory byte by byte: a countdown node holding a main text and a
 * time frame of day, hour, minute and second texts. It loads the template and passes JSON with a
 * finish time one hour ahead. node writes each node and records its strings in a shared table.
 * file wraps the code and that table in a header, so every node must be built before file writes
 * the table. The test then advances the main looper past the finish time to check the finished
 * state.
 */
package com.qualerel.andorid.virtualview.view.countdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.ViewManager;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class VirtualCountDownViewTest {
    /**
     * Type code under which the countdown builder is registered and which the root node carries.
     */
    private static final int TYPE_COUNT_DOWN = 40;

    /**
     * String table shared by node and file, keyed by String.hashCode. It is written in insertion
     * order, and an equal string is stored only once.
     */
    private final Map<Integer, String> strings = new LinkedHashMap<>();

    /** One node of compiled template code: type, id, string attributes, children. */
    private byte[] node(int type, int id, String[][] texts, byte[]... children) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        // Each node is written as a lead byte, then the type, then a single integer attribute (the
        // id, keyed by the hash of "id"), then three zero bytes, the string attributes, the
        // children and a closing byte.
        out.writeByte(0);
        out.writeShort(type);
        out.writeByte(1);
        out.writeInt("id".hashCode());
        out.writeInt(id);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        // Only the value strings go into the table; keys are written as hashes alone.
        out.writeByte(texts.length);
        for (String[] t : texts) {
            strings.put(t[1].hashCode(), t[1]);
            out.writeInt(t[0].hashCode());
            out.writeInt(t[1].hashCode());
        }
        // Children are written inside the parent's bytes, before its closing byte, so the tree is
        // encoded depth first.
        for (byte[] child : children) out.write(child);
        out.writeByte(1);
        return b.toByteArray();
    }

    /** A template file holding one template. */
    private byte[] file(String name, byte[] code) throws IOException {
        ByteArrayOutputStream ui = new ByteArrayOutputStream();
        DataOutputStream u = new DataOutputStream(ui);
        // One template: a count of 1, the name's length and bytes, a short 1, then the code's
        // length and the code.
        u.writeInt(1);
        u.writeShort(name.length());
        u.write(name.getBytes(StandardCharsets.UTF_8));
        u.writeShort(1);
        u.writeInt(code.length);
        u.write(code);
        // The string section is the entry count followed by each entry as hash, UTF-8 length and
        // bytes.
        ByteArrayOutputStream str = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(str);
        s.writeInt(strings.size());
        for (Map.Entry<Integer, String> e : strings.entrySet()) {
            byte[] text = e.getValue().getBytes(StandardCharsets.UTF_8);
            s.writeInt(e.getKey());
            s.writeShort(text.length);
            s.write(text);
        }
        // 5 bytes of "ALIVV", three shorts (6), eight ints (32) and two shorts (4) make a 47-byte
        // header.
        int headerLen = 5 + 6 + 32 + 4;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(all);
        o.write("ALIVV".getBytes(StandardCharsets.US_ASCII));
        o.writeShort(1);
        o.writeShort(0);
        o.writeShort(0);
        o.writeInt(headerLen);
        // The template section starts right after the header at 47. The string section starts at
        // 47 plus the template section's size, e.g. 47 + 120 = 167.
        o.writeInt(ui.size());
        o.writeInt(headerLen + ui.size());
        o.writeInt(str.size());
        for (int i = 0; i < 4; i++) o.writeInt(0);
        o.writeShort(0);
        o.writeShort(0);
        o.write(ui.toByteArray());
        o.write(str.toByteArray());
        return all.toByteArray();
    }

    @Test
    public void countsDownToTheFinishTimeThenShowsTheFinishedState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        ViewManager manager = vafContext.getViewManager();
        // Without this registration the template's type-40 node would have no builder.
        manager.registerBuilder(TYPE_COUNT_DOWN, new VirtualCountDownView.Builder());

        String[][] none = new String[0][];
        byte[] timeView = node(ViewManager.TYPE_FRAME_LAYOUT, VirtualCountDownView.ID_KEEP_TIME_VIEW, none,
                node(ViewManager.TYPE_TEXT, VirtualCountDownView.ID_DAY_TEXT, none),
                node(ViewManager.TYPE_TEXT, VirtualCountDownView.ID_HOUR_TEXT, none),
                node(ViewManager.TYPE_TEXT, VirtualCountDownView.ID_MINUTE_TEXT, none),
                node(ViewManager.TYPE_TEXT, VirtualCountDownView.ID_SECOND_TEXT, none));
        byte[] root = node(TYPE_COUNT_DOWN, 1, new String[][]{{"data", "${countdown}"}},
                node(ViewManager.TYPE_TEXT, VirtualCountDownView.ID_MAIN_TEXT, none), timeView);
        // The file holds one template, and 1 is the expected return.
        assertEquals(1, manager.j(file("countdown", root)));

        ViewBase view = ((IContainer) vafContext.j().c("countdown")).getVirtualView();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The finish time is one hour and three seconds ahead, formatted in GMT+8. The extra three
        // seconds keep the remaining time above one hour at the first read, so the texts show 01
        // and 00 rather than 00 and 59.
        String finish = format.format(new Date(System.currentTimeMillis() + 3_600_000L + 3_000L));
        view.U1(new JSONObject().put("countdown", new JSONObject().put("finishTime", finish)
                .put("ongoingText", "Ends in").put("finishText", "Over")));
        // Runs the tasks posted to the main looper, so the texts read below hold the first
        // computed values.
        shadowOf(Looper.getMainLooper()).idle();

        TextView main = (TextView) view.findViewBaseById(VirtualCountDownView.ID_MAIN_TEXT).i0();
        assertEquals("Ends in", main.getText().toString());
        assertEquals("01", text(view, VirtualCountDownView.ID_HOUR_TEXT));
        assertEquals("00", text(view, VirtualCountDownView.ID_MINUTE_TEXT));
        // Less than a day remains, so the day text is hidden.
        assertEquals(View.GONE, view.findViewBaseById(VirtualCountDownView.ID_DAY_TEXT).i0().getVisibility());

        // Advancing 61 minutes of looper time passes the finish time, which lies 60 minutes and 3
        // seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertEquals("Over", main.getText().toString());
        assertEquals(View.GONE, view.findViewBaseById(VirtualCountDownView.ID_KEEP_TIME_VIEW).i0().getVisibility());
    }

    /**
     * Casts to TextView; every id passed here belongs to a text node in the template.
     */
    private static String text(ViewBase root, int id) {
        return ((TextView) root.findViewBaseById(id).i0()).getText().toString();
    }
}
