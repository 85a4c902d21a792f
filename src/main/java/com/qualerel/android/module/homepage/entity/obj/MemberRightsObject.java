/*
 * Serializable holder for a title and an icon URL, with an explicit no-argument constructor.
 */
package com.qualerel.android.module.homepage.entity.obj;

import java.io.Serializable;

public class MemberRightsObject implements Serializable {
    public String title;
    public String iconUrl;

    public MemberRightsObject() {
    }
}
