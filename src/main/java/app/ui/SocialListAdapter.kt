/*
 * Shows the social list items of an ItemListViewModel through data binding, with each row's icon
 * taken from the model's selectedFormIds at the same index. Each row gets the view model and its
 * index as binding variables. It also gets a ClickHandler built with that index and this adapter.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBaseBinding2
import app.harvest.ItemListViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * Adapter for the items of the social list
 */
class SocialListAdapter(val viewModel: ItemListViewModel) : RecyclerView.Adapter<SocialListAdapter.SocialViewHolder>() {

	override fun getItemCount(): Int {

		val listItems = this.viewModel.listHolder.listItems
		// listItems must be set before the RecyclerView asks for a count, because a null value
		// throws at the non-null assertion.
		val size:Int = listItems!!.size

		return size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialViewHolder {

		val contextParent = parent.context
		val layoutInflater = LayoutInflater.from(contextParent)
		val item = R.layout.item_social_list_view
		val binding = DataBindingUtil.inflate<ItemBaseBinding2>(layoutInflater, item, parent, false)
		val viewHolder = SocialViewHolder(binding)

		return viewHolder
	}

	override fun onBindViewHolder(holder: SocialViewHolder, position: Int) {

		val viewModel = this.viewModel

		viewModel.getListItem(position)

		with(holder.binding) {

			// selectedFormIds needs an entry for every row index, and each entry is used as a
			// drawable resource id.
			val id = viewModel.selectedFormIds[position]

			this.iconView.setImageResource(id)
			// Binding variable ids: 3 holds the view model, 2 the list index
			this.setVariable(3, viewModel)
			this.setVariable(2, position)
			this.executePendingBindings()
		}

        val itemView = holder.itemView
        val listener = ClickHandler(position, this)

		itemView.setOnClickListener(listener)
	}

	class SocialViewHolder(val binding: ItemBaseBinding2) : RecyclerView.ViewHolder(binding.root) { }
}
