/*
 * Turns a content cards update event into a sorted list of all its cards, using CardComparator so
 * pinned cards come first and then larger updated values.
 */
package cards

import android.os.Parcel
import android.os.Parcelable
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import java.util.ArrayList
import java.util.Collections

/**
 * Sort by cards using the provided comparator class.
 */
class CardListSorter : IContentCardsUpdateHandler {
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {}
  override fun handleCardUpdate(event: ContentCardsUpdatedEvent): ArrayList<Card> {
    // Sorting a new list leaves the event's own card list in its original order.
    val cards = ArrayList(event.allCards)
    Collections.sort(cards, CardComparator())
    return cards
  }

  companion object {
    @Suppress("unused")
    @JvmField val CREATOR: Parcelable.Creator<CardListSorter> = object : Parcelable.Creator<CardListSorter> {
      // With no state to write, unparceling just builds a new sorter.
      override fun createFromParcel(source: Parcel) = CardListSorter()
      override fun newArray(size: Int) = arrayOfNulls<CardListSorter?>(size)
    }
  }
}
