/*
 * Request body whose only field defaults to a new EmptyObject, so it can be built with no
 * arguments.
 */
package com.qualerel.android.module.rights.entity

data class RightsReqBody
(val param: EmptyObject = EmptyObject())
