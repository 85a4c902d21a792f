package com.qualerel.url3.entity.obj;

import java.io.Serializable;

/**
 * One mapping rule: webUrl is the regular expression for a web link, appUrl the template of the
 * app link it becomes ($1, $2 ... for the groups, $.name for query values).
 */
public class RedirectPattern implements Serializable {
    public String webUrl;
    public String appUrl;
}
