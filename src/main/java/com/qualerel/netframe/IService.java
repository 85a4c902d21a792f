package com.qualerel.netframe;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.RequestType;

/**
 * Where and how a request is sent: the address, its headers, the method and the cache options.
 */
public interface IService {

    String url();

    RealHeaders headers();

    RequestType requestType();

    CacheOptions cacheOptions();
}
