package com.qualerel.android.global.entity;

import com.qualerel.utils.annotation.NotProguard;

/**
 * The body of a request that sends no fields.
 */
@NotProguard
public class EmptyObject {
}
