/*
 * Shows the bird trail entry page. onCreate copies the bird trail settings from the host
 * MainActivity's config, so it must run before onCreateView reads birdTrailData. onCreateView
 * inflates the selection layout and fills the summary text and the single button's label from
 * those settings. It then hands that button's clicks to a ClickRouter built with this fragment.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.model2.BirdTrailSettings
import app.listeners.ClickRouter
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

class BirdTrailSelectionFragment : Fragment() {

    companion object {
        const val INITIAL = 0
    }

    lateinit var birdTrailData: BirdTrailSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainActivity = activity as MainActivity
        mainActivity.getAppConfigData().let {
            birdTrailData = it.birdTrailSettings
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_bird_trail_selection_page, container, false)

        // Main text of the page.
        val text = v.findViewById<TextView>(R.id.birdSummary)
        text.text = birdTrailData.homePageText

        // The button is held through its TextView supertype because only its text is set; the same
        // view is looked up again below to attach the listener.
        val bts: TextView = v.findViewById<Button>(R.id.colonialCoastButton)
        bts.text = birdTrailData.homePageButtonText

        v.findViewById<Button>(R.id.colonialCoastButton).setOnClickListener(
            ClickRouter(2, this)
        )

        return v
    }
}
