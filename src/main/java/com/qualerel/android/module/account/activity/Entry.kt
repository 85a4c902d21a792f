/*
 * Pairs a label shown in a chooser with the value it selects.
 */
package com.qualerel.android.module.account.activity

data class Entry(val displayName: String, val value: String)
