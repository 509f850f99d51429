/*
 * Lists map category entries from MapCategoryState, counting rows from cacheFiles when
 * useFirstList is true and from portalItems otherwise. Each bind sets the left icon, passes the
 * view model and position into the row's data binding variables, and shows only one half of the
 * row. A click on a row goes to PortalItemClickListener with that row's position.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTextBaseBinding
import app.harvest.MapCategoryState
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

class PortalAdapter(val viewModel: MapCategoryState, val useFirstList: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PortalHolder(val binding: IconTextBaseBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortalHolder {
        return PortalHolder(
            IconTextBaseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PortalHolder) {
            with(viewModel) {
                // An empty portalItems or a null image shows the alert icon.
                val resId = if (items.size == 0) {
                    R.drawable.icon_alert
                } else {
                    // The image name is resolved to a drawable through MainActivity; a null name
                    // or a null id from that lookup also falls back to the alert icon.
                    val image = items[position].image
                    val drawableId = if (image != null) {
                        (activity as MainActivity).getDrawableResId(image)
                    } else null
                    drawableId ?: R.drawable.icon_alert
                }

                binding.leftIcon.setImageResource(resId)
                holder.binding.apply {
                    setVariable(3, viewModel)
                    setVariable(2, position)
                    // executePendingBindings applies the new variables now instead of on the next
                    // frame, so a recycled row does not briefly show the values of its earlier
                    // position.
                    executePendingBindings()

                    val rc = rightItemLayout
                    val lc = leftItemLayout
                    // Both halves are set on every bind, so a recycled row never keeps a
                    // visibility chosen for a different mode.
                    if (useFirstList) {
                        lc.visibility = View.GONE
                        rc.visibility = View.VISIBLE
                    } else {
                        lc.visibility = View.VISIBLE
                        rc.visibility = View.GONE
                    }
                }
            }
            // The listener keeps the position from bind time, not a later adapter position.
            itemView.setOnClickListener(PortalItemClickListener(position, this@PortalAdapter))
        }
    }

    /**
     * A null list in the chosen LiveData gives zero rows.
     */
    override fun getItemCount(): Int {
        return if (useFirstList) {
            viewModel.cacheFiles.value?.size ?: 0
        } else {
            viewModel.portalItems.value?.size ?: 0
        }
    }
}
