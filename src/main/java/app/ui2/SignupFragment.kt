/*
 * Builds the sign-up screen from the app config held by the host MainActivity. onCreate stores the
 * config, and onCreateView reads it to label the sync-profile and continue-as-guest buttons. It
 * then finds the home and license pages by their pageClass and gives each button a listener that
 * carries one of those pages. Finally it sets the background image, or a plain color when no
 * drawable is found.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.model2.Config
import app.ui.listeners.TextAnnouncementClickListener
import app.listeners.ViewClickHandler
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

class SignupFragment : Fragment() {

    companion object {
        const val INITIAL = 0
    }
    lateinit var config: Config

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainActivity = activity as MainActivity
        config = mainActivity.getAppConfigData()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_signup_page, container, false)
        val syncProfileButton = v.findViewById<Button>(R.id.signup_syncprofile_button)
        val continueGuestButton = v.findViewById<Button>(R.id.signup_continueguest_button)

        syncProfileButton.text = config.generalSettings.signinSyncProfileText
        continueGuestButton.text = config.generalSettings.continueButtonText

        // firstOrNull yields null when pages is null or no entry has this pageClass, and that null
        // is passed to the listener as it is.
        val homePage = config.pages?.firstOrNull { it.pageClass == "GoOutdoorsHomePage" }
        val licensePage = config.pages?.firstOrNull { it.pageClass == "GoOutdoorsLicensePage" }

        continueGuestButton.setOnClickListener(TextAnnouncementClickListener(2, homePage,this))
        syncProfileButton.setOnClickListener(ViewClickHandler(2, licensePage ,this))

        // A result of 0 is treated as no drawable, so the else branch paints the neutral color
        // instead of an image.
        val toUse = (activity as MainActivity).getDrawableResId("bg_home")
        if (toUse != 0) {
            v.findViewById<ImageView>((R.id.bg_image_view)).setImageResource(toUse)
        } else {
            // The color is resolved against a new theme created from resources, not the activity's
            // theme.
            v.findViewById<ImageView>((R.id.bg_image_view)).setBackgroundColor(resources.getColor(R.color.colorNeutral, resources.newTheme()))
        }

        return v
    }


}
