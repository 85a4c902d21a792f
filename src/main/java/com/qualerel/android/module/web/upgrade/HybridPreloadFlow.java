/*
 * Preloads several lists of hybrid projects in parallel, one PreLoader per list. Each PreLoader
 * walks its list in order: it hands one project at a time to the caller's PreloadHandler on a
 * shared thread pool, and moves on only when the ProcessListener reports a result. A wrapping
 * handler counts finished lists under the flow's lock. Once every list has drained, it calls the
 * caller's onAllLoaded and resets the flow so preload can run again.
 */
package com.qualerel.android.module.web.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HybridPreloadFlow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every PreLoader. A cached pool adds threads for concurrent tasks and reuses idle
     * ones.
     */
    public static final Executor executor = Executors.newCachedThreadPool();
    private boolean preloading = false;

    public boolean isPreloading() {
        return preloading;
    }

    /**
     * Number of lists finished in the current run, changed only under the flow's monitor in
     * onAllLoaded.
     */
    private int finishedCount = 0;

    @SafeVarargs
    public final void preload(final PreloadHandler handler, final ArrayList<String>... projectLists) {
        if (PatchProxy.proxy(new Object[]{handler, projectLists}, this, changeQuickRedirect, false, 29710, new Class[]{PreloadHandler.class, ArrayList[].class}, Void.TYPE).isSupported) {
            return;
        }

        // A call made while a run is in progress is ignored, not queued.
        if (preloading)
            return;

        PreloadHandler preLoadListener = new PreloadHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void preloadProject(String project, HybridUpgradeProcess.ProcessListener listener) {
                if (PatchProxy.proxy(new Object[]{project, listener}, this, changeQuickRedirect, false, 29711, new Class[]{String.class, HybridUpgradeProcess.ProcessListener.class}, Void.TYPE).isSupported) {
                    return;
                }

                handler.preloadProject(project, listener);
            }

            @Override
            public void onProjectLoaded(String projectId) {
                if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29712, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                handler.onProjectLoaded(projectId);
            }

            @Override
            public void onAllLoaded() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29713, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                synchronized (HybridPreloadFlow.this) {
                    finishedCount++;
                    // Example: with three lists, the first two completions only raise the count to
                    // 1 and 2. The third makes it 3, resets both fields and notifies the caller
                    // once.
                    if (finishedCount == projectLists.length) {
                        preloading = false;
                        finishedCount = 0;
                        handler.onAllLoaded();
                    }
                }
            }
        };

        preloading = true;

        for (ArrayList<String> projects : projectLists) {
            // Each PreLoader removes items from the list it was given, so the caller's lists are
            // emptied by the run.
            new PreLoader(projects, preLoadListener).start();
        }
    }

    public static class PreLoader {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ArrayList<String> projects;
        public final PreloadHandler handler;

        public PreLoader(ArrayList<String> projects, PreloadHandler listener) {
            this.projects = projects;
            this.handler = listener;
        }

        private void loadNext() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29715, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // An empty list reports completion at once, including a list that started empty.
            if (projects.isEmpty()) {
                handler.onAllLoaded();
                return;
            }
            // Taking from the head keeps the list's order; the list shrinks by one per project.
            final String project = projects.remove(0);
            executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29717, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // The handler has to call onResult on this listener eventually. Until it does,
                    // this list does not advance and the run cannot complete.
                    handler.preloadProject(project, listener);
                }
            });
        }

        public void start() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29714, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            loadNext();
        }

        private final HybridUpgradeProcess.ProcessListener listener = new HybridUpgradeProcess.ProcessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(HybridUpgradeProcess.ProcessPackageInfo info, ResultDesc desc) {
                if (PatchProxy.proxy(new Object[]{info, desc}, this, changeQuickRedirect, false, 29716, new Class[]{HybridUpgradeProcess.ProcessPackageInfo.class, ResultDesc.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The desc is not inspected, so every result counts as loaded and moves on to the
                // next project.
                handler.onProjectLoaded(info.projectId);
                PreLoader.this.loadNext();
            }
        };
    }

    public static abstract class PreloadHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Implementations start loading the given project and report back through
         * listener.onResult.
         */
        public abstract void preloadProject(String project, HybridUpgradeProcess.ProcessListener listener);

        public void onProjectLoaded(String projectId) {
        }

        public void onAllLoaded() {
        }

    }
}
