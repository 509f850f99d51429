package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.HarvestHistoryPageViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * Shows one data-bound row per entry in the harvest history view model's tags. It passes the view
 * model and the position so the item layout reads what it needs.
 */
class LeqLicenseAdapter(
    private val viewModel: HarvestHistoryPageViewModel
) : RecyclerView.Adapter<LeqLicenseAdapter.LeqLicenseHolder>() {
    class LeqLicenseHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    @Override
    override fun getItemCount(): Int {
        /**
         * This adapter does not treat a null list as empty: tags must hold a value, and a null
         * value throws here.
         */
        return viewModel.tags.value!!.size
    }

    @Override
    override fun onBindViewHolder(holder: LeqLicenseHolder, position: Int) {
        val binding = holder.binding
        // binding variable ids: 3 holds the view model, 2 the position
        binding.setVariable(3, viewModel)
        binding.setVariable(2, position)
        // executePendingBindings applies the variables at once, so reused rows show the new
        // position immediately.
        binding.executePendingBindings()
    }


    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeqLicenseHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflate the view with data binding
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_leq_license_view, parent, false)
        return LeqLicenseHolder(binding)
    }
}
