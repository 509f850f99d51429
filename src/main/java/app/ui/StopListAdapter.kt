/*
 * Lists the stops of the view model's trails with the item_bird_stop_view layout, binding the view
 * model and row position into each row and attaching a ClickHandler built from the position, the
 * value 0 and this adapter.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.StopsViewModel
import com.iotb.gooutdoorsBHS.R

class StopListAdapter(val viewModel: StopsViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() 
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder 
    {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_bird_stop_view, parent, false
        )
        
        return StopViewHolder(binding)
    }

    /**
     * A null stops list gives zero rows instead of throwing.
     */
    override fun getItemCount(): Int = viewModel.trails.stops?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) 
    {
        val viewHolder = holder as StopViewHolder
        viewHolder.binding.let {
            it.setVariable(3, viewModel) // data holder
            it.setVariable(2, position) // adapter position
            it.executePendingBindings() // force immediate update
        }
        
        // Re-created on each bind so a recycled view reports the position it currently shows.
        viewHolder.itemView.setOnClickListener(ClickHandler(position, 0, this))
    }

    class StopViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
