/*
 * Exception carrying a numeric error code and description for a refused permission.
 */
package com.qualerel.android.module.smart

data class PermissionDeniedException(val errorCode: Int, val desc: String) :
    Exception()
