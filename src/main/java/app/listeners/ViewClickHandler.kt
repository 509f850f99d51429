/*
 * Click listener that chooses its action by the type code given at construction, casting target
 * and data to the classes that branch needs. Type 0 puts the MainActivity into hard-card mode for
 * a position, and type 1 starts an ACTION_VIEW intent for a bird's link. Any other type moves to a
 * page through the SignupFragment's activity.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import app.model2.Bird
import app.model2.Page
import app.ui.BirdListAdapter
import app.ui2.SignupFragment
import com.talderix.gooutdoors.MainActivity

class ViewClickHandler(val type: Int, val target: Any?, val data: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Type 0 expects a MainActivity and an Int? position, type 1 a Bird and a BirdListAdapter,
        // and any other type a Page? and a SignupFragment.
        when (type) {
            0 -> {
                val mainActivity = target as MainActivity
                val position = data as Int?
                MainActivity.defaultFlag
                MainActivity.setHardCardMode(mainActivity, position, true)
            }

            1 -> {
                target as Bird
                val birdListAdapter = data as BirdListAdapter
                val intent = Intent(Intent.ACTION_VIEW)
                val birdLink = target.audubonLink
                // A null or empty audubonLink falls back to the adapter's guideUrl.
                if (birdLink.isNullOrEmpty()) {
                    intent.data = Uri.parse(birdListAdapter.guideUrl)
                } else {
                    intent.data = Uri.parse(target.audubonLink)
                }
                // NEW_TASK lets startActivity run from the adapter's context even when that
                // context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                birdListAdapter.context.startActivity(intent)
            }

            else -> {
                data as SignupFragment
                SignupFragment.INITIAL
                // When the page is null, the click does nothing.
                val page2 = target as Page?
                if (page2 != null) {
                    val mainActivity2 = data.activity as MainActivity
                    MainActivity.changePage(mainActivity2, page2)
                }
                return
            }
        }
    }
}
