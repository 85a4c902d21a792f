/*
 * Content provider used only for its onCreate hook. Creating it starts Koin and loads the hotel
 * order module. Every query and change method does nothing.
 */
package com.fenvadex.module.hotel.common.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.fenvadex.module.hotel.hotelorder.hotelOrderModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

class KoinRegisterProvider : ContentProvider() {
    /**
     * Built when the provider is constructed, before onCreate runs.
     */
    private val modules = arrayListOf(hotelOrderModule())
    override fun onCreate(): Boolean {
        startKoin {
        }
        // Must come after startKoin, because loading modules needs a running global Koin context.
        loadKoinModules(modules)
        return true
    }

    /**
     * Returns null or 0 for any URI, so it serves no data.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
