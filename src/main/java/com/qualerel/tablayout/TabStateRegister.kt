/*
 * A process-wide singleton that sends each tab lifecycle event to every registered observer, in
 * the order they were added, until clearObservers empties the list.
 */
package com.qualerel.tablayout

import java.util.ArrayList

@Suppress("MemberVisibilityCanBePrivate")
object TabStateRegister {

    private val observers: ArrayList<TabStateObserver> = ArrayList()

    fun addObserver(observer: TabStateObserver) {
        // Duplicates are kept, so an observer added twice gets each dispatch twice.
        observers.add(observer)
    }

    fun clearObservers() {
        observers.clear()
    }

    fun dispatchTabResume() {
        observers.forEach { it.onTabResume() }
    }

    fun dispatchTabPause() {
        observers.forEach { it.onTabPause() }
    }

    fun dispatchTabSelected() {
        observers.forEach { it.onTabSelected() }
    }

    fun dispatchTabUnSelected() {
        observers.forEach { it.onTabUnSelected() }
    }
}
