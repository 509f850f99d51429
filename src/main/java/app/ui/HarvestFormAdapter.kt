/*
 * Lists the view model's forms with the item_harvestform_list layout, binding the view model and
 * row position into each row and giving it a ClickHandler built from the position, the value 1 and
 * this adapter.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.GameCheckFormsViewModel
import com.iotb.gooutdoorsBHS.R

class HarvestFormAdapter(val viewModel: GameCheckFormsViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() 
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder 
    {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_harvestform_list, parent, false
        )
        
        return HarvestFormViewHolder(binding)
    }

    /**
     * Reads forms directly, so the adapter must be notified whenever that list changes.
     */
    override fun getItemCount(): Int = viewModel.forms.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) 
    {
        val viewHolder = holder as HarvestFormViewHolder
        val vm = viewModel
        val binding = viewHolder.binding
        binding.setVariable(3, vm)
        binding.setVariable(2, position)
        binding.executePendingBindings()
        // Set on every bind so a recycled view gets the position of the row it now shows.
        viewHolder.itemView.setOnClickListener(ClickHandler(position, 1, this))
    }

    class HarvestFormViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

}
