/*
 * Defines one shared constant, the prefix string used for resources.
 */
package com.qualerel.vvupdate

class Constants {
    companion object {
        /**
         * 资源前缀
         */
        const val RESOURCE_PREFIX = "resource|"
    }
}
