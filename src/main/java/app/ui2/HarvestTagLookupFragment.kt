/*
 * Builds the harvest tag lookup screen: a customer spinner filled from the activity's data
 * manager, a tag number field, and lookup and history buttons. The spinner listener keeps
 * customerIndex in step with the chosen customer, and the two buttons get ClickHandler and
 * ClickRouter objects that hold this fragment.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.listeners.ClickHandler
import app.listeners.ClickRouter
import app.ui.CodeTableSpinnerAdapter
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.iotb.gooutdoorsBHS.R

class HarvestTagLookupFragment : Fragment() {
    lateinit var tagNumberField : EditText
    /**
     * Holds the adapter's id for the chosen customer, not the spinner position, and stays at
     * DEFAULT_SELECTION until a selection is reported.
     */
    var customerIndex : Int = DEFAULT_SELECTION
    lateinit var  dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to be set here because onCreateView reads customerAccounts from it. The cast
        // throws if the host activity is not a MainActivity.
        dataManager = (activity as MainActivity).getOrCreateDataManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_harvest_tag_lookup_page, container, false)
        val spinner = root.findViewById<Spinner>(R.id.tagLookupCustomerSpinner)
        val adapter = CodeTableSpinnerAdapter(context!!)
        adapter.setItems(dataManager.customerAccounts.toListCodeTable())
        spinner.adapter = adapter
        // Opens the spinner on whatever row the adapter already reports as selected.
        spinner.setSelection(adapter.selectedPosition)
        tagNumberField = root.findViewById(R.id.lookupHarvestTagNumber)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // The adapter's position is updated before selectedId is read for customerIndex.
                adapter.selectedPosition = i
                customerIndex = adapter.selectedId.toInt()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val lookupButton =  root.findViewById<Button>(R.id.lookupHarvestTagButton)
        lookupButton.setOnClickListener ( ClickHandler ( 6, this) )

        val historyButton = root.findViewById<Button>(R.id.harvestHistoryButton)
        historyButton.setOnClickListener (ClickRouter ( 7, this))

        return root
    }

    companion object {
        const val DEFAULT_SELECTION: Int = 0
    }
}
