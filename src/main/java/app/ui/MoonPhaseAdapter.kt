/*
 * Lists one row per entry in the view model's feedingItems, each cast to SolarLunarDayResponse.
 * Each row gets a moon icon picked from the view model's imageResources by its phase percentage
 * and is bound to the view model and its position. The row fades in on every bind. feedingItems
 * must be non-null whenever the list is counted or bound.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBaseBinding
import app.harvest.FeedingPageViewModel
import app.model2.SolarLunarDayResponse
import com.iotb.gooutdoorsBHS.R

class MoonPhaseAdapter(private val viewModel: FeedingPageViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fade-in length in milliseconds.
     */
    private val animationDuration: Long = 500

    class MoonPhaseViewHolder(val binding: ItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return viewModel.feedingItems.value!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MoonPhaseViewHolder

        val binding = viewHolder.binding

        val iconImage = binding.iconImage
        val solarLunarDayResponse: SolarLunarDayResponse = ((viewModel.feedingItems.value)!![position] as SolarLunarDayResponse)
        val moonPhasePercent = solarLunarDayResponse.MoonPhasePercentage
        // Buckets the percentage into five icon slots in steps of 20: e.g. 20 maps to 0, 55 to 2,
        // and anything above 80 to 4, so imageResources needs at least five entries.
        val phaseImageIndex: Int = when {
            moonPhasePercent <= 20 -> {
                0
            }
            moonPhasePercent <= 40 -> {
                1
            }
            moonPhasePercent <= 60 -> {
                2
            }
            moonPhasePercent <= 80 -> {
                3
            }
            else -> {
                4
            }
        }

        val activityFeedingViewModel = viewModel
        val images = activityFeedingViewModel.imageResources
        val imageId = images[phaseImageIndex]

        iconImage.setImageResource(imageId)

        // binding variable ids of the view model and the position
        binding.setVariable(3, viewModel)
        binding.setVariable(2, position)
        binding.executePendingBindings()

        // Runs on every bind, including recycled holders, so rows fade from transparent to opaque
        // as they scroll into view.
        val anim = AlphaAnimation( 0f, 1f )
        anim.duration = animationDuration
        viewHolder.itemView.startAnimation(anim)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemBaseBinding>(LayoutInflater.from(parent.context), R.layout.item_feeding_view, parent, false)
        return MoonPhaseViewHolder(binding)
    }

}
