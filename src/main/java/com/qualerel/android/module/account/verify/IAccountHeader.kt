package com.qualerel.android.module.account.verify

/**
 * header common protocol
 */
interface IAccountHeader<in T> {
    /**
     * bind layout
     */
    fun T.bindLayout()
    /**
     * set header back icon
     */
    fun setHeaderBackIcon(id: Int)
    /**
     * set header back title
     */
    fun setHeaderBackTitle(title: String)
}
