/*
 * Turns a row tap into a selection in a view model, with mode set by the constructor used. Mode 0
 * writes the row index to the ListViewAdapter's selectedIndex. Mode 1 fetches the item at that
 * index from the WaypointSearchAdapter's view model and writes it to selectedWaypoint.
 */
package app.ui

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ListItemClickListener : View.OnClickListener {

	private val mode:Int
	/**
	 * The index is fixed when the listener is made, and ListViewAdapter builds a new listener on
	 * every bind so that it matches the row.
	 */
	private val position:Int
	private val target:RecyclerView.Adapter<*>

	constructor(position: Int, adapter: ListViewAdapter) {

		this.mode = 0
		this.position = position
		this.target = adapter
    }

	constructor(adapter: WaypointSearchAdapter, position: Int) {

		this.mode = 1
		this.position = position
		this.target = adapter
	}

	override fun onClick(v: View?) {

		when(mode) {

			0 -> {

				val adapter = target as ListViewAdapter
				val position = this.position

				Log.i("ListViewAdapter", "clicked: $position")

				with(adapter) {

					this.viewModel.selectedIndex.value = position
				}
			}

			else -> {

				val adapter = target as WaypointSearchAdapter
				val viewModel = adapter.viewModel
				val category = viewModel.getItem(position)

				viewModel.selectedWaypoint.value = category
			}
		}
	}
}
