package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.InfoBaseBinding
import app.binding.TwoTextBinding
import app.harvest.FormViewModel2
import app.model2.ListItem
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities

/**
 * Drives a list whose row layout is given by layout_id, so one adapter serves several layouts, and
 * takes its rows from viewModel.form.listItems. Every row gets the view model and its position as
 * binding variables, a ClickHandler and a fade-in. The toolbox and list layouts also get the view
 * model's typeface, and toolbox rows show an icon label built from viewModel.labels.
 */
class LayoutListAdapter(private val layout_id: Int, val viewModel: FormViewModel2) :
    RecyclerView.Adapter<LayoutListAdapter.LayoutListHolder>() {
    /**
     * Length of the fade-in, in milliseconds.
     */
    private val animationDuration: Long = 1000
    class LayoutListHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * listItems must be set before the adapter is attached, because the !! throws on null.
         */
        return viewModel.form.listItems!!.size

    }

    override fun onBindViewHolder(holder: LayoutListHolder, position: Int) {
        val viewModel: FormViewModel2 = viewModel

        val itemList: List<ListItem?> = viewModel.form.listItems!!
        val currentItem: ListItem? = itemList[position]
        val binding = holder.binding

        var iconLabel: String = ""
        if (layout_id == R.layout.item_toolbox_view && binding is InfoBaseBinding) {

            binding.valueView.typeface = viewModel.typeface

            MutableLiveData<Boolean>().value = false

            val icons: MutableList<String?> = viewModel.labels
            // Out-of-range or null labels fall back to an empty string. For example, with three
            // labels, position 5 passes "" to getIconLabel.
            var label2 = if (!icons.isEmpty() && position >= 0 && position <= icons.lastIndex && icons[position] != null) {
                icons[position]!!
            } else {
                ""
            }
            iconLabel = Utilities.getIconLabel(binding.root.context, label2)
            binding.valueView.text = iconLabel }

        if (layout_id == R.layout.item_list_view && binding is TwoTextBinding) binding.titleText.typeface = viewModel.typeface

        // binding variable ids: 3 holds the view model, 2 the position
        binding.setVariable(3, viewModel)
        binding.setVariable(2, position)
        binding.executePendingBindings()

        holder.itemView.setOnClickListener(ClickHandler(position, this, 1))
        // The fade runs on every bind, so rows recycled while scrolling also fade in from
        // transparent over one second.
        val fadeIn: Animation = AlphaAnimation(0f, 1f)
        fadeIn.setDuration(animationDuration)
        holder.itemView.startAnimation(fadeIn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutListHolder {
        // Inflate the view using data binding
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            layout_id,
            parent,
            false
        )
        return LayoutListAdapter.LayoutListHolder(binding)
    }
}
