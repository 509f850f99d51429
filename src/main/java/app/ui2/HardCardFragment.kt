/*
 * Shows a customer spinner above a swipeable pager of hard cards, both driven by one
 * CustomerSelectionViewModel that is built in onCreateView from the app config and a lazily
 * created DataManager. The spinner lists only customers who own at least one hard card, and a
 * customer is preselected from the constructor argument, the licence defaults or the primary user.
 * The pager gets its FlipCards adapter in onCreateView. A page-change callback is attached only
 * between onResume and onPause and keeps a "Card n/m" counter in step with the visible page.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.binding.HardCardBaseBinding
import app.harvest.CustomerSelectionViewModel
import app.listeners.TaggedClickListener
import app.ui.CodeTableSpinnerAdapter
import app.ui.FlipCards
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.viewpager.ViewPagerController

/**
 * A null customerId means the default hard card's customer (set in the licence options), else the
 * primary user's, is preselected.
 */
class HardCardFragment(private val customerId: Int? = null) : Fragment() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    lateinit var binding : HardCardBaseBinding
    lateinit var viewModel: CustomerSelectionViewModel

    /**
     * Lazy, so requireContext() and the activity are read on first use, which is in onCreateView
     * after the fragment is attached.
     */
    private val dataManager : DataManager by lazy {
        DataManager(requireContext(), activity as MainActivity)
    }

    /**
     * Read from the current binding, so access must come after onCreateView has assigned it.
     */
    val hardCardPager: ViewPager2
        get() = binding.hardcardPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = HardCardBaseBinding.inflate(inflater, container, false)

        binding.backButton.setOnClickListener(TaggedClickListener(2, this))

        viewModel = CustomerSelectionViewModel(
            (activity as MainActivity).getAppConfigData(),
            dataManager
        )

        val context = requireContext()
        val adapter = CodeTableSpinnerAdapter(context)

        // Only customers with a non-empty hard-card list are kept, so positions in this list line
        // up one-for-one with the spinner adapter items set below.
        val customers = viewModel.customerProfiles
            .filter { it.getAllHardCards().isNotEmpty() }
            .map { it.customer }

        adapter.setItems(customers.map { it.toCodeTableValue() })

        binding.cidSelector.apply {
            this.adapter = adapter
        }

        // The target id is resolved in order: the explicit customerId, then the first account
        // flagged as default hard card, then the primary user. With customers [A, B, C] and B
        // flagged default, index is 1. If the target has no hard cards it is absent from the list,
        // and index is -1.
        val index = customers
            .indexOfFirst { it.customerId == (customerId ?: (dataManager.customerAccounts.customerList.firstOrNull { c -> c.isDefaultHardCard } ?: dataManager.getPrimaryUser())?.customerId) }
        binding.cidSelector.setSelection(
            if (index == -1) {
                DEFAULT_INDEX
            } else {
                index
            }
        )

        binding.cidSelector.onItemSelectedListener = CustomerSelectListener(adapter, this)

        // Observing with viewLifecycleOwner ties the observer to this view's lifetime, so a
        // recreated view does not leave a stale observer behind.
        viewModel.tags.observe(viewLifecycleOwner, Observer(WaypointInsertObserver(this)))

        hardCardPager.apply {
            this.adapter = FlipCards(viewModel)
            setPageTransformer(ViewPagerController.DepthPageTransformer())
        }

        return binding.root
    }

    override fun onStart() {
        (activity as MainActivity).apply {
            setNavVisible(false)

            drawerToggle.apply {
                isDrawerIndicatorEnabled = false
                val animate = false
                isDrawerSlideAnimationEnabled = animate
            }
        }

        super.onStart()
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position is zero-based, so the first of five cards reads "Card 1/5".
            val count = "Card ${position + 1}/${hardCardPager.adapter?.itemCount}"
            binding.countView.text = count
        }
    }

    override fun onResume() {
        // Registering here and unregistering in onPause keeps exactly one registration per resume
        // cycle, so repeated pause and resume does not stack duplicate callbacks.
        hardCardPager.registerOnPageChangeCallback(pageChangeListener)
        super.onResume()
    }

    override fun onPause() {
        hardCardPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onPause()
    }
}
