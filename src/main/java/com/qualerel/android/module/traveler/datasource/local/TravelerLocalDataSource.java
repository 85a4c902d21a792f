/*
 * Keeps the user's traveler list in local storage and serves it through the ITravelerDataSource
 * callbacks. The list is stored as JSON, Base64-encoded, in one cache file named by the MD5 hash
 * of a fixed key, and it is read and written asynchronously. The travelers field holds the
 * in-memory list: it is null until a load delivers, and after that add, remove and update edit it
 * in place and rewrite the whole file. When nothing is loaded yet, each of the three modify calls
 * first runs loadTravelers and does its edit from whichever load callback fires. Results reach
 * callers through mainHandler, so caller callbacks run on the main looper thread.
 */
package com.qualerel.android.module.traveler.datasource.local;

import android.os.Handler;
import android.os.Looper;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.android.module.traveler.entity.resbody.GetTravelersResBody;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.op.async.AsyncReader;
import com.qualerel.cache.op.async.AsyncWriter;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.netframe.entity.ErrorInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Singleton: the constructor is private and the single instance lives in SingletonHolder, so
 * obtain it through getInstance.
 */
public class TravelerLocalDataSource implements ITravelerDataSource {

    /**
     * Redirect hook read by every PatchProxy.proxy call below; when a call reports isSupported,
     * the method returns at once (with the proxy's result for non-void methods) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the MD5 hash of this key is used, as the file name for both reading and writing.
     */
    private static final String CACHE_KEY = "local_travelers";
    /**
     * In-memory list, where null means not loaded yet. This is the same object that saveTravelers
     * writes, and load callers receive clones of it rather than the list itself.
     */
    private ArrayList<Traveler> travelers;
    /**
     * Bound to the main looper, so every posted callback runs on the main thread whichever thread
     * the cache read or write finished on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared for reads and writes; setFileName is applied before each use so both target the same
     * file.
     */
    private CacheHandler cacheHandler;

    private TravelerLocalDataSource() {
        // Configures storage once: app-internal location, entries that never expire, under the
        // "traveler" directory. The application object must exist when the singleton is first
        // created.
        cacheHandler = Cache.getInstance(TongChengApplication.getApplication().getApplicationContext())
                .getDefaultHandler()
                .useInnerLocation()
                .setForeverPreset()
                .setExpiryForever()
                .setDirectory("traveler");
    }

