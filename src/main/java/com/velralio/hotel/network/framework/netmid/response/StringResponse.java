/*
 * Exposes the raw response text held in respContent from BaseResponse as both its content and its
 * string form, and reports every response as valid, even one with an empty or null body.
 */
package com.velralio.hotel.network.framework.netmid.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class StringResponse extends BaseResponse<String> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5658881489697986864L;

    public String getContent() {
        return respContent;
    }

    @Override
    public String toString() {
        return respContent;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
