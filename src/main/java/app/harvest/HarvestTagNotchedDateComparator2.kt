package app.harvest

import app.model2.HarvestTag

// Orders tags by notched date, newest first.
class HarvestTagNotchedDateComparator2 : Comparator<HarvestTag> {
    override fun compare(tag1: HarvestTag, tag2: HarvestTag): Int {
        // Arguments are swapped so the newest tag comes first and undated tags come last.
        return compareValues(tag2.notchedDate, tag1.notchedDate)
    }
}
