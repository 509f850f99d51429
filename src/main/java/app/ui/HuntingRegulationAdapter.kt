/*
 * Lists the hunting regulation documents in the view model's regulationsData and chooses a remote
 * or a stored source for each row from loadingFlag. When loadingFlag is false, the cover comes
 * from the regulation docs URL and a check of the cache directory picks which of two icons shows.
 * Otherwise the cover and the PDF are read from local paths and the second icon always shows. Icon
 * taps go to RegulationClickListener and ClickHandler, and a row tap opens PdfPreviewFragment
 * through MainActivity.changePage.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import app.model2.Page
import app.ui2.PdfPreviewFragment
import com.talderix.gooutdoors.MainActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchItemBinding
import app.harvest.HuntingRegulationsViewModel
import com.bumptech.glide.Glide
import com.iotb.gooutdoorsBHS.R
import java.io.File

class HuntingRegulationAdapter(
    private val viewModel: HuntingRegulationsViewModel
) : RecyclerView.Adapter<HuntingRegulationAdapter.HuntingRegulationHolder>() {
    class HuntingRegulationHolder(
        val binding: SearchItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    @Override
    override fun getItemCount(): Int {
        /**
         * A null LiveData value shows zero rows.
         */
        val items = viewModel.regulationsData.value
        return if (items == null) { 0 } else { items.size }
    }

    @Override
    override fun onBindViewHolder(holder: HuntingRegulationAdapter.HuntingRegulationHolder, position: Int) {
        val binding = holder.binding
        // binding variable ids: 3 holds the view model, 2 the position
        binding.setVariable(3, viewModel)

        val vm = viewModel
        val item = vm.regulationsData.value!![position]
        // apiLoading is true only when loadingFlag equals false, and it selects the remote branch
        // below.
        val apiLoading = vm.loadingFlag == false
        val images = vm.regulationsData
        val coverImage: ImageView = binding.firstImage
        val root_view: View = binding.root
        val nationPg: ImageView = binding.secondImage
        val statePg: ImageView = binding.thirdImage


        if (apiLoading) { //pulling website resource
            val caption = root_view.context.getString(R.string.regulationDocsUrl)
            // The URL is the string resource with CoverImage appended, so CoverImage must be a
            // path relative to that base.
            val imageUrl = caption + item.CoverImage

            Glide.with(root_view)
                .asBitmap()
                .load(imageUrl)
                .into(coverImage)

            val title = images.value!![position].Title
            // A title such as "Deer Season Guide" maps to the cache folder
            // regulations/Deer_Season_Guide.
            val regulationTitle = title.replace(" ", "_")
            var documentDir: File = File(vm.context?.externalCacheDir,"regulations/$regulationTitle")

            // The folder counts as downloaded only when it holds more than one file. With one file
            // or none, the third image still shows.
            if (documentDir.exists() && documentDir.listFiles()?.size!! > 1) {
                statePg.setVisibility(View.GONE)
                nationPg.setVisibility(View.VISIBLE)
            } else {
                statePg.setVisibility(View.VISIBLE)
                nationPg.setVisibility(View.GONE)}

        } else { //pulling storage resource
            //just using simple glide since it's already downloaded but still could be absent
            val relPath = images.value!![position].CoverImage
            val absPath = File(relPath)

            Glide.with(binding.getRoot() )
                .asBitmap()
                .load(absPath)
                .into(coverImage)
            statePg.setVisibility(View.GONE)
            nationPg.setVisibility(View.VISIBLE)

        }

        // The third image goes to RegulationClickListener with code 0 and the second to
        // ClickHandler with code 2, and both get this row's position.
        statePg.setOnClickListener(RegulationClickListener(position, 0, viewModel))
        nationPg.setOnClickListener(ClickHandler(position, 2, viewModel))

        binding.setVariable(2, position)
        binding.executePendingBindings()

        // The position is the one captured when the row was bound. The path argument follows the
        // cover logic: remote rows get the base URL plus FileName, and stored rows pass FileName
        // unchanged. The context must be a MainActivity, or the cast throws.
        holder.itemView.setOnClickListener { view ->
            // The app has no navigation graph: the PDF page opens through changePage, like the
            // regulation detail page does. Downloaded rows hold the local PDF path.
            val item = viewModel.regulationsData.value?.get(position)!!
            val page = Page("PdfDetailPage", item.Title).apply { name = "PdfDetailPage"; type = 2 }
            val fragment = PdfPreviewFragment().apply { arguments = Bundle().apply { putString("path", if (viewModel.loadingFlag == false) view.context.getString(R.string.regulationDocsUrl) + item.FileName else item.FileName) } }
            (view.context as MainActivity).changePage(page, fragment)
        }
    }


    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HuntingRegulationAdapter.HuntingRegulationHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflate the view with data binding
        val binding: SearchItemBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_hunting_regulation_view,
            parent,
            false
        )
        return HuntingRegulationHolder(binding)
    }
}
