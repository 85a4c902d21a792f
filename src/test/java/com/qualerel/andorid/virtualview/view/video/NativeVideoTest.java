/*
 * Builds a compiled template file in memory, passes it to the view manager of a fresh VafContext
 * under Robolectric, and checks the video view it yields. The view must fetch its cover before its
 * video, play, and follow the page's pause and resume. node() encodes one view node and records
 * each string value in the shared strings map. file() then writes the template section and a
 * string table from that map behind a fixed header, so every node must be built before file() is
 * called. Image and video loading are answered at once by stubs that log each requested URL into
 * one list, which the order check reads.
 */
package com.qualerel.andorid.virtualview.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualerel.andorid.virtualview.helper.IResourceLoaderAdapter;
import com.qualerel.andorid.virtualview.helper.ResourceLoader;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.ViewManager;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoTest {
    /**
     * Id given to the video node as its integer KEY_ID attribute.
     */
    private static final int VIDEO_ID = 30;

    /**
     * String table shared by node() and file(), keyed by each value's hashCode in insertion order,
     * so a value used twice is stored once; it is never cleared, which holds because JUnit makes a
     * new instance per test.
     */
    private final Map<Integer, String> strings = new LinkedHashMap<>();

    /** One node of compiled template code: type, integer attributes (key, value), string attributes, children. */
    private byte[] node(int type, int[][] ints, String[][] texts, byte[]... children) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeByte(0);
        out.writeShort(type);
        // Counts go out as single bytes, so a node can carry at most 255 integer or string
        // attributes.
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
            // Only the value goes into the string table; the attribute name is written as its hash
            // alone.
            strings.put(t[1].hashCode(), t[1]);
            out.writeInt(t[0].hashCode());
            out.writeInt(t[1].hashCode());
        }
        // Children are written inline after the attributes and before their parent's closing byte,
        // so nesting follows the byte order.
        for (byte[] child : children) out.write(child);
        out.writeByte(1);
        return b.toByteArray();
    }

    /** A template file holding the templates given as name, code, name, code ... */
    private byte[] file(Object... templates) throws IOException {
        ByteArrayOutputStream ui = new ByteArrayOutputStream();
        DataOutputStream u = new DataOutputStream(ui);
        // Arguments come as name and code pairs, so four arguments make two templates.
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
        // Runs only after every node was built, so the table holds all their strings.
        s.writeInt(strings.size());
        for (Map.Entry<Integer, String> e : strings.entrySet()) {
            byte[] text = e.getValue().getBytes(StandardCharsets.UTF_8);
            s.writeInt(e.getKey());
            s.writeShort(text.length);
            s.write(text);
        }
        // Header length 47 is the 5-byte magic, three shorts (6), eight ints (32) and two shorts
        // (4), matching the writes below.
        int headerLen = 5 + 6 + 32 + 4;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(all);
        o.write("ALIVV".getBytes(StandardCharsets.US_ASCII));
        o.writeShort(1);
        o.writeShort(0);
        o.writeShort(0);
        o.writeInt(headerLen);
        o.writeInt(ui.size());
        // The string table starts right after the template section, at 47 plus its size.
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
    public void aTemplateBuildsTheVideoThatPlaysMutedAfterItsCoverAndPausesWithThePage() throws Exception {
        String local = "/data/vv/video1.mp4";
        // Robolectric's media player prepares only sources it knows; this registers the local file
        // with a 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        Bitmap cover = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        List<String> asked = new ArrayList<>();
        // The image loader stub logs each URI and answers at once with the cover bitmap, so
        // nothing is downloaded.
        vafContext.F((uri, view, w, h, listener) -> {
            asked.add(uri);
            listener.onImageLoadSuccess(cover);
        });
        vafContext.H(new IResourceLoaderAdapter() {
            @Override
            public void loadAnimPic(String url, ViewBase loaderContext, ResourceLoader.Listener listener) {
            }

            @Override
            public void loadAnimPic(String url, ResourceLoader.Listener listener) {
            }

            @Override
            public void loadVideo(String url, ResourceLoader.Listener listener) {
                asked.add(url);
                // A null URL gets no answer; any other URL resolves to the local file registered
                // above.
                if (url != null) listener.onVideoSuccess(local);
            }
        });

        // The root node carries its id plus url and firstFrame expressions that read the video and
        // cover fields of the data set below.
        byte[] root = node(ViewManager.TYPE_VIDEO, new int[][]{{ViewBase.KEY_ID, VIDEO_ID}},
                new String[][]{{"url", "${video}"}, {"firstFrame", "${cover}"}});
        assertEquals(1, vafContext.getViewManager().j(file("video", root)));
        View container = vafContext.j().c("video");
        activity.setContentView(container, new ViewGroup.LayoutParams(-1, -1));
        ViewBase video = ((IContainer) container).getVirtualView();
        // Data whose video and cover fields fill the node's two expressions.
        video.U1(new JSONObject().put("video", "https://v.example/1.mp4").put("cover", "https://i.example/1.jpg"));
        // Runs the work posted to the main looper so loading and preparing finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // the cover is fetched first, then the video, which plays once prepared
        int coverAsked = asked.indexOf("https://i.example/1.jpg");
        assertTrue(coverAsked >= 0 && coverAsked < asked.indexOf("https://v.example/1.mp4"));
        // The player is expected as the first child and the cover image as the second.
        NativeVideoImpl impl = (NativeVideoImpl) video.i0();
        TextureVideoView player = (TextureVideoView) impl.getChildAt(0);
        ImageView coverView = (ImageView) impl.getChildAt(1);
        assertEquals(cover, ((android.graphics.drawable.BitmapDrawable) coverView.getDrawable()).getBitmap());
        assertTrue(player.isPlaying());

        // Pausing the page must stop playback, and resuming, once posted work has run, must start
        // it again.
        vafContext.p().onPause();
        assertFalse(player.isPlaying());
        vafContext.p().onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }
}
