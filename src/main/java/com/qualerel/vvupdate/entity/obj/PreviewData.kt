package com.qualerel.vvupdate.entity.obj

/**
 * A template preview sent by the developer machine: the compiled templates (Base64) and the data
 * to bind to them.
 */
class PreviewData {
    var templates: ArrayList<String>? = null
    var data: String? = null
}
