// Stand-in for BinaryLoader of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.loader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a compiled template file (.out):
 * <pre>
 * "ALIVV", u16 major, u16 minor, u16 patch,
 * i32 uiStart, i32 uiLen, i32 strStart, i32 strLen, i32 exprStart, i32 exprLen, i32 extraStart, i32 extraLen,
 * u16 pageId, u16 depCount, u16 * depCount
 * ui section:     i32 count, count * (u16 nameLen, name, u16 version, i32 codeLen, code)
 * string section: i32 count, count * (i32 id, u16 len, UTF-8 text)
 * </pre>
 * The code of a template is read by ViewFactory; its strings are looked up by id.
 */
public class BinaryLoader {
    public static final String MAGIC = "ALIVV";

    public static class Template {
        public final String name;
        public final int version;
        public final byte[] code;

        Template(String name, int version, byte[] code) {
            this.name = name;
            this.version = version;
            this.code = code;
        }
    }

    private final Map<String, Template> templates = new HashMap<>();
    private final Map<Integer, String> strings = new HashMap<>();

    /**
     * Reads one file's bytes; returns the number of templates read, or -1 when the bytes are not
     * a template file.
     */
    public synchronized int load(byte[] buf) {
        if (buf == null || buf.length < MAGIC.length()) return -1;
        if (!MAGIC.equals(new String(buf, 0, MAGIC.length(), StandardCharsets.US_ASCII))) return -1;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(buf));
            in.skipBytes(MAGIC.length());
            in.readUnsignedShort();
            in.readUnsignedShort();
            in.readUnsignedShort();
            int uiStart = in.readInt();
            in.readInt();
            int strStart = in.readInt();
            in.readInt();

            Map<String, Template> read = new HashMap<>();
            DataInputStream ui = at(buf, uiStart);
            int count = ui.readInt();
            for (int i = 0; i < count; i++) {
                String name = readShortString(ui);
                int version = ui.readUnsignedShort();
                byte[] code = new byte[ui.readInt()];
                ui.readFully(code);
                read.put(name, new Template(name, version, code));
            }

            Map<Integer, String> readStrings = new HashMap<>();
            DataInputStream str = at(buf, strStart);
            int strCount = str.readInt();
            for (int i = 0; i < strCount; i++) {
                int id = str.readInt();
                readStrings.put(id, readShortString(str));
            }
            templates.putAll(read);
            strings.putAll(readStrings);
            return read.size();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static DataInputStream at(byte[] buf, int offset) {
        if (offset < 0 || offset > buf.length) throw new IllegalArgumentException("offset " + offset);
        return new DataInputStream(new ByteArrayInputStream(buf, offset, buf.length - offset));
    }

    private static String readShortString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public synchronized Template getTemplate(String name) {
        return templates.get(name);
    }

    public synchronized String getString(int id) {
        return strings.get(id);
    }
}
