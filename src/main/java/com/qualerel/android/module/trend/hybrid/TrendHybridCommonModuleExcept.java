/*
 * Trend record written when a local file of a hybrid page is missing. Its setters capture both
 * where the page asked for the file (url, host, relative path, file name) and where the app looked
 * for it (local directory and full local file). A flag string and the network are stored as well.
 * Each setter writes one string under a fixed key and returns this.
 */
package com.qualerel.android.module.trend.hybrid;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.entity.TrendTable;

/**
 * A local file of a hybrid page that could not be found.
 */
public class TrendHybridCommonModuleExcept extends TrendHybridBase {
    private static final TrendTable HYBRID_COMMON_MODULE_EXCEPT = new TrendTable("client.android.hybrid_common_module_except", "1");

    public TrendHybridCommonModuleExcept(TrendClient client) {
        super(client);
    }

    /**
     * Uses the same network key as TrendHybridCommonModule and TrendHybridUpgradeResult.
     */
    public TrendHybridCommonModuleExcept network(String value) {
        put("network", value);
        return this;
    }

    public TrendHybridCommonModuleExcept url(String value) {
        put("url", value);
        return this;
    }

    public TrendHybridCommonModuleExcept host(String value) {
        put("host", value);
        return this;
    }

    public TrendHybridCommonModuleExcept relativePath(String value) {
        put("relative_path", value);
        return this;
    }

    public TrendHybridCommonModuleExcept fileName(String value) {
        put("file_name", value);
        return this;
    }

    /**
     * localFileDir and localFile are stored separately, so both the directory searched and the
     * full path tried end up in the record.
     */
    public TrendHybridCommonModuleExcept localFileDir(String value) {
        put("local_file_dir", value);
        return this;
    }

    public TrendHybridCommonModuleExcept localFile(String value) {
        put("local_file", value);
        return this;
    }

    public TrendHybridCommonModuleExcept flag(String value) {
        put("flag", value);
        return this;
    }

    @Override
    public TrendTable trend() {
        return HYBRID_COMMON_MODULE_EXCEPT;
    }
}
