package com.sytenix.internal.io

import com.sytenix.mapping.PortalItemStringSerializer
import com.sytenix.portal.Portal
import com.sytenix.portal.internal.PortalItemsSearchResults
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Used to synchronize decoding operations against a [LockableStringSerializer] so that it can be
 * used freely by multiple threads safely.
 *
 * Given a [serializer] and an [encodedString] to decode from, the decoding will only be performed
 * by one thread regardless of how many threads try to perform a decode using the same
 * [lockableStringSerializer] simultaneously. The operation will suspend until the
 * lock is released and decoding may proceed.
 *
 * @param serializer the decoder
 * @param encodedString the string to decode
 * @param lockableStringSerializer a lockable serializer based on [LockableStringSerializer]
 * @param resourceAction an optional block using the [lockableStringSerializer] resource types
 * held within the LockableStringSerializer.
 */
internal suspend fun <T, S, R : Any> Json.decodeFromStringWithLockingStringSerializer(
  serializer: KSerializer<T>,
  encodedString: String,
  lockableStringSerializer: LockableStringSerializer<S, R>,
  resourceAction: LockableStringSerializer<S, R>.() -> Unit = {}
): T {
  // start waiting for the serializer to be unlocked
  lockableStringSerializer.lock.withLock {
    // execute the given actions on the serializer
    lockableStringSerializer.resourceAction()
    // use the decoder to decode a string in a thread safe manner
    return decodeFromString(serializer, encodedString)
  }
}

/**
 * PortalItemStringSerializer is a single shared instance, so portal is assigned to its resource
 * only while its lock is held. Concurrent calls with different portals run one after another, and
 * each decode sees its own portal. The resource stays set after the lock is released.
 */
internal suspend fun Json.decodePortalItemsSearchResults(
  encodedString: String,
  portal: Portal
): PortalItemsSearchResults = decodeFromStringWithLockingStringSerializer(
  serializer = PortalItemsSearchResults.serializer(),
  encodedString = encodedString,
  lockableStringSerializer = PortalItemStringSerializer,
  resourceAction = { resource = portal }
)
