/*
 * Declares a class with no fields, methods or state of its own.
 */
package com.qualerel.android.module.pay.entity;

public class EmptyObject {
}
