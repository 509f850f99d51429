package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleTextBinding
import app.harvest.CustomerViewModel
import app.model2.CustomerProfile
import com.iotb.gooutdoorsBHS.R

/**
 * RecyclerView adapter for displaying a vertical list of customer profiles.
 *
 * Each item is inflated from the item_customer_list layout, its title text
 * uses the view model's font, and a tap on the item is handled by the
 * view model.
 *
 * Items animate in with a fade effect in [onBindViewHolder].
 *
 * @property viewModel Provides the [CustomerViewModel] for binding and click callbacks.
 */
class CustomerListAdapter(
    val viewModel: CustomerViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Duration of the fade-in animation for each item, in milliseconds. */
    private val animationDuration = 1000L

    /** The list of customer profiles to display. Empty until set from outside. */
    var items = emptyList<CustomerProfile>()

    /**
     * Wraps the item view and its data binding for accessing bound variables.
     *
     * @property binding The binding for the customer list item layout.
     */
    class CustomerListHolder(val binding: TitleTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // false leaves attaching to RecyclerView; the parent only resolves layout params.
        val binding = DataBindingUtil.inflate<TitleTextBinding>(
            layoutInflater,
            R.layout.item_customer_list,
            parent,
            false
        )
        return CustomerListHolder(binding)
    }

    /**
     * Assigning a new list to items does not notify RecyclerView; a notify call is needed after
     * replacing it.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Binds the customer view model at [position] to the view holder.
     *
     * Applies the view model's font to the title, binds the variables and
     * sets a click listener on the item view that opens the customer's details.
     *
     * Each bound item triggers a fade-in animation via [AlphaAnimation].
     *
     * @param holder The ViewHolder to bind.
     * @param position Index into the items list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderBinding = holder as CustomerListHolder
        // Set on every bind so each recycled holder gets the view model's current font.
        holderBinding.binding.titleView.typeface = viewModel.typeface
        // Data-binding variable ids: 3 receives the view model, 2 the item position
        holderBinding.binding.setVariable(3, viewModel)
        holderBinding.binding.setVariable(2, position)
        holderBinding.binding.executePendingBindings()

        // Configure click to open the selected customer's profile
        holder.itemView.setOnClickListener {
            // The listener captures position from this bind and is replaced when the holder is
            // rebound. The customer comes from viewModel.getCustomer, not from items.
            val customer = viewModel.getCustomerAt(position)
            viewModel.viewCustomerDetails(customer)
        }

        // Animate this item in
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = animationDuration
        // Runs on every bind, so recycled items fade in again while scrolling.
        holder.itemView.startAnimation(fadeIn)
    }
}
