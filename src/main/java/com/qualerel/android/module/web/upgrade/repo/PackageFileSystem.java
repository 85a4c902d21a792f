/*
 * Maps project ids and versions to File paths under a package folder inside the hybrid cache
 * directory; Project and Temp only build paths and touch no files. Project resolves the chain
 * packageRoot/id/version/webapp/id, with its info file and relative paths placed in the last
 * level, while Temp resolves a flat packageRoot/temp_id folder. getProject takes the version the
 * display cache holds at call time, whereas createProject accepts any version, which
 * refreshProject uses to reach an old version's folder.
 */
package com.qualerel.android.module.web.upgrade.repo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.Cache;

import java.io.File;

public class PackageFileSystem {

    public static final String PACKAGE_DIR_NAME = "package";
    public static ChangeQuickRedirect changeQuickRedirect;

    private final LocalService service;

    private final File cacheDir;

    /**
     * cacheDir is resolved once from the service's context, so the service must have its context
     * set before it passes itself in.
     */
    public PackageFileSystem(LocalService service) {
        this.service = service;
        this.cacheDir = Cache.getInstance(service.getContext()).getDefaultHandler().useInnerLocation().setDirectory(LocalService.HYBRID_KEY).getFile();
    }

    public Project getProject(String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 29794, new Class[]{String.class}, Project.class);
        if (proxyResult.isSupported) {
            return (Project) proxyResult.result;
        }
        // The version is read from the display cache at call time; a Project built earlier keeps
        // its own version even after the cache changes.
        return createProject(id, service.getDisplayConfigCache().getVersion(id));
    }

    public Project createProject(String id, String version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, version}, this, changeQuickRedirect, false, 29795, new Class[]{String.class, String.class}, Project.class);
        if (proxyResult.isSupported) {
            return (Project) proxyResult.result;
        }
        return new Project(getPackageRoot(), id, version);
    }

    public Temp createTemp(String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 29796, new Class[]{String.class}, Temp.class);
        if (proxyResult.isSupported) {
            return (Temp) proxyResult.result;
        }
        return new Temp(getPackageRoot(), id);
    }

    /**
     * Recomputed on every call as cacheDir/package, and serves as the root of both Project and
     * Temp paths.
     */
    public File getPackageRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29793, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        return new File(cacheDir, PACKAGE_DIR_NAME);
    }

    /**
     * For id "p1" and version "12": projectDir is package/p1, version dir package/p1/12, webapp
     * dir package/p1/12/webapp, id dir package/p1/12/webapp/p1, and info file
     * package/p1/12/webapp/p1/packageFilesInfo.xml.
     */
    public static class Project {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String WEBAPP_DIR_NAME = "webapp";
        private static final String INFO_FILE_NAME = "packageFilesInfo.xml";

        /**
         * Only the project folder is fixed at construction; each getter rebuilds the deeper levels
         * from it, the version and the id.
         */
        private final File projectDir;
        private final String id;
        private final String version;

        public File getInfoFile() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29800, new Class[0], File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
            return new File(getIdDir(), INFO_FILE_NAME);
        }

        public String getId() {
            return id;
        }

        public File getIdDir() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29799, new Class[0], File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
            return new File(getWebappDir(), id);
        }

        /**
         * Relative paths land under the id dir; in the example above, "index.html" gives
         * package/p1/12/webapp/p1/index.html.
         */
        public File resolveFile(String path) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 29801, new Class[]{String.class}, File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
            return new File(getIdDir(), path);
        }

        public File getProjectDir() {
            return projectDir;
        }

        public String getVersion() {
            return version;
        }

        /**
         * This is the folder refreshProject hands to deleteFileAsync for a replaced version, so
         * the webapp folder below it goes with it.
         */
        public File getVersionDir() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29797, new Class[0], File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
            return new File(projectDir, version);
        }

        public File getWebappDir() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29798, new Class[0], File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
            return new File(getVersionDir(), WEBAPP_DIR_NAME);
        }

        /**
         * Private, so instances come only from PackageFileSystem's createProject and getProject.
         */
        private Project(File packageRoot, String id, String version) {
            this.projectDir = new File(packageRoot, id);
            this.id = id;
            this.version = version;
        }
    }

    /**
     * For id "p1" the root is package/temp_p1, and the info file is
     * package/temp_p1/incrementUpdateInfo.xml. resolveFile and resolvePath place names directly
     * inside the root, and the prefix keeps it apart from the package/p1 project folder.
     */
    public static class Temp {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String INFO_FILE_NAME = "incrementUpdateInfo.xml";
        private static final String TEMP_PREFIX = "temp_";

        private final File rootDir;
        private final String id;

        public String getId() {
            return id;
        }

        public File getInfoFile() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29803, new Class[0], File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
            return new File(getRootDir(), INFO_FILE_NAME);
        }

        /**
         * String form of getInfoFile, so the path string and the File always name the same
         * location.
         */
        public String getInfoPath() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29804, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return getInfoFile().getPath();
        }

        public File resolveFile(String name) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 29805, new Class[]{String.class}, File.class);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
            return new File(getRootDir(), name);
        }

        public String resolvePath(String name) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 29806, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return resolveFile(name).getPath();
        }

        public File getRootDir() {
            return rootDir;
        }

        public String getRootPath() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29802, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return getRootDir().getPath();
        }

        /**
         * Private like Project's constructor, so only createTemp builds one.
         */
        private Temp(File packageRoot, String id) {
            this.id = id;
            this.rootDir = new File(packageRoot, TEMP_PREFIX + id);
        }
    }
}
