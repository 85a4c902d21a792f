package com.qualerel.netframe;

import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * H5页面请求
 *
 */
public class WebService extends GatewayService {

    /**
     * The address and the headers are both looked up by parameter.action(), so one action
     * chooses both.
     */
    public WebService(IParameter parameter) {
        super(ChainContext.getWrapperEngine().getUrl(parameter.action()),
                ChainContext.getWrapperEngine().getHeaders(parameter.action()),
                parameter.serviceName(),
                parameter.cacheOptions());
    }
}
