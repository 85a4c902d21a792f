/*
 * Each extension collects a flow inside a LifecycleOwner's lifecycleScope, stopping while the
 * lifecycle is below minActiveState; the returned Job cancels collection early.
 */
package com.qualerel.kotlinextensions.taskwrapper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Flow<T>.collectIn(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.CREATED,
    action: suspend (value: T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // collectLatest cancels an unfinished action when a newer value arrives, so slow actions may
    // never complete for fast emitters.
    flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest { action(it) }
}

suspend inline fun <T> Flow<T>.collectLatestResult(
    crossinline action: suspend (value: T) -> Unit
) {
    // crossinline stops non-local returns from action inside this inlined wrapper.
    collectLatest { action(it) }
}

// ==========================StateFlow==============================================

fun <T> StateFlow<T>.launchAndCollectIn(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.CREATED,
    action: suspend (value: T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    lifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        // Plain collect lets every action finish; after each restart the StateFlow re-emits its
        // current value first.
        collect { action(it) }
    }
}
