/*
 * Reads the first text item on the system clipboard and looks for a command key wrapped as $TC…ID$
 * or $TC…OP$, reporting empty or non-matching content through BombTracer. Access goes through
 * getClipboardManager, which yields null for guests or when the cached setting_clipboard value is
 * "0", so every later step then sees no text. watchClipboard schedules that read and match 800 ms
 * later on the activity's decor view, traces any key found and overwrites the clipboard with an
 * empty clip. hasCommand does the same read and match at once without clearing. Each method first
 * lets PatchProxy.proxy take over the call and returns its result when isSupported is true.
 */
package com.qualerel.android.module.bombscreen;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剪切板命令
 **/
public class ClipboardCommand {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies both the clipboard system service and the window whose decor view runs the delayed
     * check.
     */
    private final Activity activity;

    public ClipboardCommand(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static bridges like this let the anonymous classes below reach the private methods through
     * an explicit ClipboardCommand instance.
     */
    public static String getClipboardText(ClipboardCommand command) {
        return command.readClipboardText();
    }

    public static String extractCommand(ClipboardCommand command, String content) {
        return command.matchCommand(content);
    }

    public static ClipboardManager clipboardManager(ClipboardCommand command) {
        return command.getClipboardManager();
    }

    /**
     * 是否开启剪切板
     */
    private boolean isClipboardEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20796, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any value other than "0", including a missing (null) value, leaves the clipboard
        // enabled.
        String xmlValue = WebappCacheTools.getInstance().getValue("setting", "setting_clipboard");
        return !"0".equals(xmlValue);
    }

    /**
     * 获取剪切板，如果没登录则剪切板使用不能使用
     */
    private ClipboardManager getClipboardManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20795, new Class[]{}, ClipboardManager.class);
        if (result.isSupported) {
            return (ClipboardManager) result.result;
        }
        // A null here makes readClipboardText return null, which matchCommand traces as an empty
        // clipboard, so a guest is reported the same way as an empty clipboard.
        return !MemoryCache.Instance.isGuest() && isClipboardEnabled()
                ? (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)
                : null;
    }

    /**
     * 获取剪切板内容
     */
    private String readClipboardText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20797, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ClipboardManager mClipboard = getClipboardManager();
        if (mClipboard == null || !mClipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = mClipboard.getPrimaryClip();
        if (clipData == null) {
            return null;
        }
        // Only the first item is read, and an item holding no text, such as a URI-only item,
        // yields null.
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return null;
        }
        return item.getText() != null ? item.getText().toString() : null;
    }

    /**
     * 匹配口令
     */
    private String matchCommand(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20798, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (content == null) {
            BombTracer.traceEmptyClipboard();
            return null;
        }
        // Patterns are tried in order and the first hit wins, so text holding both forms returns
        // the ID form; for "copy $TCab12ID$ now", group() returns "$TCab12ID$" with its
        // delimiters, not just the captured "ab12".
        String[] key = {"\\$TC(\\w+)ID\\$", "\\$TC(\\w+)OP\\$"};
        for (String aKey : key) {
            Matcher m = Pattern.compile(aKey).matcher(content);
            if (m.find()) {
                return m.group();
            }
        }
        // Reached when content is non-null but matches neither pattern, an empty string included.
        BombTracer.traceIllegalContent();
        return null;
    }

    /**
     * 新增剪切板监听任务
     */
    public void watchClipboard() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20801, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        checkClipboardDelayed(new CommandKeyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String commandKey) {
                if (PatchProxy.proxy(new Object[]{commandKey}, this, changeQuickRedirect, false, 20803, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null key means nothing was read or matched, and matchCommand has already
                // traced that case.
                if (!TextUtils.isEmpty(commandKey)) {
                    BombTracer.traceCommand(commandKey);

                    ClipboardManager clipboardManager = clipboardManager(ClipboardCommand.this);
                    // The manager is fetched again, so for a guest or a disabled setting the clip
                    // stays; otherwise the empty clip replaces the key and later checks,
                    // hasCommand included, no longer find it.
                    if (clipboardManager != null) {
                        // 将系统剪切板内容清除
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                    }
                }
            }
        });
    }

    /**
     * 拿到最后一次抓取到的口令，延迟校验内容
     */
    public void checkClipboardDelayed(final CommandKeyCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20799, new Class[]{CommandKeyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the UI thread 800 ms after posting; the clipboard is read then, not when this
        // method is called, and callback.call always runs, receiving null when nothing matched.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20802, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                String command = getClipboardText(ClipboardCommand.this);
                String commandKey = extractCommand(ClipboardCommand.this, command);
                callback.call(commandKey);
            }
        }, 800);
    }

    /**
     * 剪贴板是否有命令
     */
    public boolean hasCommand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20800, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads at once and leaves the clipboard untouched, but matchCommand still emits its empty
        // or illegal-content trace when no key is found.
        return matchCommand(readClipboardText()) != null;
    }

    /**
     * Receives the matched key with its $ delimiters, or null.
     */
    public interface CommandKeyCallback {
        void call(String key);
    }
}
