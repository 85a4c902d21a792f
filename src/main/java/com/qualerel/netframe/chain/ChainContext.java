/*
 * Process-wide holder of the networking setup: one ChainContext, reached only through static
 * methods, holds the app Context, two task queues, a network checker and the engines that build
 * NetEngine and gateway TaskWrapper objects. init must come first; it fills the queues and creates
 * the BasicEngine, and any later call is ignored. bindWrapperConfig creates the shared
 * WrapperEngine once. Controllers set through the static setters live in WrapperEngine statics and
 * are seen by every WrapperEngine. Engines look up their queue by Type on this same instance, so
 * they need init to have run.
 */
package com.qualerel.netframe.chain;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualerel.net.DnsController;
import com.qualerel.net.HttpTask;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.chain.gateway.EncryptController;
import com.qualerel.netframe.chain.gateway.HeaderController;
import com.qualerel.netframe.chain.gateway.UrlController;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.engine.TaskQueue;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.wrapper.gateway.GatewayTaskWrapper;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ChainContext {

    /**
     * Chooses which of the two task queues an engine is bound to.
     */
    public enum Type {
        FOREGROUND, BACKGROUND
    }

    private Context appContext;
    private BasicEngine basicEngine;
    private NetworkChecker networkChecker;

    // Wrapper scope
    private WrapperConfig wrapperConfig;
    private WrapperEngine wrapperEngine;

    /**
     * Checked under the instance lock so init and bindWrapperConfig each take effect only on the
     * first call. A later call with another Context or config is silently ignored.
     */
    private boolean initialized = false;
    private boolean configured = false;

    /**
     * Filled only by doInit, so before init a lookup for either Type returns null.
     */
    private final HashMap<Type, TaskQueue> taskQueues = new HashMap<>();

    public static void init(Context appContext) {
        Singleton.getInstance().doInit(appContext);
    }

    public static void bindWrapperConfig(WrapperConfig config) {
        Singleton.getInstance().doBindConfig(config);
    }

    /**
     * Null until init has run. HttpCache.DEFAULT also uses this context to reach the Cache.
     */
    public static Context getAppContext() {
        return Singleton.getInstance().appContext;
    }

    public static BasicEngine getBasicEngine() {
        return Singleton.getInstance().basicEngine;
    }

    public static NetworkChecker getNetworkChecker() {
        return Singleton.getInstance().networkChecker;
    }

    /**
     * Unlike the other getters, this throws rather than returning null when bindWrapperConfig has
     * not yet run.
     */
    public static WrapperEngine getWrapperEngine() {
        WrapperEngine engine = Singleton.getInstance().wrapperEngine;
        if (engine == null) {
            throw new RuntimeException("Need bind wrapper config first !");
        }
        return engine;
    }

    /**
     * Builds a separate WrapperEngine that is not stored. It has its own config and task caches
     * but shares the static controllers with the bound engine.
     */
    public static WrapperEngine createWrapperEngine(WrapperConfig config) {
        return new WrapperEngine(Singleton.getInstance(), config);
    }

    /**
     * Controllers are kept in WrapperEngine statics and read when they are used. A DNS controller
     * set after a task has been built therefore does not reach that task.
     */
    public static void setDnsController(DnsController controller) {
        WrapperEngine.setDnsController(controller);
    }

    public static void setEncryptController(EncryptController controller) {
        WrapperEngine.setEncryptController(controller);
    }

    public static void setFlowHandler(FlowHandler flowHandler) {
        WrapperEngine.setFlowHandler(flowHandler);
    }

    public static void setHeaderController(HeaderController controller) {
        WrapperEngine.setHeaderController(controller);
    }

    public static void setUrlController(UrlController controller) {
        WrapperEngine.setUrlController(controller);
    }

    /**
     * Null until bindWrapperConfig runs.
     */
    public static WrapperConfig getWrapperConfig() {
        return Singleton.getInstance().wrapperConfig;
    }

    private void doInit(Context appContext) {
        // Locks the single instance so that concurrent init calls create the queues and engines
        // only once.
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;

            this.appContext = appContext;
            // Each queue is named after its Type. FOREGROUND gets the constructor arguments 60 and
            // 7, BACKGROUND gets 20 and 3.
            this.taskQueues.put(Type.FOREGROUND, new TaskQueue(Type.FOREGROUND.name(), 60, 7));
            this.taskQueues.put(Type.BACKGROUND, new TaskQueue(Type.BACKGROUND.name(), 20, 3));
            this.networkChecker = new NetworkChecker(appContext);
            // Keeps this instance so the engine can find a queue by Type later.
            this.basicEngine = new BasicEngine(this);

            // wrapper engine not init now
        }
    }

    /**
     * Does not check initialized, so the engine can exist before init. Creating NetEngines from it
     * still needs the queues that init fills.
     */
    private void doBindConfig(WrapperConfig config) {
        synchronized (this) {
            if (configured) {
                return;
            }
            configured = true;
            wrapperConfig = config;
            wrapperEngine = new WrapperEngine(this, config);
        }
    }

    private TaskQueue findTaskQueue(Type type) {
        return taskQueues.get(type);
    }

    /**
     * Creates NetEngines on a chosen queue. It builds two HTTP tasks on first use and reuses them:
     * a plain one and one with an explicit TLS setup.
     */
    public static class BasicEngine {

        private final ChainContext chainContext;

        private HttpTask defaultTask;
        private HttpTask secondaryTask;

        /**
         * Platform default hostname verifier, taken when the engine is constructed and applied
         * only to the TLS builder.
         */
        private final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        /**
         * Initialising the factory with a null KeyStore makes it use the platform's default trust
         * store. The first X509TrustManager it offers is returned.
         */
        private static X509TrustManager defaultTrustManager() throws Exception {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        private BasicEngine(ChainContext chainContext) {
            this.chainContext = chainContext;
        }

        /**
         * Built on the first call and reused by every later createEngine call.
         */
        public HttpTask getDefaultTask() {
            if (defaultTask == null) {
                defaultTask = createBuilder().build();
            }
            return defaultTask;
        }

        public HttpTask getSecondaryTask() {
            if (secondaryTask == null) {
                secondaryTask = createSslBuilder().build();
            }
            return secondaryTask;
        }

        public OKHttpTask.Builder createBuilder() {
            return new OKHttpTask.Builder();
        }

        /**
         * Goes through createBuilder, so in a WrapperEngine the TLS builder also carries the DNS
         * controller. Any exception while setting up the trust manager or SSLContext yields null
         * instead of a builder.
         */
        public OKHttpTask.Builder createSslBuilder() {
            try {
                X509TrustManager trustManager = defaultTrustManager();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                return createBuilder()
                        .hostnameVerifier(hostnameVerifier)
                        .sslSocketFactory(sslContext.getSocketFactory(), trustManager);

            } catch (Exception e) {
                return null;
            }
        }

        /**
         * getDefaultTask is dispatched dynamically, so a WrapperEngine pairs the queue with its
         * own DNS-aware task.
         */
        public NetEngine createEngine(Type type) {
            return createEngineWithTask(type, getDefaultTask());
        }

        public NetEngine createEngineWithTask(Type type, HttpTask task) {
            // Looks the queue up on the shared context. Before init the lookup gives null, and
            // that null goes into the NetEngine unchanged.
            TaskQueue taskQueue = ChainContext.getTaskQueue(chainContext, type);
            return newNetEngine(taskQueue, task);
        }

        public NetEngine newNetEngine(TaskQueue taskQueue, HttpTask task) {
            return new NetEngine(taskQueue, task);
        }
    }

    /**
     * Engine whose tasks are wrapped for the gateway, using the registered controllers.
     */
    public static class WrapperEngine extends BasicEngine {

        /**
         * Static fields, so one set of controllers serves every WrapperEngine. When one is unset,
         * the matching getter below returns null or false.
         */
        private static DnsController dnsController;
        private static HeaderController headerController;
        private static UrlController urlController;
        private static EncryptController encryptController;
        private static FlowHandler flowHandler;

        /**
         * Task caches of this engine's own, since the parent's are private. Both tasks come from
         * the overridden createBuilder and so carry the DNS controller.
         */
        private HttpTask defaultTask2;
        private HttpTask secondaryTask2;

        private final WrapperConfig wrapperConfig;

        private WrapperEngine(ChainContext chainContext, WrapperConfig wrapperConfig) {
            super(chainContext);
            this.wrapperConfig = wrapperConfig;
        }

        @Override
        public HttpTask getDefaultTask() {
            if (defaultTask2 == null) {
                defaultTask2 = createBuilder().build();
            }
            return defaultTask2;
        }

        @Override
        public HttpTask getSecondaryTask() {
            if (secondaryTask2 == null) {
                secondaryTask2 = createSslBuilder().build();
            }
            return secondaryTask2;
        }

        @Override
        public OKHttpTask.Builder createBuilder() {
            // Reads the DNS controller when the builder is made, so a later setDnsController call
            // does not change tasks already built.
            return super.createBuilder().dns(dnsController);
        }

        public static void setHeaderController(HeaderController controller) {
            headerController = controller;
        }

        public static void setUrlController(UrlController controller) {
            urlController = controller;
        }

        public static void setEncryptController(EncryptController controller) {
            encryptController = controller;
        }

        public static void setFlowHandler(FlowHandler flowHandler) {
            WrapperEngine.flowHandler = flowHandler;
        }

        public static void setDnsController(DnsController controller) {
            dnsController = controller;
        }

        public WrapperConfig getConfig() {
            return wrapperConfig;
        }

        public RealHeaders getHeaders(String type) {
            return headerController == null ? null : headerController.headers(type);
        }

        /**
         * The wrap methods differ only in where the engine comes from. createWrapper uses the
         * default task on a Type's queue, wrapTask uses a given task on a Type's queue, and
         * wrapQueueTask uses a given task on an explicit queue.
         */
        public TaskWrapper createWrapper(Type type) {
            return wrapEngine(createEngine(type));
        }

        public TaskWrapper wrapTask(Type type, HttpTask task) {
            return wrapEngine(createEngineWithTask(type, task));
        }

        public TaskWrapper wrapQueueTask(TaskQueue taskQueue, HttpTask task) {
            return wrapEngine(newNetEngine(taskQueue, task));
        }

        public TaskWrapper wrapEngine(NetEngine engine) {
            // Reads flowHandler when wrapping, so each wrapper gets whichever handler is set at
            // that moment.
            return new GatewayTaskWrapper(engine, flowHandler, wrapperConfig);
        }

        public String getUrl(String type) {
            return urlController == null ? null : urlController.url(type);
        }

        /**
         * Returns true only when a controller is registered and it reports prohibition. With no
         * controller it returns false.
         */
        public static boolean isEncryptProhibited() {
            return encryptController != null && encryptController.isProhibitEncrypt();
        }
    }

    /**
     * Answers false in three cases: the Context is null, ACCESS_NETWORK_STATE is not granted, or
     * there is no active network. Otherwise it reports whether the active network is connected.
     */
    public static class NetworkChecker {
        private final Context context;

        private NetworkChecker(Context context) {
            this.context = context;
        }

        private boolean hasPermission(Context context, String permission) {
            if (context == null) {
                return false;
            }
            // Checks the permission through the PackageManager for this app's own package name.
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }

        private ConnectivityManager getConnectivityManager(Context context) {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        private NetworkInfo getActiveNetworkInfo2(Context context) {
            if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return null;
            }
            return getConnectivityManager(context).getActiveNetworkInfo();
        }

        public boolean isConnected() {
            NetworkInfo info = getActiveNetworkInfo2(context);
            return info == null ? false : info.isConnected();
        }

    }

    /**
     * The one ChainContext is created when Singleton is first loaded. JVM class initialisation
     * runs only once, even across threads.
     */
    public static class Singleton {

        private static final ChainContext instance = new ChainContext();

        private Singleton() {}

        public static ChainContext getInstance() {
            return instance;
        }
    }

    /**
     * Returns null for a Type whose queue does not exist yet, that is, before init.
     */
    public static TaskQueue getTaskQueue(ChainContext chainContext, Type type) {
        return chainContext.findTaskQueue(type);
    }

    /**
     * Private, so the Singleton instance is the only ChainContext.
     */
    private ChainContext() {}
}
