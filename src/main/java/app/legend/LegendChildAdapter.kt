package app.legend

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding as ItemLegendChildViewBinding
import com.sytenix.mapping.layers.LegendInfo
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/// the child adapter takes in a list of LegendInfos and unpacks them
class LegendChildAdapter (private val legendInfos: List<LegendInfo>) : RecyclerView.Adapter<LegendChildAdapter.ChildViewHolder>() {

    /// inflate the binding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val binding = ItemLegendChildViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    /// bind the content
    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        // data reference
        val itemList = legendInfos

        // load the symbol swatch, blocking until it is created
        var bitmapDrawable: BitmapDrawable? = null
        // Blocks the binding thread until the swatch exists, so the row never shows a placeholder.
        // A null symbol or a failed createSwatch leaves the drawable null.
        runBlocking(Dispatchers.IO) {
            val symbol = itemList[position].symbol
            bitmapDrawable = symbol?.createSwatch(12.0f)?.getOrNull()
        }

        // initialize image and text
        with(holder.binding) {
            // The swatch is already created when this runs, so a null drawable reaches Glide
            // directly.
            Glide.with(root).load(bitmapDrawable).into(icon)
            label.text = itemList[position].name
            label.setTextColor(Color.BLACK)
            executePendingBindings()
        }
    }

    /// returns the length of the legendInfos
    override fun getItemCount(): Int = legendInfos.size

    /// Actual data binding viewholder item
    class ChildViewHolder(val binding: ItemLegendChildViewBinding) : RecyclerView.ViewHolder(binding.root)



}
