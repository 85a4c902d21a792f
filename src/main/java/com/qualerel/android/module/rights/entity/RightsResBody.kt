/*
 * Response body with one nullable string field, so readers must handle null.
 */
package com.qualerel.android.module.rights.entity

data class RightsResBody(val list: String?)
