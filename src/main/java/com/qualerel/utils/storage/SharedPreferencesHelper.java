/*
 * Wraps SharedPreferences with one cached helper per file name, chainable put methods that stage
 * changes on a single shared editor, and reads that fall through up to three stores. getInstance
 * keeps one helper per name in a static map, so every caller using that name shares the same
 * editor and its pending edits. Puts, clear and the own-store part of remove only stage changes
 * until commit or apply writes them. Reads go through choosePreferences, and string lists are
 * stored as one pipe-joined string. Every method except the constructor first consults
 * PatchProxy.proxy and returns its result when it reports isSupported.
 */
package com.qualerel.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SharedPreferencesHelper {
    /**
     * Process-wide default store set by setDefaultPreferences and shared by all helpers.
     * choosePreferences uses it as the third choice. It stays null until it is set.
     */
    private static SharedPreferences defaultPreferences = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Helpers keyed by preferences file name and guarded by the class lock in getInstance. Entries
     * are never removed.
     */
    private static HashMap<String, SharedPreferencesHelper> instances = new HashMap<>();
    /**
     * Created in the constructor and re-created lazily by each writer if it is null. Puts, clear
     * and remove stage into it, and nothing reaches the store until commit or apply.
     */
    private SharedPreferences.Editor editor;
    /**
     * Optional second store set by setFallbackPreferences. It is read only when the own file lacks
     * a key, and it is changed only by remove.
     */
    private SharedPreferences fallbackPreferences;
    private SharedPreferences preferences;

    private SharedPreferencesHelper(Context context, String name) {
        // The application context keeps cached instances from holding an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        // The editor is made once here, so successive chained puts accumulate in it until they are
        // written.
        editor = preferences.edit();
    }

    public static void setDefaultPreferences(Context context, String name) {
        // With a null context or an empty name the call is ignored and any earlier default stays
        // in place.
        if (!PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 37197, new Class[]{Context.class, String.class}, Void.TYPE).isSupported && context != null && !TextUtils.isEmpty(name)) {
            defaultPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * The method is synchronized on the class and also takes the class lock explicitly; the lock
     * is reentrant, so the nested block does not block itself.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context, String name) {
        SharedPreferencesHelper instance;
        synchronized (SharedPreferencesHelper.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 37196, new Class[]{Context.class, String.class}, SharedPreferencesHelper.class);
            if (proxy.isSupported) {
                instance = (SharedPreferencesHelper) proxy.result;
            } else {
                // The lookup goes by name only, so the first caller's context creates the store
                // and later contexts for that name go unused.
                instance = instances.get(name);
                if (instance == null) {
                    instance = new SharedPreferencesHelper(context, name);
                    instances.put(name, instance);
                }
            }
        }
        return instance;
    }

    /**
     * Picks which store a read should use. Example: a key held only in the fallback file gives
     * own.contains false and fallback.contains true, so the fallback is returned. A key held
     * nowhere returns the default store when it is set, otherwise the own store, and the caller's
     * getter then yields its defaultValue. Values staged but not yet committed or applied are not
     * seen by contains.
     */
    private SharedPreferences choosePreferences(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 37199, new Class[]{String.class}, SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        SharedPreferences own = this.preferences;
        if (own != null && own.contains(key)) {
            return this.preferences;
        }
        SharedPreferences fallback = this.fallbackPreferences;
        if (fallback != null && fallback.contains(key)) {
            return this.fallbackPreferences;
        }
        SharedPreferences defaults = defaultPreferences;
        // The default store is returned without checking contains, so it serves as the final
        // source for absent keys.
        return defaults != null ? defaults : this.preferences;
    }

    /**
     * Writes the staged changes to memory at once and to disk asynchronously, and returns nothing
     * about success. The same editor then stays in use for later puts.
     */
    public void apply() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37213, new Class[0], Void.TYPE).isSupported && this.preferences != null) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.apply();
        }
    }

    /**
     * Only stages a clear. The SharedPreferences editor applies clear before the puts of the same
     * write, whatever the call order, so clear().putInt(k, 1).commit() leaves k set to 1.
     */
    public SharedPreferencesHelper clear() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37217, new Class[0], SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences == null) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        this.editor.clear();
        return this;
    }

    /**
     * Writes the staged changes synchronously and returns Editor.commit's result. It returns false
     * only when there is no own store.
     */
    public boolean commit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37212, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            return false;
        }
        if (this.editor == null) {
            this.editor = sharedPreferences.edit();
        }
        return this.editor.commit();
    }

    /**
     * This store is used only by the read order in choosePreferences and by remove. A null context
     * or an empty name leaves the current fallback unchanged.
     */
    public void setFallbackPreferences(Context context, String name) {
        if (!PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 37198, new Class[]{Context.class, String.class}, Void.TYPE).isSupported && context != null && !TextUtils.isEmpty(name)) {
            this.fallbackPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Each getter returns defaultValue when choosePreferences yields null, which can happen only
     * when both the default and own stores are null. A key stored under a different type makes the
     * underlying getter throw ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // The boolean travels to the proxy as a Byte holding 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37201, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SharedPreferences choose = choosePreferences(key);
        return choose != null ? choose.getBoolean(key, defaultValue) : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(defaultValue)}, this, changeQuickRedirect, false, 37209, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        SharedPreferences choose = choosePreferences(key);
        return choose != null ? choose.getFloat(key, defaultValue) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 37207, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        SharedPreferences choose = choosePreferences(key);
        return choose != null ? choose.getInt(key, defaultValue) : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 37205, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        SharedPreferences choose = choosePreferences(key);
        return choose != null ? choose.getLong(key, defaultValue) : defaultValue;
    }

    /**
     * The set comes straight from the chosen store's getStringSet, or defaultValue when nothing
     * holds the key.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 37211, new Class[]{String.class, Set.class}, Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        SharedPreferences choose = choosePreferences(key);
        return choose != null ? choose.getStringSet(key, defaultValue) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 37203, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SharedPreferences choose = choosePreferences(key);
        return choose != null ? choose.getString(key, defaultValue) : defaultValue;
    }

    /**
     * Reads through getString, so the same three-store lookup applies. A missing own store, an
     * empty key or an absent value gives a new empty list. Example: "a||b|" splits into a, an
     * empty piece and b (the trailing empty piece is dropped by split), and skipping empty pieces
     * leaves [a, b], so empty elements never come back.
     */
    public List<String> getStringList(String key) {
        String stringListStr;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 37216, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (this.preferences == null || TextUtils.isEmpty(key) || (stringListStr = getString(key, null)) == null) {
            return new ArrayList();
        }
        try {
            List<String> list = new ArrayList<>();
            for (String s : stringListStr.split("\\|")) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
            return list;
        } catch (Throwable th) {
            return new ArrayList();
        }
    }

    /**
     * Each put stages the value in the shared editor and returns this for chaining. An empty or
     * null key, or a missing own store, makes it a no-op. Nothing is written until commit or
     * apply.
     */
    public SharedPreferencesHelper putBoolean(String key, boolean value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37200, new Class[]{String.class, Boolean.TYPE}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences != null && !TextUtils.isEmpty(key)) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.putBoolean(key, value);
        }
        return this;
    }

    public SharedPreferencesHelper putFloat(String key, float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 37208, new Class[]{String.class, Float.TYPE}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences != null && !TextUtils.isEmpty(key)) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.putFloat(key, value);
        }
        return this;
    }

    public SharedPreferencesHelper putInt(String key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 37206, new Class[]{String.class, Integer.TYPE}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences != null && !TextUtils.isEmpty(key)) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.putInt(key, value);
        }
        return this;
    }

    public SharedPreferencesHelper putLong(String key, long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 37204, new Class[]{String.class, Long.TYPE}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences != null && !TextUtils.isEmpty(key)) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.putLong(key, value);
        }
        return this;
    }

    public SharedPreferencesHelper putStringSet(String key, Set<String> value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 37210, new Class[]{String.class, Set.class}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences != null && !TextUtils.isEmpty(key)) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.putStringSet(key, value);
        }
        return this;
    }

    /**
     * The value always goes to the own store. Once it is committed or applied, reads find the key
     * there and stop falling through to the fallback or default store for it.
     */
    public SharedPreferencesHelper putString(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 37202, new Class[]{String.class, String.class}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences != null && !TextUtils.isEmpty(key)) {
            if (this.editor == null) {
                this.editor = this.preferences.edit();
            }
            this.editor.putString(key, value);
        }
        return this;
    }

    /**
     * A null or empty list returns without touching the stored value, so an empty list cannot be
     * stored through this method.
     */
    public SharedPreferencesHelper putStringList(String key, List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, list}, this, changeQuickRedirect, false, 37215, new Class[]{String.class, List.class}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (this.preferences == null || TextUtils.isEmpty(key) || list == null || list.isEmpty()) {
            return this;
        }
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        try {
            StringBuilder finalStr = new StringBuilder();
            // Each element's toString gets a trailing pipe, e.g. [a, b] is stored as "a|b|". An
            // element containing a pipe reads back as two. A null element throws, and the catch
            // returns with the stored value untouched.
            for (Object temp : list.toArray()) {
                finalStr.append(temp.toString());
                finalStr.append("|");
            }
            // This commit synchronously writes the removal together with every other change
            // already staged in the shared editor. The new string is then only staged by putString
            // and still needs commit or apply.
            this.editor.remove(key).commit();
            return putString(key, finalStr.toString());
        } catch (Throwable th) {
            return this;
        }
    }

    /**
     * Returns this unchanged for an empty or null key.
     */
    public SharedPreferencesHelper remove(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 37214, new Class[]{String.class}, SharedPreferencesHelper.class);
        if (proxy.isSupported) {
            return (SharedPreferencesHelper) proxy.result;
        }
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences defaults = defaultPreferences;
            if (defaults != null && defaults.contains(key)) {
                // The default and fallback stores get the removal at once through their own
                // editors with apply. Because the default store is static, the removal also
                // affects every other helper.
                defaultPreferences.edit().remove(key).apply();
            }
            SharedPreferences fallback = this.fallbackPreferences;
            if (fallback != null && fallback.contains(key)) {
                this.fallbackPreferences.edit().remove(key).apply();
            }
            SharedPreferences own = this.preferences;
            if (own != null) {
                if (this.editor == null) {
                    this.editor = this.preferences.edit();
                }
                // For the own store the removal is only staged and takes effect on the next commit
                // or apply.
                this.editor.remove(key);
            }
        }
        return this;
    }
}
