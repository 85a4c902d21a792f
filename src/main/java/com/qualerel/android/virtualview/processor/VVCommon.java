package com.qualerel.android.virtualview.processor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a VirtualView widget with the name it has in templates.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface VVCommon {
    String name();
}
