package com.qualerel.hotfix.entity;

/**
 * One cloud command from the patch list: the order id, the app version and channel it targets,
 * and the action parameters (patch url, md5, data version and extended JSON parameters).
 */
public class CloudInfo {
    private ActionParam actionParam;
    private String appMaxVersion;
    private String flavor;
    private String orderId;

    public ActionParam getActionParam() {
        return this.actionParam;
    }

    public String getAppMaxVersion() {
        return this.appMaxVersion;
    }

    public String getFlavor() {
        return this.flavor;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setActionParam(ActionParam actionParam) {
        this.actionParam = actionParam;
    }

    public void setAppMaxVersion(String appMaxVersion) {
        this.appMaxVersion = appMaxVersion;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
