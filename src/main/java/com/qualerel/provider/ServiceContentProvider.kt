/*
 * A ContentProvider used only as a startup hook. onCreate saves its context in a static holder and
 * runs every initializer. The data methods serve nothing and return fixed values.
 */
package com.qualerel.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * 服务Provider
 * 创建时执行所有Initializer
 *
 */
class ServiceContentProvider : ContentProvider() {

    companion object {
        /**
         * Null until onCreate has run.
         */
        private var context: Context? = null
        fun getAppContext(): Context? {
            return this.context
        }

        fun setAppContext(appContext: Context?) {
            context = appContext
        }
    }

    override fun onCreate(): Boolean {
        // Saved before initializers run so they can read it through getAppContext.
        ServiceContentProvider.setAppContext(this.context)
        // Throws if the provider has no context at this point.
        InitializerProvider.init(this.context!!)
        return true
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // No rows are ever deleted or updated; -1 is returned without looking at the arguments.
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }
}
