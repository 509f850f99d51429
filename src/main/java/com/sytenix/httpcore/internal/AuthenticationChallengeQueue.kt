package com.sytenix.httpcore.internal

/**
 * Removes every queued item that matches [item] from this list and completes it with [item].
 *
 * @param item the item whose matching entries are removed and completed.
 */
internal fun MutableList<AuthenticationChallengeQueue.QueueItem>.sanitizeChallenges(
    item: AuthenticationChallengeQueue.QueueItem
) {
    // An explicit iterator lets matching items be removed during the walk without a
    // ConcurrentModificationException.
    val iterator = iterator()
    while (iterator.hasNext()) {
        val queuedItem = iterator.next()
        if (queuedItem.matches(item)) {
            iterator.remove()
            // The item is already out of the list before it is completed.
            queuedItem.complete(item)
        }
    }
}
