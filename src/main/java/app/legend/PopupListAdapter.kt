/*
 * Shows each attribute of an AttachmentListState as a row holding the attribute name and an
 * EditText with its value. Rows are addressed by position into the attributes map. Each bound
 * EditText gets an AttributeTextWatcher keyed by that attribute name, and fields accept edits only
 * when popupData.editable holds true.
 */
package app.legend

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentPopupListItemBinding
import app.maps.viewmodels.AttachmentListState
import app.util.clearTextWatchers

/**
 * [RecyclerView.Adapter] that displays the attributes of an [AttachmentListState] as editable rows.
 */
class PopupListAdapter(
    val popupData: AttachmentListState
) : RecyclerView.Adapter<PopupListAdapter.PopupViewHolder>() {

    /// inflate the binding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupViewHolder {
        return PopupViewHolder(
            FragmentPopupListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    override fun onBindViewHolder(holder: PopupViewHolder, position: Int) {
        // Runs before setText and before this row's watcher is attached, so any watcher that
        // clearTextWatchers removes does not observe the text set for this row.
        holder.contentEdit.clearTextWatchers()

        // Key and value come from separate lists of the same map at one index. For {"name"="Park",
        // "area"=null}, position 1 gives "area" and the text "null", which the check below shows
        // as an empty field.
        var attribute = popupData.attributes.keys.toList()[position]
        var value = "${popupData.attributes.values.toList()[position]}"

        // set view display
        holder.valueView.text = attribute
        // The string template turns a null value into "null", so null values show an empty field.
        if (value != "null")
        {
            holder.contentEdit.setText(value)
        }
        else
        {
            holder.contentEdit.setText("")
        }
        // A null editable value counts as false, which leaves the field disabled.
        holder.contentEdit.isEnabled = popupData.editable.value ?:false
        holder.contentEdit.addTextChangedListener(AttributeTextWatcher(this, attribute))

    }


    override fun getItemCount(): Int = popupData.attributes.size


    inner class PopupViewHolder(binding: FragmentPopupListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val contentEdit: EditText = binding.content
        val valueView: TextView = binding.itemNumber

        /**
         * Appends the current field text in quotes, for example "...'Park'".
         */
        override fun toString(): String {
            return super.toString() + " '" + contentEdit.text + "'"
        }
    }

}
