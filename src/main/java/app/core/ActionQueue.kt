/*
 * Holds BirdRecord items in a priority heap seeded from the constructor list and hands them out
 * one at a time, ordered by the shared companion comparator; poll returns null once every item is
 * taken.
 */
package app.core

import java.util.Comparator
import java.util.PriorityQueue

class ActionQueue(fallbackActions: List<BirdRecord>) {
    private val queue = PriorityQueue(12, comparator)

    fun pollNextAction(): BirdRecord? {
        return queue.poll()
    }

    companion object {
        private val comparator: Comparator<BirdRecord> =
            Comparator { actionA, actionB -> compareActions(actionA, actionB) }

        // Higher priority first; equal priorities are ordered by id.
        private fun compareActions(actionA: BirdRecord, actionB: BirdRecord): Int {
            val priorityA = actionA.metadata.priority
            val priorityB = actionB.metadata.priority
            // With priorities 5 and 3 this returns -1, so the priority-5 record polls first.
            return if (priorityA > priorityB) -1 else if (priorityA < priorityB) 1 else actionA.id.compareTo(actionB.id)
        }
    }

    init {
        queue.addAll(fallbackActions)
    }
}
