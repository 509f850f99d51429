package app.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTextBinding
import app.harvest.ReportOptionsViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * RecyclerView adapter for displaying a row of selectable waypoint buttons.
 *
 * Shows one of three option sets depending on [filterType]:
 * - **color**: the view model's colors.
 * - **category**: the view model's categories.
 * - **subcategory**: the view model's current subcategories.
 *
 * The [filterType] is set at construction time and does not change during the
 * adapter's lifetime.
 *
 * Tapping a button makes it the selected index of its list on the view model ([ClickHandler]).
 *
 * @property viewModel Provides the option lists and icon/text accessors.
 * @property filterType One of "color", "category", or "subcategory" — determines
 *   which data set is displayed.
 */
class WaypointButtonAdapter(
    val viewModel: ReportOptionsViewModel,
    val filterType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Index of the highlighted item; -1 means no item is highlighted. */
    private val selectedIndex = -1

    /** Text and icon tint of a highlighted non-color item. */
    private val defaultColor = Color.BLACK

    /**
     * Wraps the item view and its data binding for accessing bound variables.
     *
     * @property binding The binding for the waypoint button item layout.
     */
    class WaypointButtonHolder(val binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root)

    /** Returns the count of items based on [filterType] — colors, categories, or subcategories. */
    override fun getItemCount(): Int {
        /**
         * Matching is exact and case-sensitive; any other filterType shows no items.
         */
        return if (filterType == "color") {
            viewModel.colors.size
        } else if (filterType == "category") {
            viewModel.categories.size
        } else if (filterType == "subcategory") {
            viewModel.currentSubcategories.size
        } else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // false leaves attaching to RecyclerView; the parent only resolves layout params.
        val binding = DataBindingUtil.inflate<IconTextBinding>(
            inflater, R.layout.item_waypoint_button, parent, false
        )
        return WaypointButtonHolder(binding)
    }

    /**
     * Binds a filter option at [position] to the view holder.
     *
     * Resolves the text, icon, and color through
     * [ReportOptionsViewModel.getOption]. When [filterType] is "color",
     * the icon is tinted with the option's color.
     *
     * A tap on the item sets the selected index for [filterType] through [ClickHandler].
     *
     * @param holder The ViewHolder to bind.
     * @param position Index into the appropriate option list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates WaypointButtonHolder, so this cast holds.
        val holderBinding = holder as WaypointButtonHolder
        // Data-binding variable ids: 3 receives the view model, 2 the item position
        holderBinding.binding.setVariable(3, viewModel)
        holderBinding.binding.setVariable(2, position)
        holderBinding.binding.executePendingBindings()

        val textView = holderBinding.binding.labelText
        val iconView = holderBinding.binding.iconImage
        if (selectedIndex != -1 && position == selectedIndex) {
            // When this item is highlighted, tint icon and text black, or use the option's color
            textView.setTextColor(
                if (filterType != "color") {
                    iconView.setColorFilter(defaultColor)
                    defaultColor
                } else viewModel.getOption(position, filterType).color
            )
        }
        // Text, icon and color come from separate getOption calls for the same position and
        // filterType, so they must agree.
        textView.text = viewModel.getOption(position, filterType).text
        // getOption(...).icon is used as a drawable resource id.
        iconView.setImageResource(viewModel.getOption(position, filterType).icon)
        // Tint color icons with the option's color
        if (filterType == "color") {
            // setColorFilter(int) applies the color with the SRC_ATOP mode, replacing the icon's
            // own colors.
            iconView.setColorFilter(viewModel.getOption(position, filterType).color)
        }

        // position is captured at bind time; the handler reads filterType to know which list the
        // index refers to.
        holder.itemView.setOnClickListener(ClickHandler(this, position))
    }
}
