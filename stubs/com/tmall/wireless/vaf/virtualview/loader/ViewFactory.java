// Stand-in for ViewFactory of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.loader;

import android.util.SparseArray;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Builds the node tree of a template from its code:
 * <pre>
 * node: 0 (begin), u16 type,
 *       u8 n, n * (i32 key, i32 value)      integers
 *       u8 n, n * (i32 key, i32 value)      integers in responsive pixels
 *       u8 n, n * (i32 key, f32 value)      floats
 *       u8 n, n * (i32 key, f32 value)      floats in responsive pixels
 *       u8 n, n * (i32 key, i32 stringId)   strings (text, or "${...}" / "@{...}" expressions)
 *       then child nodes, each starting with 0, and 1 (end)
 * </pre>
 */
public class ViewFactory {
    public static final int TAG_BEGIN = 0;
    public static final int TAG_END = 1;

    private final VafContext context;
    private final BinaryLoader loader;
    private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

    public ViewFactory(VafContext context, BinaryLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    public void registerBuilder(int type, ViewBase.IBuilder builder) {
        builders.put(type, builder);
    }

    public ViewBase.IBuilder getBuilder(int type) {
        return builders.get(type);
    }

    /** The node tree of the named template, or null when it is unknown or its code is broken. */
    public ViewBase create(String name) {
        BinaryLoader.Template template = loader.getTemplate(name);
        if (template == null) return null;
        ViewCache cache = new ViewCache();
        cache.setTemplateName(name);
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(template.code));
            if (in.readUnsignedByte() != TAG_BEGIN) return null;
            ViewBase root = readNode(in, cache);
            cache.setRoot(root);
            return root;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private ViewBase readNode(DataInputStream in, ViewCache cache) throws IOException {
        int type = in.readUnsignedShort();
        ViewBase.IBuilder builder = builders.get(type);
        if (builder == null) throw new IOException("no view of type " + type);
        ViewBase view = builder.build(context, cache);
        if (context.getMonitorListener() != null) {
            context.getMonitorListener().monitorUsage(view.getClass().getName());
        }

        int n = in.readUnsignedByte();
        for (int i = 0; i < n; i++) view.h1(in.readInt(), in.readInt());
        n = in.readUnsignedByte();
        for (int i = 0; i < n; i++) {
            int key = in.readInt();
            view.L1(key, in.readInt());
        }
        n = in.readUnsignedByte();
        for (int i = 0; i < n; i++) view.g1(in.readInt(), in.readFloat());
        n = in.readUnsignedByte();
        for (int i = 0; i < n; i++) view.L1(in.readInt(), in.readFloat());
        n = in.readUnsignedByte();
        for (int i = 0; i < n; i++) {
            int key = in.readInt();
            view.k1(key, loader.getString(in.readInt()));
        }

        int tag;
        while ((tag = in.readUnsignedByte()) == TAG_BEGIN) {
            ViewBase child = readNode(in, cache);
            if (!(view instanceof Layout)) throw new IOException("children under a view that is no layout");
            ((Layout) view).addView(child);
        }
        if (tag != TAG_END) throw new IOException("bad tag " + tag);
        view.U0();
        return view;
    }
}
