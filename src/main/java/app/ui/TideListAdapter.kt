/*
 * Lists tide predictions from a TidesViewModel, one data-bound row per prediction, with the view
 * model and the row index as binding variables. Rows alternate between two background colours by
 * index.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.TidesViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * Adapter for the tide prediction rows.
 */
@Suppress("DEPRECATION")
class TideListAdapter(val viewModel: TidesViewModel) : RecyclerView.Adapter<TideListAdapter.TideViewHolder>() {

    override fun getItemCount(): Int {

	    val size = this.viewModel.predictions.value?.predictions?.size
        // There are zero rows while the prediction data or its inner list is still null.
        val result:Int = size ?: 0

        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TideViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view:Int = R.layout.item_tide_view
        val binding:ViewDataBinding = DataBindingUtil.inflate(inflater, view, parent, false)
        val viewHolder = TideViewHolder(binding)

        return viewHolder
    }

    override fun onBindViewHolder(holder: TideViewHolder, position: Int) {

        with(this.viewModel) {
            val binding = holder.binding

			// Binding variable ids: 3 holds the view model, 2 the list index
			binding.setVariable(3, this)
			binding.setVariable(2, position)
			binding.executePendingBindings()

			// Alternate row backgrounds
			val row = position % 2
			// For example, positions 0 and 4 leave remainder 0 and get tideCellBackground, while
			// positions 1 and 5 get tideCellBackgroundAlt. The colour is set on every bind so a
			// recycled row never keeps the colour of its old position.
			val resource = if (row == 0)
				R.color.tideCellBackground
			else
				R.color.tideCellBackgroundAlt

			holder.itemView.setBackgroundResource(resource)
        }
    }

    class TideViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
