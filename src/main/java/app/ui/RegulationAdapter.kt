/*
 * Binds one row per regulation source in RegulationsViewModel and sends row taps to
 * RegulationClickListener, with this adapter as host.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.RegulationsViewModel
import com.iotb.gooutdoorsBHS.R

class RegulationAdapter(
    val viewModel: RegulationsViewModel
) : RecyclerView.Adapter<RegulationAdapter.RegulationHolder>() {
    class RegulationHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    @Override
    override fun getItemCount(): Int {
        val items = viewModel.regulationSources.value
        /**
         * A null regulationSources value shows zero rows.
         */
        return if (items == null) { 0 } else { items.size }
    }

    @Override
    override fun onBindViewHolder(holder: RegulationHolder, position: Int) {
        val binding = holder.binding
        // binding variable ids: 3 holds the view model, 2 the position
        binding.setVariable(3, viewModel)
        binding.setVariable(2, position)
        binding.executePendingBindings()

        // This passes code 1 and the adapter, while HuntingRegulationAdapter passes code 0 with
        // its view model, so the listener receives different hosts from the two adapters.
        holder.itemView.setOnClickListener(RegulationClickListener(position, 1, this))
    }


    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegulationHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflate the view with data binding
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_regulation_view, parent, false)
        return RegulationHolder(binding)
    }
}
