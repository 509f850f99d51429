/*
 * Lists the map categories held by a MapCategoriesModel and inflates each row through data
 * binding. Each binding gets the shared view model plus the row's index, so the layout reads its
 * own item. Tapping a row stores its index as the model's selected index through
 * ListItemClickListener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.MapCategoriesModel
import com.iotb.gooutdoorsBHS.R

/**
 * Adapter for the map item list.
 */

class ListViewAdapter(val viewModel: MapCategoriesModel) : RecyclerView.Adapter<ListViewAdapter.ListViewHolder>() {

	override fun getItemCount(): Int {

		val categories = this.viewModel.categories.value
		// A category list that is not yet set gives zero rows.
		val size:Int = categories?.size ?: 0

		return size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewAdapter.ListViewHolder {

		val inflater = LayoutInflater.from(parent.context)
		val view:Int = R.layout.item_go_sd_map_item_view
		val binding:ViewDataBinding = DataBindingUtil.inflate(inflater, view, parent, false)
		val viewHolder:ListViewHolder = ListViewHolder(binding)

		return viewHolder
	}

	override fun onBindViewHolder(holder: ListViewHolder, position: Int) {

		val viewModel = this.viewModel

        with(holder.binding) {

			// Binding variable ids: 3 holds the view model, 2 the list index
			this.setVariable(3, viewModel)
			this.setVariable(2, position)
			// Applies the new variables at once, so a recycled row does not briefly show the
			// previous item.
			this.executePendingBindings()
		}

		with(holder.itemView) {

			// The label is needed because inside with(holder.itemView) a plain this refers to the
			// row View.
			val listener = ListItemClickListener(position, this@ListViewAdapter)

			this.setOnClickListener(listener)
		}
	}

	class ListViewHolder(val binding: ViewDataBinding):RecyclerView.ViewHolder(binding.root)
}
