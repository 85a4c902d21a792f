/*
 * Writes log text to Android's Log at debug, info, warn and error levels, or to standard output
 * through print, and can be switched off as a whole. Each message is first cut into pieces of at
 * most CHUNK_SIZE characters, so long text becomes several log lines. Each piece is tagged either
 * with the tag the caller gives or with a "(File.java:line)" location taken from the current
 * stack. JSON can be indented with tabs before it is logged at error level. The logging methods
 * hold the instance lock, so pieces from two calls through this class do not interleave.
 */
package com.qualerel.hotfix.utils;

import android.text.TextUtils;
import android.util.Log;

public class HotFixLog {

    private volatile static HotFixLog instance;

    /**
     * Static and true at start, so logging stays on until setEnabled(false) is called on any
     * instance.
     */
    private static boolean enabled = true;

    /**
     * 3 * 1024 = 3072 characters per piece.
     */
    private static final int CHUNK_SIZE = 3 * 1024;

    /**
     * 获取单例
     */
    public static HotFixLog getInstance() {
        if (instance == null) {
            synchronized (HotFixLog.class) {
                if (instance == null) {
                    instance = new HotFixLog();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the stack from the top and returns the first frame that is not native, not in Thread
     * and not in this class, formatted as "(FileName:line)". This skips getStackTrace and the
     * logger's own methods, so the tag names the code that called the logger.
     */
    private synchronized String getCallerTag(String customTag) {
        if (!TextUtils.isEmpty(customTag)) {
            return customTag;
        }
        StringBuilder caller = new StringBuilder();
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace == null) {
            return "";
        }
        for (StackTraceElement stackTraceElement : trace) {
            if (!stackTraceElement.isNativeMethod()
                    && !stackTraceElement.getClassName().equals(Thread.class.getName())
                    && !stackTraceElement.getClassName().equals(this.getClass().getName())) {
                caller.append("(")
                        .append(stackTraceElement.getFileName())
                        .append(":")
                        .append(stackTraceElement.getLineNumber())
                        .append(")");
                return caller.toString();
            }
        }
        // An empty tag results when every frame is filtered out.
        return "";
    }

    /**
     * Returns length / 3072 + 1 pieces, and null gives none, so nothing is logged. For example,
     * 7000 characters give 3 pieces of 3072, 3072 and 856 characters, and an empty string gives
     * one empty piece.
     */
    private String[] splitMessage(String message) {
        if (message == null) {
            return new String[0];
        }
        final int length = message.length();
        int index = 0;
        int pendingLength = CHUNK_SIZE;
        final int chunkCount = length / CHUNK_SIZE + 1;
        String[] messages = new String[chunkCount];
        for (int i = 0; i < chunkCount; i++) {
            // Because of the strict <, the last piece, even a full one, goes through the else
            // branch, which takes the rest of the string.
            if (index + pendingLength < length) {
                messages[i] = message.substring(index, index + pendingLength);
                index = index + pendingLength;
            } else {
                messages[i] = message.substring(index, length);
                index = length;
            }
        }
        return messages;
    }

    public synchronized void debug(String msg) {
        // A null tag makes getCallerTag look up the caller's location.
        debugWithTag(null, msg);
    }

    public synchronized void debugWithTag(String customTag, String msg) {
        if (enabled) {
            String[] messages = splitMessage(msg);
            for (String message : messages) {
                // The tag is computed again for each piece, so a long message walks the stack once
                // per piece.
                Log.d(getCallerTag(customTag), message);
            }
        }
    }

    public synchronized void error(String msg) {
        errorWithTag(null, msg);
    }

    public synchronized void errorWithTag(String customTag, String msg) {
        if (enabled) {
            String[] messages = splitMessage(msg);
            for (String message : messages) {
                Log.e(getCallerTag(customTag), message);
            }
        }
    }

    /**
     * Unlike the other levels, this has no tag or level and goes to standard output.
     */
    public synchronized void print(String msg) {
        if (enabled) {
            String[] messages = splitMessage(msg);
            for (String message : messages) {
                System.out.println(message);
            }
        }
    }

    /**
     * Not synchronized. It flips the static flag that each logging method checks on entry, so a
     * call already past that check still finishes.
     */
    public void setEnabled(boolean enabled) {
        HotFixLog.enabled = enabled;
    }

    public synchronized void warn(String msg) {
        warnWithTag(null, msg);
    }

    public synchronized void warnWithTag(String customTag, String msg) {
        if (enabled) {
            String[] messages = splitMessage(msg);
            for (String message : messages) {
                Log.w(getCallerTag(customTag), message);
            }
        }
    }
    public synchronized void info(String msg) {
        infoWithTag(null, msg);
    }

    public synchronized void infoWithTag(String customTag, String msg) {
        if (enabled) {
            String[] messages = splitMessage(msg);
            for (String message : messages) {
                Log.i(getCallerTag(customTag), message);
            }
        }
    }
    public synchronized void errorJson(String json) {
        errorJsonWithTag(null, json);
    }

    /**
     * 格式化json字符串
     *
     * @param json 未格式化的json字符串.
     * @return 格式化的json字符串.
     */
    private String formatJson(String json) {
        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // last keeps the previous character, so that a quote or comma preceded by a backslash is
        // not treated as structure.
        char last = '\0';
        char current = '\0';
        int indent = 0;
        // Brackets and commas inside string literals are copied unchanged. The flag flips on each
        // quote that is not preceded by a backslash.
        boolean isInQuotationMarks = false;
        for (int i = 0; i < json.length(); i++) {
            last = current;
            current = json.charAt(i);
            // For example, {"a":[1,2]} becomes {\n\t"a":[\n\t\t1,\n\t\t2\n\t]\n}. No space is
            // added after a colon, and existing whitespace is kept.
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent++;
                        appendIndent(sb, indent);
                    }
                    break;
                case '}':
                case ']':
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        // A closing bracket goes on a new line at the reduced depth. Below zero,
                        // appendIndent writes nothing.
                        indent--;
                        appendIndent(sb, indent);
                    }
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\' && !isInQuotationMarks) {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                case '"':
                    if (last != '\\') {
                        isInQuotationMarks = !isInQuotationMarks;
                    }
                    sb.append(current);
                    break;
                default:
                    sb.append(current);
            }
        }
        return sb.toString();
    }

    /**
     * 添加tab缩进
     */
    private void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    public synchronized void errorJsonWithTag(String customTag, String json) {
        if (enabled) {
            try {
                // Formatting happens before splitting, so pieces are cut from the indented text
                // and one piece can end partway through a line.
                json = formatJson(json);
                String[] messages = splitMessage(json);
                for (String message : messages) {
                    Log.e(getCallerTag(customTag), message);
                }
            } catch (Exception e) {
                // Any failure while formatting or logging is printed and logged as one error line
                // instead of being thrown to the caller.
                e.printStackTrace();
                Log.e(getCallerTag(customTag), e.toString());
            }
        }
    }

}
