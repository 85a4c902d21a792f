// Stand-in for the hot-fix runtime's patch description (com.meituan.robust), which is not served.
package com.meituan.robust;

import java.io.File;

/**
 * Holds one patch's name, URL, local and temp paths, MD5 and patch-index class name; delete
 * removes the file at a given path, ignoring null or absent files.
 */
public class Patch {
    private String name;
    private String url;
    private String localPath;
    private String tempPath;
    private String md5;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    /** Deletes the file at the given path, if there is one. */
    public void delete(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
