/*
 * Empty class with no state, used as the default request parameter.
 */
package com.qualerel.android.module.rights.entity

class EmptyObject