    public static TravelerLocalDataSource getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28764, new Class[0], TravelerLocalDataSource.class);
        if (proxyResult.isSupported) {
            return (TravelerLocalDataSource) proxyResult.result;
        }
        // The holder's static field is created when SingletonHolder is first initialized, which
        // the JVM does once, under its class-initialization lock.
        return TravelerLocalDataSource.SingletonHolder.getInstance();
    }

    @Override
    public void addTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28766, new Class[]{
                Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null traveler fails at once through a posted onModifyFail, without touching the list
        // or the file.
        if (traveler == null) {
            postFailure(null, callback);
            return;
        }

        // 数据未加载
        if (travelers == null) {
            // 先加载数据
            loadTravelers(new LoadTravelersCallback() {

                // All three load outcomes lead to the insert, so a failed or empty load still adds
                // the traveler. After an empty load postDeliver has set travelers to an empty
                // list; after a load error it is still null, and insertTravelerAndSave creates the
                // list.
                @Override
                public void onLoadError(ErrorInfo netErrInfo) {
                    if (PatchProxy.proxy(new Object[]{netErrInfo}, this, changeQuickRedirect, false, 28782, new Class[]{ErrorInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    insertTravelerAndSave(traveler, callback);
                }

                @Override
                public void onNoTravelers() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28781, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    insertTravelerAndSave(traveler, callback);
                }

                // The loaded copy is not used here; the insert works on the travelers field that
                // postDeliver set just before this callback.
                @Override
                public void onTravelersLoaded(ArrayList<Traveler> travels) {
                    if (PatchProxy.proxy(new Object[]{travels}, this, changeQuickRedirect, false, 28780, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 然后增加并保存
                    insertTravelerAndSave(traveler, callback);
                }

                // Header data plays no part in local storage, so this is left empty.
                @Override
                public void onHeaderLoaded(GetTravelersResBody headerInfo) {
                }
            });
        } else {
            // 增加并保存
            insertTravelerAndSave(traveler, callback);
        }

    }

    @Override
    public void removeTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28767, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same null guard as addTraveler.
        if (traveler == null) {
            postFailure(null, callback);
            return;
        }

        // 数据未加载
        if (travelers == null) {
            // 先加载数据
            loadTravelers(new LoadTravelersCallback() {

                // Each load outcome continues to the delete; after a load error travelers is null,
                // and deleteTravelerAndSave then starts from an empty list.
                @Override
                public void onLoadError(ErrorInfo netErrInfo) {
                    if (PatchProxy.proxy(new Object[]{netErrInfo}, this, changeQuickRedirect, false, 28787, new Class[]{ErrorInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 删除并保存
                    deleteTravelerAndSave(traveler, callback);
                }

                @Override
                public void onNoTravelers() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28786, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // 删除并保存
                    deleteTravelerAndSave(traveler, callback);
                }

                @Override
                public void onTravelersLoaded(ArrayList<Traveler> travels) {
                    if (PatchProxy.proxy(new Object[]{travels}, this, changeQuickRedirect, false, 28785, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 删除并保存
                    deleteTravelerAndSave(traveler, callback);
                }

                @Override
                public void onHeaderLoaded(GetTravelersResBody headerInfo) {
                }
            });
        } else {
            // 直接删除并保存
            deleteTravelerAndSave(traveler, callback);
        }

    }

    @Override
    public void updateTraveler(final Traveler traveler, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28768, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same null guard as addTraveler.
        if (traveler == null) {
            postFailure(null, callback);
            return;
        }

        // 数据未加载
        if (travelers == null) {
            // 先加载数据
            loadTravelers(new LoadTravelersCallback() {

                // After a load error travelers stays null, so replaceTravelerAndSave finds no
                // match and reports failure; after an empty load it fails as well, because the
                // list is empty.
                @Override
                public void onLoadError(ErrorInfo netErrInfo) {
                    if (PatchProxy.proxy(new Object[]{netErrInfo}, this, changeQuickRedirect, false, 28790, new Class[]{ErrorInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 替换并保存
                    replaceTravelerAndSave(traveler, callback);
                }

                @Override
                public void onNoTravelers() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28789, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // 替换并保存
                    replaceTravelerAndSave(traveler, callback);
                }

                @Override
                public void onTravelersLoaded(ArrayList<Traveler> travels) {
                    if (PatchProxy.proxy(new Object[]{travels}, this, changeQuickRedirect, false, 28788, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 替换并保存
                    replaceTravelerAndSave(traveler, callback);
                }

                @Override
                public void onHeaderLoaded(GetTravelersResBody headerInfo) {
                }
            });
        } else {
            // 直接替换并保存
            replaceTravelerAndSave(traveler, callback);
        }

    }

    /**
     * 把新增的traveler插入到保存的数据中
     */
    private void insertTravelerAndSave(Traveler traveler, final ModifyTravelerCallback callback) {
        // A fresh random UUID replaces any linkerId the traveler carried, and findTraveler later
        // matches on that id. Each certificate gets a masked number, and the caller's object
        // itself goes to index 0 so the newest entry is first. For example, adding D to [A, B, C]
        // saves [D, A, B, C].
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28769, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 数据未加载
        if (travelers == null) {
            // Reached after a load error; starting an empty list lets the add go ahead.
            travelers = new ArrayList<>();
        }
        // 生成新uuid
        traveler.linkerId = UUID.randomUUID().toString();
        ArrayList<Identification> certList = traveler.certList;
        // A null or empty certList is skipped; otherwise each entry's certNoHidden is filled from
        // TravelerUtils.maskCertNo.
        if (certList != null) {
            if (!certList.isEmpty()) {
                for (Identification certItem : traveler.certList) {
                    certItem.certNoHidden = TravelerUtils.maskCertNo(certItem);
                }
            }
        }
        travelers.add(0, traveler);
        // Writes the whole list, not just the new entry, and turns the write result into
        // onModifySuccess or onModifyFail on the main thread. The in-memory list already holds the
        // traveler even if the write fails.
        saveTravelers(travelers, new AsyncWriter.Callback() {

            @Override
            public void onWriteFinish(boolean success) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28791, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    postSuccess(callback);
                } else {
                    postFailure(null, callback);
                }
            }
        });
    }

    /**
     * 把已存的traveler删除并保存
     */
    private void deleteTravelerAndSave(Traveler traveler, final ModifyTravelerCallback callback) {
        // Removes the stored entry whose linkerId matches the given traveler and rewrites the
        // file. When nothing matches, the list is saved unchanged and the caller still gets
        // success if the write succeeds. For example, deleting B from [A, B, C] saves [A, C].
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28770, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 数据未加载
        if (travelers == null) {
            travelers = new ArrayList<>();
        }
        Traveler result = findTraveler(travelers, traveler);
        if (result != null) {
            // Removes the matched stored object rather than the argument, so the removal does not
            // depend on the argument being the same instance.
            travelers.remove(result);
        }
        saveTravelers(travelers, new AsyncWriter.Callback() {

            @Override
            public void onWriteFinish(boolean success) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28792, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    postSuccess(callback);
                } else {
                    postFailure(null, callback);
                }
            }
        });
    }

    /**
     * 把已存的traveler替换并保存
     */
    private void replaceTravelerAndSave(Traveler traveler, final ModifyTravelerCallback callback) {
        // Swaps a stored entry for the edited one, matched by linkerId, and moves it to the front.
        // Unlike insert, it keeps the caller's linkerId. With no match, including the case where
        // travelers is still null, it fails without writing. For example, updating B in [A, B, C]
        // saves [B', A, C].
        if (PatchProxy.proxy(new Object[]{traveler, callback}, this, changeQuickRedirect, false, 28771, new Class[]{Traveler.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Traveler result = findTraveler(travelers, traveler);
        if (result == null) {
            postFailure(null, callback);
            return;
        }

        // 把原有traveler从列表中删除，再把新的traveler放入到列表中第一个
        ArrayList<Identification> certList = traveler.certList;
        // Same masking as in insert, so updated certificates are stored with a freshly masked
        // number.
        if (certList != null) {
            if (!certList.isEmpty()) {
                for (Identification certItem : traveler.certList) {
                    certItem.certNoHidden = TravelerUtils.maskCertNo(certItem);
                }
            }
        }
        // Removing first and then prepending keeps the list size unchanged and puts the edited
        // traveler first.
        travelers.remove(result);
        travelers.add(0, traveler);
        saveTravelers(travelers, new AsyncWriter.Callback() {

            @Override
            public void onWriteFinish(boolean success) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28793, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    postSuccess(callback);
                } else {
                    postFailure(null, callback);
                }
            }
        });
    }

    /**
     * 从traveler列表查找已存在的traveler
     */
    private Traveler findTraveler(ArrayList<Traveler> travels, Traveler input) {
        // Linear search that returns the first stored item with an equal linkerId. Null items are
        // skipped, and a null or empty list, a null input or an input with a null linkerId gives
        // null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{travels, input}, this, changeQuickRedirect, false, 28778, new Class[]{ArrayList.class, Traveler.class}, Traveler.class);
        if (proxyResult.isSupported) {
            return (Traveler) proxyResult.result;
        }
        if (travels == null || travels.isEmpty() || input == null) {
            return null;
        }
        for (Traveler item : travels) {
            if (item == null) {
                continue;
            }
            if (input.linkerId != null && input.linkerId.equals(item.linkerId)) {
                return item;
            }
        }
        return null;
    }

    // 深度克隆
    private ArrayList<Traveler> copyTravelers(ArrayList<Traveler> travels) {
        // Builds a new list with one Traveler.createClone result per entry, in the same order; a
        // null list gives null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{travels}, this, changeQuickRedirect, false, 28779, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        if (travels == null) {
            return null;
        }
        ArrayList<Traveler> result = new ArrayList<>();
        for (Traveler item : travels) {
            result.add(Traveler.createClone(item));
        }
        return result;
    }

    @Override
    public void getTravelers(LoadTravelersCallback callback) {
        // The public read path always goes to storage instead of returning the in-memory list, and
        // every delivered result also refreshes travelers.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28765, new Class[]{LoadTravelersCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        loadTravelers(callback);
    }

    /**
     * 异步加载保存到本地的traveler json字符串
     */
    private void loadTravelers(final LoadTravelersCallback callback) {
        // Reads the cache file asynchronously, Base64-decodes it and parses the JSON into
        // ArrayList<Traveler>. Missing or non-string data is delivered as no travelers; a decode
        // or parse exception becomes onLoadError(null).
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28772, new Class[]{LoadTravelersCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback nothing is read, so travelers is not refreshed either.
        if (callback == null) {
            return;
        }
        cacheHandler.setFileName(MD5.hash(CACHE_KEY)).asyncReader().readStringAsync(new AsyncReader.Callback() {

            @Override
            public void onReadFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28794, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result == null || !(result instanceof String)) {
                    postDeliver(null, callback);
                    return;
                }
                try {
                    // 转换为json串
                    String jsonString = Base64.decodeToString((String) result);
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ArrayList<Traveler> at runtime for the parser.
                    Type classType = new TypeToken<ArrayList<Traveler>>() {
                    }.getType();
                    ArrayList<Traveler> travels = JsonHelper.getInstance().fromJson(jsonString, classType);
                    postDeliver(travels, callback);
                } catch (Exception e) {
                    postLoadFailure(callback);
                }
            }
        });
    }

    /**
     * 保存traveler list为json字符串
     */
    private void saveTravelers(final ArrayList<Traveler> travels, final AsyncWriter.Callback callback) {
        // Reverses loadTravelers: JSON, then Base64, written under the same hashed file name. A
        // null list or a serialization exception calls the callback directly on the current thread
        // with false; otherwise the async writer reports the outcome.
        if (PatchProxy.proxy(new Object[]{travels, callback}, this, changeQuickRedirect, false, 28773, new Class[]{ArrayList.class, AsyncWriter.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (travels == null) {
            callback.onWriteFinish(false);
            return;
        }
        try {
            String jsonString = JsonHelper.getInstance().toJson(travels);
            jsonString = Base64.encodeString(jsonString);
            cacheHandler.setFileName(MD5.hash(CACHE_KEY)).asyncWriter().writeStringAsync(jsonString, callback);
        } catch (Exception e) {
            callback.onWriteFinish(false);
        }

    }

    /**
     * Posts onLoadError with no ErrorInfo to the main thread and leaves travelers as it was.
     */
    private void postLoadFailure(final LoadTravelersCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28775, new Class[]{LoadTravelersCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28796, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onLoadError(null);
            }
        });
    }

    /**
     * Runs the delivery on the main thread and is where a load sets travelers. A null or empty
     * result becomes a new empty list and onNoTravelers. Otherwise the parsed list itself is kept,
     * and the callback gets a separate list from copyTravelers, so adding or removing items there
     * leaves travelers unchanged.
     */
    private void postDeliver(final ArrayList<Traveler> travels, final LoadTravelersCallback callback) {
        if (PatchProxy.proxy(new Object[]{travels, callback}, this, changeQuickRedirect, false, 28774, new Class[]{ArrayList.class, LoadTravelersCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28795, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (travels == null || travels.isEmpty()) {
                    // 保存本地数据
                    travelers = new ArrayList<>();
                    callback.onNoTravelers();
                } else {
                    // 保存本地数据
                    travelers = travels;
                    callback.onTravelersLoaded(copyTravelers(travels));
                }
            }
        });
    }

    /**
     * Posts onModifySuccess with null to the main thread; with no callback nothing is posted.
     */
    private void postSuccess(final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28776, new Class[]{ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28783, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onModifySuccess(null);
            }
        });
    }

    /**
     * Posts onModifyFail with the given info, which every caller in this class passes as null.
     */
    private void postFailure(final TravelerFailInfo info, final ModifyTravelerCallback callback) {
        if (PatchProxy.proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, 28777, new Class[]{TravelerFailInfo.class, ModifyTravelerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28784, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onModifyFail(info);
            }
        });
    }

    /**
     * Holds the lazily created single instance; the holder is initialized only when getInstance
     * first touches it.
     */
    public static class SingletonHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TravelerLocalDataSource instance = new TravelerLocalDataSource();

        private SingletonHolder() {
        }

        public static TravelerLocalDataSource getInstance() {
            return instance;
        }
    }

}
