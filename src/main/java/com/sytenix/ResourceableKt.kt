/*
 * Casts a Resourceable back to its public class, accepting only the four listed task and tracker
 * types.
 */
@file:JvmName("ResourceableKt")

package com.sytenix

import com.sytenix.navigation.RouteTracker
import com.sytenix.tasks.networkanalysis.ClosestFacilityTask
import com.sytenix.tasks.networkanalysis.RouteTask
import com.sytenix.tasks.networkanalysis.ServiceAreaTask

/**
 * A listed object that is not a T fails the reified cast with ClassCastException; any other
 * Resourceable throws UnsupportedOperationException.
 */
internal inline fun <reified T> Resourceable.toPublicClass(): T {
    // add public classes here implementing Resourceable as required
    when (this) {
        is ClosestFacilityTask, is RouteTask, is RouteTracker, is ServiceAreaTask -> return this as T
        else -> throw UnsupportedOperationException("Cannot convert Resourceable to a public class")
    }
}
