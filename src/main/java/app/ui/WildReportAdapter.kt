/*
 * Shows one row per entry in the view model's informationTypes, using item_wild_report_view. Each
 * row is bound to the view model and its own position, so the layout picks out its own entry.
 * informationTypes must be non-null whenever the count is read.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.ReportViolationViewModel
import com.iotb.gooutdoorsBHS.R

class WildReportAdapter(private val viewModel: ReportViolationViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class WildReportViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * The !! throws if informationTypes has no value yet.
         */
        return viewModel.informationTypes.value!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WildReportViewHolder

        val binding = viewHolder.binding

        // binding variable ids of the view model and the position
        binding.setVariable(3, viewModel)
        binding.setVariable(2, position)
        // Applies the bindings at once, so a recycled holder shows its new position's data before
        // it is drawn.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_wild_report_view, parent, false)
        return WildReportViewHolder(binding)
    }

}
