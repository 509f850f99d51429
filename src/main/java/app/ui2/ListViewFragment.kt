/*
 * Builds a scrolling list page inside MainActivity. It picks which Page to show, loads that page's
 * background image, and sets up or hides the action button. It then passes the page to
 * FormViewModel2, whose adapter fills the RecyclerView. The page comes from the activity's
 * currentPage, or by name from the app config when the current page has no list items. When
 * formData gets a non-null Page, the observer clears it and asks the activity to change to it. Any
 * exception during setup is logged, and the layout is still returned.
 */
package app.ui2

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerBaseBinding2
import app.harvest.FormViewModel2
import app.model2.ListItem
import app.model2.Page
import app.ui.ButtonClickListener
import com.talderix.gooutdoors.MainActivity
import com.bumptech.glide.Glide
import com.iotb.gooutdoorsBHS.R

class ListViewFragment : Fragment() {
    private lateinit var viewModel: FormViewModel2
    private lateinit var binding: RecyclerBaseBinding2
    var page: Page? = null
    /**
     * The itemView argument replaces this default; Bundle.getInt returns 0 when that key is
     * missing.
     */
    private var layoutRes = R.layout.item_list_view
    private var pageName: String? = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (arguments != null) {
            layoutRes = requireArguments().getInt("itemView")
            pageName = requireArguments().getString("pageName")
        }
        val m = activity as MainActivity
        val pages = m.getAppConfigData().pages
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_view, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        m.setNavVisible(true)
        try {
            // currentPage!! throws when there is no current page; the catch below logs it, and
            // everything after is skipped.
            page = m.currentPage!!
            // The name lookup runs only when the current page has no listItems. The first config
            // page with a matching name is used, and if none matches, page becomes null.
            if (page?.listItems == null && pageName != null && pages != null) {
                page = pages.firstOrNull {
                    it.name == pageName
                }
            }
            if (page == null) {
                binding.actionButton.visibility = View.GONE
                Log.e("ListViewFrag", "Page is Null, page name supposed to be $pageName")
            }
            //set background image
            val resId = m.getDrawableResId(page?.backgroundImage)
            // Zero is treated as "no image", so the icon view gets the neutral colour instead of a
            // picture.
            if (resId != 0) {
                Glide.with(m).load(resId)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .into(binding.iconView)
            } else {

                binding.iconView.setBackgroundColor(
                    resources.getColor(
                        R.color.colorNeutral, resources.newTheme()
                    )
                )
            }
            if (page?.pageClass != "GoOutdoorsToolboxPage") {
                binding.actionButton.text = page?.buttonLabel
                binding.actionButton.setOnClickListener(ButtonClickListener(pages, this, m))
            } else {
                binding.actionButton.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.text = page?.title
            }
            // see if the back button will let them go back to the home page
            val appConfig = m.getAppConfigData()
            // A page whose type is not 1, including a null page, is replaced by the nearest type-1
            // page in the activity's stack. If the stack has no such page, the activity navigates
            // to the GoOutdoorsHomePage config entry. This happens after the button label is set,
            // so the label still comes from the page picked first. Toolbox pages skip this step.
            if (page?.type != 1) {
                if (page?.pageClass != "GoOutdoorsToolboxPage") {
                    val navigationPage =
                        m.pageStack.lastOrNull {
                            it!!.type == 1
                        }
                    if (navigationPage == null) {
                        val thePage = appConfig.pages!!.firstOrNull { it.pageClass == "GoOutdoorsHomePage" }!!
                        m.changePage(thePage)
                    } else {
                        page = navigationPage
                    }
                }
            }
            val fa_typeface = Typeface.createFromAsset(requireContext().assets, "fa_light.ttf")
            val icons: ArrayList<Int> = arrayListOf()
            val labels: ArrayList<String?> = arrayListOf()

            // icons only gets entries for items that have an icon, while labels gets one entry per
            // item (the icon value, which may be null). Only labels is handed to the view model.
            for (item: ListItem in page?.listItems ?: listOf()) {
                if (item.icon != null) {
                    icons.add(m.getDrawableResId(item.icon))
                }
                labels.add(item.icon)
            }
            // page!! throws here if no page was found, and the catch ends setup.
            viewModel = FormViewModel2(page!!, appConfig, layoutRes)
            viewModel.typeface = fa_typeface
            viewModel.labels = labels
            viewModel.filterListItems(m.dataManager)
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = viewModel.adapter
            // formData is reset to null before changePage, so a LiveData redelivery of the last
            // value to a new observer does not navigate a second time.
            viewModel.formData.observe(viewLifecycleOwner, Observer<Page?> { page ->
                page?.let {
                    viewModel.formData.setValue(null)
                    m.changePage(it)
                }
            })

        } catch (e: Exception) {
            Log.e("ListViewFragment", "Error in OnCreate :\n ${e.stackTraceToString()}")
        }

        return binding.root
    }
}
