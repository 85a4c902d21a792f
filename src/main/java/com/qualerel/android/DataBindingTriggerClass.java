/*
 * Holds no members; it only carries the @BindingBuildInfo annotation.
 */
package com.qualerel.android;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
