/*
 * Builds template files in the binary form the virtual view engine loads, passes them to the
 * VafContext's view manager and renders them. A frame holding a text node binds expressions from
 * JSON data, reports clicks and tracking to registered listeners, and updates in place when bound
 * again. A malformed file returns -1, is reported through the context's failure callback and
 * leaves no template behind. A scroller keeps only the data items whose type names a loaded
 * template. The node and file helpers write the bytes, setUp gives each test a fresh activity and
 * context, and files go to a temporary folder.
 */
package com.tmall.wireless.vaf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller;
import com.tmall.wireless.vaf.virtualview.view.scroller.ScrollerImp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VirtualViewRenderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** keys of the track data and track type attributes */
    private static final String TRACK_DATA = "975486711";
    private static final String TRACK_TYPE = "31430900";

    private VafContext vafContext;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        vafContext = new VafContext(activity);
        // The view manager's g is given the activity right after the context is made and before
        // any file is loaded.
        vafContext.getViewManager().g(activity);
    }

    /** Writes a template file in the compiled form the engine reads: name -> node code. */
    static byte[] templateFile(Map<String, byte[]> templates, Map<Integer, String> strings) throws IOException {
        // The two sections are built first so their sizes are known for the header. ui holds, for
        // each template, the name length, the name bytes, a short 1, the code length and the code.
        // str holds, for each interned string, its key, byte length and bytes.
        ByteArrayOutputStream ui = new ByteArrayOutputStream();
        DataOutputStream u = new DataOutputStream(ui);
        u.writeInt(templates.size());
        for (Map.Entry<String, byte[]> t : templates.entrySet()) {
            byte[] name = t.getKey().getBytes(StandardCharsets.UTF_8);
            u.writeShort(name.length);
            u.write(name);
            u.writeShort(1);
            u.writeInt(t.getValue().length);
            u.write(t.getValue());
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
        // The header is the 5-byte magic, three shorts (6 bytes), eight ints (32 bytes) and two
        // shorts (4 bytes): 5 + 6 + 32 + 4 = 47. The template section therefore starts at offset
        // 47 and the string section at 47 + ui.size().
        int headerLen = 5 + 6 + 32 + 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write("ALIVV".getBytes(StandardCharsets.US_ASCII));
        o.writeShort(1);
        o.writeShort(0);
        o.writeShort(0);
        // Each section is described by its offset and then its size. ui follows the header
        // directly and str follows ui.
        o.writeInt(headerLen);
        o.writeInt(ui.size());
        o.writeInt(headerLen + ui.size());
        o.writeInt(str.size());
        // The last four ints and the two shorts after them are zero. They complete the 47 bytes
        // counted in headerLen.
        o.writeInt(0);
        o.writeInt(0);
        o.writeInt(0);
        o.writeInt(0);
        o.writeShort(0);
        o.writeShort(0);
        o.write(ui.toByteArray());
        o.write(str.toByteArray());
        return out.toByteArray();
    }

    /** One node: type, int attributes, string attributes (interned in strings), children. */
    static void node(DataOutputStream out, int type, int[][] ints, String[][] texts, Map<Integer, String> strings,
                     List<byte[]> children) throws IOException {
        // Node layout: a leading zero byte, the type as a short, a count followed by that many
        // key/value int pairs, three zero bytes, a count followed by that many key/string-key
        // pairs, the children's bytes in order, and a closing byte of 1.
        out.writeByte(0);
        out.writeShort(type);
        out.writeByte(ints.length);
        for (int[] a : ints) {
            out.writeInt(a[0]);
            out.writeInt(a[1]);
        }
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(texts.length);
        for (String[] t : texts) {
            // Each string value is stored in strings under its String.hashCode, and the attribute
            // refers to it by that hash.
            strings.put(t[1].hashCode(), t[1]);
            // A key made only of digits, with an optional minus sign, is written as that number,
            // as for the track keys. Any other key is written as its name's hashCode, the same way
            // the int attribute keys are built.
            out.writeInt(t[0].matches("-?\\d+") ? Integer.parseInt(t[0]) : t[0].hashCode());
            out.writeInt(t[1].hashCode());
        }
        for (byte[] child : children) out.write(child);
        out.writeByte(1);
    }

    /**
     * Gathers the varargs children into a list and returns the bytes of one node. Nodes nest by
     * passing one node's code as another's child.
     */
    static byte[] code(int type, int[][] ints, String[][] texts, Map<Integer, String> strings, byte[]... children)
            throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        List<byte[]> list = new ArrayList<>();
        for (byte[] c : children) list.add(c);
        node(new DataOutputStream(b), type, ints, texts, strings, list);
        return b.toByteArray();
    }

    private String write(byte[] bytes) throws IOException {
        // Each test gets a new folder, so the fixed file name cannot clash.
        File file = folder.newFile("templates.out");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    @Test
    public void templateIsRenderedWithItsExpressionsAndSendsClicks() throws Exception {
        Map<Integer, String> strings = new LinkedHashMap<>();
        // The text node gets id 7 for the lookup below. Its text and action are bound to data
        // fields, it carries both track attributes, and its visibility expression picks gone or
        // visible from hidden.
        byte[] title = code(ViewManager.TYPE_TEXT, new int[][]{{"id".hashCode(), 7}},
                new String[][]{{"text", "${title}"}, {"action", "${url}"}, {TRACK_DATA, "${track}"}, {TRACK_TYPE, "click"},
                        {"visibility", "@{${hidden} ? gone : visible}"}}, strings);
        Map<String, byte[]> templates = new LinkedHashMap<>();
        templates.put("card", code(ViewManager.TYPE_FRAME_LAYOUT, new int[][]{{"layoutWidth".hashCode(), -1}},
                new String[0][], strings, title));
        // l returns 1 for this file. In the next test it returns -1 for a malformed file.
        assertEquals(1, vafContext.getViewManager().l(write(templateFile(templates, strings))));

        List<EventData> clicks = new ArrayList<>();
        List<Integer> tracked = new ArrayList<>();
        // The two callbacks record the EventData of each click and each tracking type reported.
        vafContext.m().b(0, data -> clicks.add(data));
        vafContext.m().c((type, data) -> tracked.add(type));

        IContainer container = (IContainer) vafContext.j().c("card");
        ViewBase root = container.getVirtualView();
        // The root is given JSON data, and the assertions read what the bound text node shows.
        root.U1(new JSONObject("{\"title\":\"Hello\",\"url\":\"tctclient://a/b\",\"hidden\":false,"
                + "\"track\":{\"eventId\":\"e1\"}}"));

        ViewBase text = root.findViewBaseById(7);
        // The node found by id 7 is also the root layout's first child, so lookup by id and by
        // index agree.
        assertSame(text, ((Layout) root).H(0));
        assertEquals("Hello", ((TextView) text.i0()).getText().toString());
        assertEquals(View.VISIBLE, text.i0().getVisibility());
        // The root's layoutWidth attribute of -1 reaches its layout params unchanged.
        assertEquals(-1, root.getComLayoutParams().a);

        text.i0().performClick();
        assertEquals(1, clicks.size());
        // The event carries the clicked node, the action bound from url, the track object as JSON
        // and the track type string. The tracking callback receives type 0.
        assertSame(text, clicks.get(0).e);
        assertEquals("tctclient://a/b", clicks.get(0).e.w());
        assertEquals("e1", clicks.get(0).c().optString("eventId"));
        assertEquals("click", clicks.get(0).b());
        assertTrue(tracked.contains(0));

        // Binding again with hidden true updates the same text node in place: its text changes and
        // the visibility expression yields gone.
        root.U1(new JSONObject("{\"title\":\"Bye\",\"hidden\":true}"));
        assertEquals("Bye", ((TextView) text.i0()).getText().toString());
        assertEquals(View.GONE, text.i0().getVisibility());
    }

    @Test
    public void brokenFilesAndUnknownTemplatesAreReported() throws Exception {
        List<String> failed = new ArrayList<>();
        // The failure callback is a Kotlin function, so it returns Unit.INSTANCE. It records the
        // path of each file that fails to load.
        vafContext.s = path -> {
            failed.add(path);
            return kotlin.Unit.INSTANCE;
        };
        // The file holds plain text in place of the header.
        String path = write("not a template".getBytes(StandardCharsets.UTF_8));
        assertEquals(-1, vafContext.getViewManager().l(path));
        assertEquals(path, failed.get(0));
        // Neither the view manager nor the container path returns anything for a name that was
        // never loaded.
        assertNull(vafContext.getViewManager().c("card"));
        assertNull(vafContext.j().c("card"));
    }

    @Test
    public void scrollerShowsOnlyItemsWhoseTemplateIsLoaded() throws Exception {
        Map<Integer, String> strings = new LinkedHashMap<>();
        Map<String, byte[]> templates = new LinkedHashMap<>();
        // One file holds two templates: an item text node bound to name, and a scroller whose data
        // comes from items.
        templates.put("item", code(ViewManager.TYPE_TEXT, new int[0][], new String[][]{{"text", "${name}"}}, strings));
        templates.put("list", code(ViewManager.TYPE_SCROLLER, new int[][]{{"orientation".hashCode(), 1}},
                new String[][]{{"data", "${items}"}}, strings));
        vafContext.getViewManager().l(write(templateFile(templates, strings)));

        ViewBase list = ((IContainer) vafContext.j().c("list")).getVirtualView();
        // Of the three items, the middle one's type names no loaded template, so the scroller
        // holds two.
        list.U1(new JSONObject("{\"items\":[{\"type\":\"item\",\"name\":\"a\"},{\"type\":\"gone\"},"
                + "{\"type\":\"item\",\"name\":\"b\"}]}"));
        assertEquals(2, ((ScrollerImp) ((Scroller) list).i0()).getItemCount());
    }
}
