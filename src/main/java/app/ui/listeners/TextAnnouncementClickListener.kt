package app.ui.listeners

import android.view.View
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.widget.TextAnnouncementCardView
import com.talderix.gooutdoors.MainActivity
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.QrPageFragment
import app.ui2.SignupFragment
import kotlin.jvm.internal.Ref
import app.model2.Page

/**
 * Click listener shared by several views; [action] picks the handler that runs
 * for the given [target] and [payload].
 */
class TextAnnouncementClickListener(val action: Int, val target: @JvmSuppressWildcards Any?, val payload: @JvmSuppressWildcards Any) : View.OnClickListener {

	override fun onClick(view: View) {

		val action:Int = action
		
		val target:Any? = target
		
		val payload:Any = payload
		
		when(action) {

			0 -> {

				// The served card view handles its own click (its listener calls handleCardClick for the card).
				(target as TextAnnouncementCardView).performClick()
			}
			
			1 -> {

				val fragment = target as GoOutdoorsLicenseViewFragment
				
				// The QR code string is read from element at click time.
				val cid = payload as Ref.ObjectRef<*>
				
				val dataManager = fragment.dataManager
				
				val customer = dataManager.findCustomerById(fragment.customerId)
				
				val page = Page()
				
				page.pageClass = "GoOutdoorsCustomerQRCodePage"
				
				page.type = 2
				
				val mainActivity = fragment.activity as MainActivity
				
				// If no customer matches customerId, the nulls go into the template and the name
				// shows as "null null".
				mainActivity.changeFragment(
					QrPageFragment((cid.element as String), "${customer?.firstName} ${customer?.lastName}"),
					page
				)
			}
			
			else -> {

				val homepage = target as Page?
				
				val fragment = payload as SignupFragment
				
				// Without a home page the click does nothing.
				if (homepage != null) {

					(fragment.activity as MainActivity).changePage(homepage)
				}
			}
		}
	}
}
