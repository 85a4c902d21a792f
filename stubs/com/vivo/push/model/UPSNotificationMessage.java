// Stand-in for the vivo push SDK (not served): one notification message.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

    /**
     * Fixed at 0 here; the other fields are never set.
     */
    private final int skipType = 0;
    private String title;
    private String content;
    private String skipContent;
    private Map<String, String> params = new HashMap<>();

    public int getSkipType() {
        return skipType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
