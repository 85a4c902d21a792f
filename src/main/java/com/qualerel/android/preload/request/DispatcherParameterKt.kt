/*
 * Shared parameter for the "preloadconfig" service, with the default no-cache option.
 */
package com.qualerel.android.preload.request

val preloadConfig = DispatcherParameter("preloadconfig", "appindexnew/index/preloadconfig")
