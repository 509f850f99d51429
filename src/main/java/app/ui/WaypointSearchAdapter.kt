package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.ListViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * RecyclerView adapter for displaying search results of map waypoints.
 *
 * Each item shows a category-based icon and a color filter based on the
 * waypoint's color. Tapping an item is handed to [ListViewModel.viewMarker].
 *
 * The icon is chosen from the waypoint's category:
 * - "Hunt" -> icon_hunting_active
 * - "Fish" -> icon_fishing_active
 * - "Camp" -> icon_camping
 *
 * @property viewModel Provides the marker list and detail-view logic.
 */
class WaypointSearchAdapter(val viewModel: ListViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Wraps the item view and its data binding. */
    class WaypointSearchHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_waypoint_search, parent, false
        )
        return WaypointSearchHolder(binding)
    }

    /**
     * onBindViewHolder reads markers by position, so this count must match the list while binding.
     */
    override fun getItemCount(): Int = viewModel.markers.size

    /**
     * Binds the marker at [position].
     *
     * Sets a click listener for the item, and configures the item's
     * image view with:
     * - A color filter matching the marker's color
     * - A category icon for Hunt, Fish and Camp
     *
     * @param holder The ViewHolder to bind.
     * @param position Index into the markers list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderBinding = holder as WaypointSearchHolder
        // Data-binding variable ids: 3 receives the view model, 2 the item position
        holderBinding.binding.setVariable(3, viewModel)
        holderBinding.binding.setVariable(2, position)
        holderBinding.binding.executePendingBindings()

        // Used for the category; the tint and the tap handler call getMarker again.
        val marker = viewModel.getMarker(position)

        // Navigate to marker detail page on tap
        holder.itemView.setOnClickListener {
            // Looks the marker up again at tap time using the position captured at bind.
            viewModel.viewMarker(viewModel.getMarker(position))
        }

        // The tint below is applied before the category check, so it also holds when the early
        // return skips the icon.
        val waypointImage = holder.itemView.findViewById<ImageView>(R.id.waypointSearchItemImage)

        // Tint the waypoint icon with the marker's color
        waypointImage.setColorFilter(viewModel.getMarker(position).color)

        // Set the icon resource based on the marker's category
        val iconRes = when (marker.category) {
            "Hunt" -> R.drawable.icon_hunting_active
            "Fish" -> R.drawable.icon_fishing_active
            "Camp" -> R.drawable.icon_camping
            else -> { waypointImage.setImageDrawable(null); return }  // Unknown category: no icon shown
        }
        // Reached only for "Hunt", "Fish" or "Camp", matched exactly and case-sensitively.
        waypointImage.setImageResource(iconRes)
    }
}
