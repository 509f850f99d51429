/*
 * Shows the view model's licenses as data-bound cards from item_customerlicense_view, one card per
 * entry in licenses. Binding a row hands the view model and position to the layout, then picks a
 * background tint from the session's license settings and applies it before flushing the bindings.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardLayoutBinding
import app.harvest.HarvestHistoryPageViewModel
import com.iotb.gooutdoorsBHS.R

class CustomerLicenseAdapter(val viewModel: HarvestHistoryPageViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class LicenseViewHolder(val binding: CardLayoutBinding):
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<CardLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_customerlicense_view,
            parent,
            false
        )
        return LicenseViewHolder(binding)
    }

    override fun getItemCount(): Int
    {
        val vm = viewModel
        // Throws if licenses holds no value yet, so the list must be loaded before the
        // RecyclerView asks for a count.
        return vm.licenses.value!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        val viewHolder = holder as LicenseViewHolder
        val vm: HarvestHistoryPageViewModel = viewModel
        val binding = viewHolder.binding
        binding.setVariable(3, vm)
        binding.setVariable(2, position)
        val session = vm.session
        val licenseInformation = session.goOutdoorsLicenseSettings
        // White unless settings exist, the highlight flag is on, the permit at this position has a
        // validThroughDate and a highlight color is set; only then is that color used.
        val licenseColor = if (licenseInformation != null && licenseInformation.showValidThroughLicenses)
        {
            if (viewModel.getPermit(position).validThroughDate == null)
                "#FFFFFF"
            else licenseInformation.backgroundColorValidThroughLicenses
                ?: "#FFFFFF"
        }
        else "#FFFFFF"
        // parseColor throws on a string it cannot read, so a configured color must be in a form
        // such as #RRGGBB.
        val color = Color.parseColor(licenseColor)
        binding.cardLayout.backgroundTintList = ColorStateList.valueOf(color)
        binding.executePendingBindings()
    }
}
