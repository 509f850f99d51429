/*
 * Binds each key date row through data binding and passes only the shared KeyDatesViewModel and
 * the row position, so the item layout reads its own values. The row count is
 * viewModel.items.size.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.harvest.KeyDatesViewModel
import com.iotb.gooutdoorsBHS.R

class KeyDateAdapter(
    private val viewModel: KeyDatesViewModel
) : RecyclerView.Adapter<KeyDateAdapter.KeyDateHolder>() {
    class KeyDateHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    @Override
    override fun getItemCount(): Int {
        return viewModel.items.size
    }

    @Override
    override fun onBindViewHolder(holder: KeyDateHolder, position: Int) {
        val binding = holder.binding
        // binding variable ids: 3 holds the view model, 2 the position
        binding.setVariable(3, viewModel)
        binding.setVariable(2, position)
        // Applies the new variables at once rather than on the next frame, so a recycled row does
        // not briefly show the previous position's data.
        binding.executePendingBindings()
    }


    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyDateHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflate the view with data binding
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_key_date_data, parent, false)
        return KeyDateHolder(binding)
    }
}
