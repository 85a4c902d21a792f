package com.qualerel.android.module.web.upgrade.entity.resbody;

/**
 * Answer to the increment package request: where the package lies, its name, version and MD5.
 */
public class IncrementPackageResBody {
    public String filePath;
    public String fileName;
    public String dataVersion;
    public String md5;
}
