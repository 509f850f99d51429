package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.HarvestHistoryPageViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * RecyclerView adapter for the waterfowl blind items.
 *
 * Each item inflates the item_waterfowl_blind_view layout and binds the view
 * model and position index. The `getItemCount` reads the live record list from
 * the view model's records, so it always reflects the current data.
 *
 * @property viewModel Provides the record list and display properties.
 */
class WaterfowlBlindAdapter(
    private val viewModel: HarvestHistoryPageViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the item view and its data binding for accessing bound variables.
     *
     * @property binding The binding for the waterfowl blind item layout.
     */
    class WaterfowlBlindHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * A generic ViewDataBinding is enough because only variables are set by id; no layout
         * fields are read.
         */
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_waterfowl_blind_view,
            parent,
            false,
        )
        return WaterfowlBlindHolder(binding)
    }

    /**
     * records.value must be non-null whenever RecyclerView asks for the count; a null value throws
     * NullPointerException.
     */
    override fun getItemCount(): Int = viewModel.records.value!!.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderBinding = holder as WaterfowlBlindHolder
        // Data-binding variable ids: 3 receives the view model, 2 the item position
        holderBinding.binding.setVariable(3, viewModel)
        holderBinding.binding.setVariable(2, position)
        // Applies the new position at once, so a recycled view does not show the previous item's
        // values for a frame.
        holderBinding.binding.executePendingBindings()
    }
}
