/*
 * Holds nullable string settings for highlighted text content and its styling.
 */
package com.qualerel.andorid.virtualview.entity

class HighLightEntity {
    var content: String? = null
    var color: String? = null
    var textStyle: String? = null
    var fontSize: String? = null
}
