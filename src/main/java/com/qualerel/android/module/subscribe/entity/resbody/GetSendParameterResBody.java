/*
 * Response to the send parameter request: a scene and a template id, spelled templateID.
 */
package com.qualerel.android.module.subscribe.entity.resbody;

public class GetSendParameterResBody {
    public String scene;
    public String templateID;
}
