/*
 * Base tracking value whose channel and scene subclasses set through its constructor.
 */
package com.qualerel.android.module.homepage.utils

import com.qualerel.utils.annotation.NotProguard

@NotProguard
open class TrackValueDefaultEntity(val channel: String, val scene: String)
