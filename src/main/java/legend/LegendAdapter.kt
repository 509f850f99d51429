/*
 * Turns the attachments held by the view model into rows, each showing an image and some text.
 * Both the row count and each bind read viewModel.attachments directly, so the list and the
 * adapter always agree on their source. All rows look the same: a black label holding the
 * attachment's name and the delete icon.
 */
package legend

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import app.maps.viewmodels.AttachmentListState
import app.ui.listeners.BannerCardClickListener
import com.iotb.gooutdoorsBHS.R

/** Lists the attachments of the identified feature; tapping one selects it for deletion. */
class LegendAdapter(val viewModel: AttachmentListState) : RecyclerView.Adapter<LegendAdapter.AttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder =
        AttachmentViewHolder(ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Each row gets a click listener built with kind 4, this adapter and that row's attachment, so
     * the listener decides what a tap does, not the holder.
     */
    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = viewModel.attachments[position]
        with(holder.binding) {
            label.text = attachment.name
            label.setTextColor(Color.BLACK)
            icon.setImageResource(R.drawable.icon_delete)
            root.setOnClickListener(BannerCardClickListener(4, this@LegendAdapter, attachment))
        }
    }

    /**
     * The count comes from the same list that onBindViewHolder indexes, so each bound position
     * falls inside it.
     */
    override fun getItemCount(): Int = viewModel.attachments.size

    class AttachmentViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
}
