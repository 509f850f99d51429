/*
 * Expands or collapses a taxonomy row's nested list. Expanding keeps only the birds whose
 * taxonomicBreakdown equals the group id and sorts them with NameComparator. It then sets a new
 * layout manager and BirdListAdapter on every expansion, while collapsing only hides the list.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.Bird
import app.model2.E_BirdResponse
import app.model2.Taxonomy

class TaxonomyClickListener(private val holder: TaxonomyAdapter.TaxonomyViewHolder, private val adapter: TaxonomyAdapter, private val data: Taxonomy) : View.OnClickListener {

	override fun onClick(v: View?) {

		val recycler = holder.taxonomyRecycler
		val isVisible:Boolean = recycler.visibility == View.VISIBLE

		if (isVisible) {

			recycler.visibility = View.GONE
		}
		else {

			recycler.visibility = View.VISIBLE
			val birds = adapter.ebirdApi.birds
			// A group with no matching birds still gets an adapter, which shows zero rows.
			val filteredBirds = birds?.filter { bird -> data.id == bird.taxonomicBreakdown }

			if (filteredBirds != null) {

				val layoutManager = LinearLayoutManager(adapter.context)
				recycler.layoutManager = layoutManager
				val filteredBirds:List<Bird> = filteredBirds.sortedWith(NameComparator())
				val sortedBirds = filteredBirds
				val checkList: ArrayList<E_BirdResponse> = adapter.checkList
				val context = adapter.context
				val adapter = BirdListAdapter(context, sortedBirds, checkList)

				recycler.adapter = adapter
			}

		}

	}
}
