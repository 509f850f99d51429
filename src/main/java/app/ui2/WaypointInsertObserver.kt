package app.ui2

// Notifies the list's adapter when new items arrive
class WaypointInsertObserver(private val listFragment: HardCardFragment) : (List<*>?) -> Unit {
    override fun invoke(newList: List<*>?) {
        if (newList.isNullOrEmpty()) return

        val responseList = listFragment.hardCardPager
        val adapter = responseList.adapter
        adapter?.notifyItemRangeInserted(defaultIndex, newList.size)
    }

    companion object {
        // Position at which the new items are inserted
        private const val defaultIndex = 0
    }
}
