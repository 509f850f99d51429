package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.DateLayoutBinding
import app.harvest.EnotchPageViewModel
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.iotb.gooutdoorsBHS.R

/**
 * RecyclerView adapter for displaying e-Notch tags (harvest tags).
 *
 * Each item inflates the item_enotch_tag_view layout and binds a
 * [DateLayoutBinding] which includes the `dayText` TextView. The item's
 * appearance depends on the tag's state:
 *
 * - **Selectable tags** (season view hidden, not suspended): get a click
 *   listener that shows the tag.
 * - **Tag color overlay**: when the game check settings ask for colored
 *   harvest tags, the icon's color filter is set to the tag's color.
 * - **Suspended tags**: have their day text background replaced with a
 *   rounded red shape and icon color overridden to red.
 *
 * @property viewModel Provides the tag list, the configuration and the
 *   season visibility logic.
 */
class EnotchTagAdapter(val viewModel: EnotchPageViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the item view and its data binding for accessing bound variables.
     *
     * @property binding The binding for the e-Notch tag item layout.
     */
    class EnotchTagHolder(val binding: DateLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val defaultDayBackground = binding.dayText.background
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<DateLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_enotch_tag_view,
            parent, false
        )
        return EnotchTagHolder(binding)
    }

    /**
     * tags.value must be non-null whenever the count is read; a null value throws
     * NullPointerException.
     */
    override fun getItemCount(): Int = viewModel.tags.value!!.size

    /**
     * Binds the tag at [position] to the view holder.
     *
     * Three-step configuration:
     * 1. **Click listener**: if the tag's season view is hidden and the tag
     *    is not suspended, a tap shows the tag.
     * 2. **Tag color override**: when the game check settings ask for
     *    colored tags, tints the item's "imageView6" icon via [EnotchPageViewModel.getTagColor2].
     * 3. **Suspension styling**: suspended tags get a rounded red background
     *    on the `dayText` TextView (via [MaterialShapeDrawable]) and a red
     *    icon tint.
     *
     * @param holder The ViewHolder to bind.
     * @param position Index into the tags list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderBinding = holder as EnotchTagHolder
        // Data-binding variable ids: 3 receives the view model, 2 the item position
        holderBinding.binding.setVariable(3, viewModel)
        holderBinding.binding.setVariable(2, position)
        holderBinding.binding.executePendingBindings()

        // Read once. The listener below captures this tag object, not the position.
        val tag = viewModel.getHarvestTag(position)
        // Set click listener only for tags whose season view is hidden and that are not suspended
        if (viewModel.getSeasonVisibility(position) == View.GONE && !tag.isSuspended()) {
            holder.itemView.setOnClickListener {
                viewModel.show(tag)
            }
        } else {
            holder.itemView.setOnClickListener(null)
        }

        // Override icon color if the settings request colored tags
        val settings = viewModel.config.goOutdoorsGameCheckSettings
        // A null settings object counts as false, so no tint is applied.
        if (settings?.isColoredHarvestTag ?: false) {
            // Looked up by id rather than through a binding field.
            val iconImage = holder.itemView.findViewById<ImageView>(R.id.imageView6)
            // R.color.defaultHarvestTag is passed to getTagColor2 as the fallback color resource.
            iconImage.setColorFilter(
                viewModel.getTagColor2(position, R.color.defaultHarvestTag)
            )
        }

        // Apply red rounded-corner background and red icon for suspended tags
        if (tag.isSuspended()) {
            // Corner sizes are raw pixels, not dp; at density 3.0, 25px is about 8.3dp, so the
            // corners look smaller on denser screens.
            val shapeModel = ShapeAppearanceModel()
                .toBuilder()
                .setTopLeftCornerSize(25f)  // 25px radius on all corners
                .setTopRightCornerSize(25f)
                .setBottomRightCornerSize(25f)
                .setBottomLeftCornerSize(25f)
                .build()
            val drawable = MaterialShapeDrawable(shapeModel)
            // requireContext throws IllegalStateException if the fragment is not attached.
            drawable.setFillColor(
                ContextCompat.getColorStateList(
                    viewModel.fragment.requireContext(),
                    R.color.red
                )
            )
            // Replaces whatever background the layout gave dayText.
            ViewCompat.setBackground(holderBinding.binding.dayText, drawable)
            // Red icon override for suspended tags regardless of config.
            val iconImage = holder.itemView.findViewById<ImageView>(R.id.imageView6)
            // Runs after the settings tint, so this filter replaces it. R.color.red is passed to
            // getTagColor2 as the fallback.
            iconImage.setColorFilter(
                viewModel.getTagColor2(position, R.color.red)
            )
        } else {
            ViewCompat.setBackground(holderBinding.binding.dayText, holderBinding.defaultDayBackground)
            if (settings?.isColoredHarvestTag != true) {
                holder.itemView.findViewById<ImageView>(R.id.imageView6).clearColorFilter()
            }
        }
    }
}
