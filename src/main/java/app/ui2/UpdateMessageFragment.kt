/*
 * Shows the update message screen. It reads the app config from MainActivity, hides navigation,
 * fills the message text from the config's general settings and gives the button a
 * TaggedClickListener with tag 7.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.listeners.TaggedClickListener
import app.model2.Config
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

/**
 * The update message fragment
 */
class UpdateMessageFragment : Fragment() {
    /**
     * Because config is lateinit, reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: Config

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The plain cast throws if the host activity is not a MainActivity.
        config = (activity as MainActivity).getAppConfigData()
        (activity as MainActivity?)!!.setNavVisible(false)

        val v: View = inflater.inflate(R.layout.fragment_update_message_page, container, false)

        val messageText = v.findViewById<TextView>(R.id.updatePageMessage)
        messageText.text = config.generalSettings.forceUpdateMessage

        val googlePlayButton = v.findViewById<Button>(R.id.navigateGooglePlayButton)
        googlePlayButton.setOnClickListener(
            TaggedClickListener(7, this)
        )

        return v
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
