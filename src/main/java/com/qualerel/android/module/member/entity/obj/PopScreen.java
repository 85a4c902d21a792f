/*
 * Serializable popup data: an isShow string, tanping id, image and url, and a background image.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;

public class PopScreen implements Serializable {
    public String isShow;
    public String tanpingId;
    public String tanpingImg;
    public String tanpingUrl;
    public String bgImg;
}
