package cards

import com.braze.models.cards.Card

/**
 * Sort all pinned cards at the top and unpinned cards at the bottom.
 */
class CardComparator : Comparator<Card> {

  /**
   * Pinned cards sort before unpinned ones; within the same pin state, higher updated values come
   * first.
   */
  override fun compare(cardA: Card, cardB: Card): Int = when {
    cardA.isPinned && !cardB.isPinned -> -1
    !cardA.isPinned && cardB.isPinned -> 1
    cardA.updated > cardB.updated -> -1
    cardA.updated < cardB.updated -> 1
    else -> 0
  }
}
