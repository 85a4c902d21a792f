/*
 * Serializable holder whose only field is an icon string, nothing else.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;

public class GetAppListObj implements Serializable {
    public String icon;
}
