/*
 * Defines a pluggable store for responses, keyed per request. The DEFAULT implementation keeps
 * RealResponse objects in the shared Cache default handler, using the request's own expiry and
 * directory. Read and write build the same key, so a later request with the same body data and tag
 * finds the stored response.
 */
package com.qualerel.netframe.cache;

import com.qualerel.cache.Cache;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.chain.ChainContext;

public interface HttpCache {

    void write(RealRequest task, RealResponse response);

    RealResponse read(RealRequest task);

    HttpCache DEFAULT = new HttpCache() {

        @Override
        public RealResponse read(RealRequest task) {
            // The key is the MD5 of the body's original data as JSON, followed by the tag. Without
            // a body the tag alone is the key, so bodiless requests with the same tag share one
            // entry.
            String key = task.body() != null
                    ? (MD5.hash(JsonHelper.getInstance().toJson(task.body().originalData())) + task.tag())
                    : (task.tag());

            return Cache.getInstance(ChainContext.getAppContext())
                    .getDefaultHandler()
                    .setExpiry(task.cacheConfig().validTime())
                    .setLocation(task.cacheConfig().dir(), key)
                    .getObject(RealResponse.class);
        }

        @Override
        public void write(RealRequest task, RealResponse response) {
            // Must match the key built in read exactly, or written entries would never be found.
            String key = task.body() != null
                    ? (MD5.hash(JsonHelper.getInstance().toJson(task.body().originalData())) + task.tag())
                    : task.tag();

            Cache.getInstance(ChainContext.getAppContext())
                    .getDefaultHandler()
                    .setExpiry(task.cacheConfig().validTime())
                    .setLocation(task.cacheConfig().dir(), key)
                    .putObject(response, RealResponse.class);
        }
    };

}
