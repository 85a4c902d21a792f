/*
 * Loads a template whose frame holds a stretch view pager with data ${pages} and a pager indicator
 * that the pager refers to by id. It then passes pages of tags as JSON. With two pages, the
 * indicator shows and the pager keeps its set height of 200. Turning to the second page, which has
 * more tags, makes the pager taller, up to 400. A single page hides the indicator, and a pager
 * with no indicator still takes its pages. node and file share the strings table, so each test
 * builds its nodes before the file is written.
 */
package com.qualerel.andorid.virtualview.view.stretchviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.ViewManager;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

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
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VVStretchViewPagerTest {
    /**
     * Attribute key whose value is the indicator's id, linking the pager node to the indicator
     * node.
     */
    private static final int KEY_INDICATOR_ID = -484746275;
    /**
     * Ids set on the pager and indicator nodes and used again to find their views.
     */
    private static final int PAGER_ID = 10;
    private static final int INDICATOR_ID = 11;

    /**
     * Strings keyed by hashCode, collected by node and written by file in insertion order.
     */
    private final Map<Integer, String> strings = new LinkedHashMap<>();

    /** One node of compiled template code: type, integer attributes (key, value), string attributes, children. */
    private byte[] node(int type, int[][] ints, String[][] texts, byte[]... children) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeByte(0);
        out.writeShort(type);
        // Integer attributes are written as a count followed by key, value pairs.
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
        // The template count is half the arguments, so they must come as name, code pairs.
        u.writeInt(templates.length / 2);
        for (int i = 0; i < templates.length; i += 2) {
            String name = (String) templates[i];
            byte[] code = (byte[]) templates[i + 1];
            u.writeShort(name.length());
            u.write(name.getBytes(StandardCharsets.UTF_8));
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
        // "ALIVV" (5), three shorts (6), eight ints (32) and two shorts (4) make 47 bytes.
        int headerLen = 5 + 6 + 32 + 4;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(all);
        o.write("ALIVV".getBytes(StandardCharsets.US_ASCII));
        o.writeShort(1);
        o.writeShort(0);
        o.writeShort(0);
        o.writeInt(headerLen);
        o.writeInt(ui.size());
        // The string section starts after the header and the template section.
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
     * Builds one page of type tagPage with tags named tag0 up to tag(n-1); page(3) gives tag0,
     * tag1 and tag2.
     */
    private static JSONObject page(int tags) throws Exception {
        JSONArray tagItem = new JSONArray();
        for (int i = 0; i < tags; i++) tagItem.put(new JSONObject().put("name", "tag" + i));
        return new JSONObject().put("type", "tagPage").put("title", "p").put("tagItem", tagItem);
    }

    /**
     * The root frame holds the pager, 200 pixels high and MATCH_PARENT (-1) wide with its
     * indicator id set, followed by the indicator. A host FrameLayout set as the activity's
     * content gives them a parent to lay out in.
     */
    private ViewBase build(Activity activity, VafContext vafContext) throws Exception {
        String[][] none = new String[0][];
        byte[] root = node(ViewManager.TYPE_FRAME_LAYOUT, new int[0][], none,
                node(ViewManager.TYPE_STRETCH_VIEW_PAGER,
                        new int[][]{{ViewBase.KEY_ID, PAGER_ID}, {ViewBase.KEY_LAYOUT_HEIGHT, 200},
                                {ViewBase.KEY_LAYOUT_WIDTH, -1}, {KEY_INDICATOR_ID, INDICATOR_ID}},
                        new String[][]{{"data", "${pages}"}}),
                node(ViewManager.TYPE_STRETCH_VIEW_PAGER_INDICATOR, new int[][]{{ViewBase.KEY_ID, INDICATOR_ID}}, none));
        byte[] tagPage = node(ViewManager.TYPE_TEXT, new int[0][], new String[][]{{"text", "${title}"}});
        // The file holds the root and tagPage, so 2 is the expected return.
        assertEquals(2, vafContext.getViewManager().j(file("stretch", root, "tagPage", tagPage)));
        View container = vafContext.j().c("stretch");
        FrameLayout host = new FrameLayout(activity);
        // -1 is MATCH_PARENT for both width and height.
        host.addView(container, new ViewGroup.LayoutParams(-1, -1));
        activity.setContentView(host);
        return ((IContainer) container).getVirtualView();
    }

    @Test
    public void aTemplateBuildsThePagerThatStretchesToItsSecondPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        ViewBase root = build(activity, vafContext);

        // the second page's 13 tags need two rows beyond the first eight: half the pager height each
        root.U1(new JSONObject().put("pages", new JSONArray().put(page(3)).put(page(13))));
        shadowOf(Looper.getMainLooper()).idle();
        StretchViewPagerView pagerView = (StretchViewPagerView) root.findViewBaseById(PAGER_ID).i0();
        ViewPager2 pager = pagerView.getViewPager();
        // There is one adapter item for each page in the JSON.
        assertEquals(2, pager.getAdapter().getItemCount());
        // The pager is still on the first page, which has 3 tags, so it keeps its template height.
        assertEquals(200, pager.getLayoutParams().height);
        assertEquals(View.VISIBLE, root.findViewBaseById(INDICATOR_ID).i0().getVisibility());

        // turning towards the second page stretches the pager by up to those two rows
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        int height = pager.getLayoutParams().height;
        // A height above 200 shows the pager stretched. At most 400 is 200 plus two rows of half
        // the pager height each, 100 + 100.
        assertTrue("height " + height, height > 200 && height <= 400);
    }

    @Test
    public void aSinglePageHidesTheIndicator() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewBase root = build(activity, new VafContext(activity));

        // A single page of 20 tags.
        root.U1(new JSONObject().put("pages", new JSONArray().put(page(20))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewBaseById(INDICATOR_ID).i0().getVisibility());
        // No page turn happens, so the height stays 200 even though 20 tags are more than the
        // first eight.
        assertEquals(200, ((StretchViewPagerView) root.findViewBaseById(PAGER_ID).i0()).getViewPager().getLayoutParams().height);
    }

    @Test
    public void aPagerWithoutAnIndicatorTakesItsPages() throws Exception {
        VafContext vafContext = new VafContext(Robolectric.buildActivity(Activity.class).setup().get());
        // The pager itself is the root and has no indicator id, so taking pages must not depend on
        // finding an indicator.
        byte[] root = node(ViewManager.TYPE_STRETCH_VIEW_PAGER, new int[][]{{ViewBase.KEY_ID, PAGER_ID}},
                new String[][]{{"data", "${pages}"}});
        byte[] tagPage = node(ViewManager.TYPE_TEXT, new int[0][], new String[][]{{"text", "${title}"}});
        assertEquals(2, vafContext.getViewManager().j(file("bare", root, "tagPage", tagPage)));
        // The view is never attached to an activity, and the count is read right after the JSON is
        // passed in, without idling the looper.
        ViewBase pager = ((IContainer) vafContext.j().c("bare")).getVirtualView();

        pager.U1(new JSONObject().put("pages", new JSONArray().put(page(3)).put(page(13))));
        assertEquals(2, ((StretchViewPagerView) pager.i0()).getViewPager().getAdapter().getItemCount());
    }
}
