/*
 * Keeps a process-wide forwarding tag in static fields: a public prefix, six level slots and a web
 * tag, so every caller shares one state. Setting a tag first clears its own slot and a range of
 * other slots through clearLevelsAbove, then stores the new tag. buildTag takes the tag from the
 * highest non-empty slot, joins it with prefix and webTag using "|", and URL-decodes the result.
 * The enum lets callers name the levels that setTag's switch actually handles.
 */
package com.qualerel.track;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;

/**
 * 转发标签控制
 */
public class TraceTag {
    /**
     * 转发标签等级
     */
    public enum ETagLevel {
        /**
         * These are the only levels the setTag switch stores; _level10 has the highest priority in
         * getCurrentTag.
         */
        _level0(0),
        _level1(1),
        _level2(2),
        _level3(3),
        _level4(4),
        _level10(10);
        /**
         * Set by the constructor through setLevel. setLevel is public, so changing it alters the
         * int that clearLevel and setTagForLevel pass on.
         */
        private int level;

        public static ChangeQuickRedirect changeQuickRedirect;

        ETagLevel(int level) {
            setLevel(level);
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * Public and written from outside. It is emitted first whenever a tag or webTag exists, and it
     * can be empty, as in "|t|".
     */
    public static String prefix = "";
    /**
     * An empty string means the slot is unset; getCurrentTag skips empty slots.
     */
    private static String level0Tag = "";
    private static String level1Tag = "";
    private static String level2Tag = "";
    private static String level3Tag = "";
    private static String level4Tag = "";
    private static String level10Tag = "";
    /**
     * Appended last by buildTag and cleared only by a level of 0 or below.
     */
    public static String webTag = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 清除该层级及更深层级的标签
     */
    public static void clearLevelsAbove(int level) {
        // The thresholds are not symmetric. Level 2 clears slots 2, 3 and 4 but leaves level10Tag,
        // which only a level of 0 or below clears, along with level0Tag and webTag. Level 10, or
        // any level above 4, clears nothing.
        if (level <= 0) {
            level10Tag = "";
        }
        if (level <= 4) {
            level4Tag = "";
        }
        if (level <= 3) {
            level3Tag = "";
        }
        if (level <= 2) {
            level2Tag = "";
        }
        if (level <= 1) {
            level1Tag = "";
        }
        if (level <= 0) {
            level0Tag = "";
            webTag = "";
        }
    }

    /**
     * 清除级别标识
     */
    public static void clearLevel(ETagLevel level) {
        if (PatchProxy.proxy(new Object[]{level}, null, changeQuickRedirect, true, 36717, new Class[]{ETagLevel.class}, Void.TYPE).isSupported)
            return;
        if (level == null) {
            return;
        }
        clearLevelsAbove(level.getLevel());
    }

    /**
     * 获取当前标签
     */
    private static String getCurrentTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36712, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Stays null when every slot is empty; buildTag tests the result with isEmpty, so null and
        // "" are handled alike.
        String tag = null;
        if (!TextUtils.isEmpty(level10Tag)) {
            tag = level10Tag;
        } else if (!TextUtils.isEmpty(level4Tag)) {
            tag = level4Tag;
        } else if (!TextUtils.isEmpty(level3Tag)) {
            tag = level3Tag;
        } else if (!TextUtils.isEmpty(level2Tag)) {
            tag = level2Tag;
        } else if (!TextUtils.isEmpty(level1Tag)) {
            tag = level1Tag;
        } else if (!TextUtils.isEmpty(level0Tag)) {
            tag = level0Tag;
        }
        return tag;
    }

    /**
     * 构建转发标签
     */
    public static String buildTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36713, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String tag = getCurrentTag();
        // Worked cases for the joins below: prefix "p", tag "t", no web gives "p|t|"; no prefix,
        // no tag, web "w" gives "||w"; prefix "p", no tag, web "w" gives "p||w"; and all three
        // empty gives "".
        String tmp = "";
        if (TextUtils.isEmpty(tag)) {
            tmp = TextUtils.isEmpty(prefix) ? "" : prefix + "|";
        } else {
            tmp = prefix + "|" + tag;
        }
        if (!TextUtils.isEmpty(webTag)) {
            if (TextUtils.isEmpty(tmp)) {
                tmp = "||" + webTag;
            } else {
                tmp = tmp + "|" + webTag;
            }
        } else if (!TextUtils.isEmpty(tmp)) {
            tmp = tmp + "|";
        }
        if (!TextUtils.isEmpty(tmp)) {
            // The one-argument URLDecoder.decode turns %xx escapes and '+' into characters. A
            // malformed % escape makes it throw IllegalArgumentException out of buildTag.
            tmp = URLDecoder.decode(tmp);
        }
        return tmp;
    }

    /**
     * 设置不同优先级的标签
     */
    public static void setTag(int level, String tag) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), tag}, null, changeQuickRedirect, true, 36715, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
            return;
        // An empty or null tag is ignored completely, so no slot is cleared either.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Clears before assigning. For example, with level3Tag "c" set, setTag(2, "b") empties
        // slots 2 to 4 and then stores "b", making "b" current. A level such as 5 clears nothing
        // and matches no case, so the call has no effect.
        clearLevelsAbove(level);
        switch (level) {
            case 0:
                level0Tag = tag;
                break;
            case 1:
                level1Tag = tag;
                break;
            case 2:
                level2Tag = tag;
                break;
            case 3:
                level3Tag = tag;
                break;
            case 4:
                level4Tag = tag;
                break;
            case 10:
                level10Tag = tag;
                break;
            default:
                break;
        }
    }

    /**
     * 设置不同级别的标签
     */
    public static void setTagForLevel(ETagLevel level, String tag) {
        if (PatchProxy.proxy(new Object[]{level, tag}, null, changeQuickRedirect, true, 36716, new Class[]{ETagLevel.class, String.class}, Void.TYPE).isSupported)
            return;
        // A null level is ignored rather than mapped to any slot.
        if (level == null) {
            return;
        }
        setTag(level.getLevel(), tag);
    }

    /**
     * 设置不同优先级的标签
     *
     * @param level  优先级
     * @param tag    标签
     * @param webTag web标签
     */
    public static void setTagWithWeb(int level, String tag, String webTag) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), tag, webTag}, null, changeQuickRedirect, true, 36714, new Class[]{int.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // webTag is assigned even when setTag ignored an empty tag, and a null webTag is stored as
        // is, which buildTag treats as empty.
        setTag(level, tag);
        TraceTag.webTag = webTag;
    }
}
