/*
 * Handles clicks for several unrelated screens through one listener, where the integer action
 * picks a branch and the untyped target and payload are cast to the types that branch expects.
 * Action 0 forwards the click to a captioned image card view. Action 1 opens a time picker, action
 * 2 switches the bird trail screen to its list, action 3 acts on a customer option chosen from a
 * bottom sheet, action 4 opens a licence view, and any other value switches a licence tab. The
 * creator must pair each action with matching target and payload types, or the cast throws a
 * ClassCastException when the view is clicked.
 */
package app.ui.listeners

import app.ui.CodeTableSpinnerAdapter
import app.ui2.GoOutdoorsLicenseViewFragment
import app.ui2.HarvestReportFragment
import android.os.Bundle
import app.ui.FormAdapter
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braze.models.cards.CaptionedImageCard
import com.braze.ui.widget.CaptionedImageCardView
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.BiometricPromptHelper
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.views.LicenseTabView
import com.iotb.gooutdoorsBHS.R
import app.ui2.BirdTrailLocationFragment
import app.ui2.CustomerViewBottomSheetDialogFragment
import app.ui2.DialogClickListener
import app.ui2.DialogClickListener2
import app.ui2.QrPageFragment
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.model2.Page
import com.google.firebase.crashlytics.FirebaseCrashlytics
import harvest.Analytics

/**
 * Click listener shared by several views; [action] picks the handler that runs
 * for the given [target] and [payload].
 */
class LicenseClickListener(val action: Int, val target: @JvmSuppressWildcards Any, val payload: @JvmSuppressWildcards Any) : View.OnClickListener {

	override fun onClick(view: View) {

		val action:Int = action
		
		val target:Any = target
		
		val payload:Any = payload
		
		// The else branch catches every action other than 0 to 4, including negative values.
		when(action) {

			0 -> {

				// The served card view handles its own click (its listener calls handleCardClick for the card).
				(target as CaptionedImageCardView).performClick()
			}
			
			1 -> {

				// The EditText is read from the Ref only at click time, so a value assigned to the
				// Ref after the listener was built is the one used.
				val editTextTime = payload as Ref.ObjectRef<*>
				
				FormAdapter.showTimePicker((editTextTime.element as EditText))
			}
			
			// The button styles are swapped so the list button is highlighted and the map button
			// is muted; then the list is shown and the map is hidden.
			2 -> {

				val fragment = target as BirdTrailLocationFragment
				
				val rootView = payload as Ref.ObjectRef<*>
				
				// show the location list, hide the map
				fragment.binding.primaryButton.setBackgroundResource(R.color.colorPrimary)
				
				val listBinding = fragment.binding
				
				val color: Int = fragment.resources.getColor(R.color.headerTextColor)
				
				listBinding.primaryButton.setTextColor(color)
				
				fragment.binding.secondaryButton.setBackgroundResource(R.color.headerTextColor)
				
				val mapBinding = fragment.binding
				
				val color1: Int = fragment.resources.getColor(R.color.colorPrimary)
				
				mapBinding.secondaryButton.setTextColor(color1)
				
				(rootView.element as View).findViewById<RecyclerView>(R.id.bird_trail_location_recycler).setVisibility(View.VISIBLE)
				
				(rootView.element as View).findViewById<FrameLayout>(R.id.info_mapView).setVisibility(View.GONE)
			}
			
			3 -> {

				val fragment = target as CustomerViewBottomSheetDialogFragment
				
				val option = payload as String
				
				// Options are matched by substring after lowercasing with Locale.ROOT, so matching
				// does not depend on the device language; the checks run in order and the first
				// match wins, so an option containing both "delete" and "primary" is treated as a
				// delete.
				val lowerOption = option.lowercase(Locale.ROOT)
				
				// The sheet is dismissed for every option, even one that matches none of the
				// branches below; in that case the dismissal is all that happens.
				fragment.dismiss()
				
				val customer = fragment.customer
				
				if (lowerOption.contains("delete")) {

					Analytics.logEvent("user_delete", fragment.requireContext())
					
					val listener = DialogClickListener(fragment, 0)
					
					fragment.showAlertDialog(
						"Are you sure?",
						"\"This will remove ${customer.firstName} ${customer.lastName} from the app and all their licenses from your device\"",
						"Yes",
						"No",
						listener
					)
				} else if (lowerOption.contains("change") && lowerOption.contains("name")) {

					val context = fragment.context
					
					val text = EditText(context)
					
					val params = LinearLayout.LayoutParams(-1, -1)
					
					text.setHint("Name")
					
					text.setLayoutParams(params)
					
					text.setTextColor(-16777216)
					
					text.setHintTextColor(-7829368)
					
					fragment.showAlertDialog(
						"Change License Name",
						posButton = "Submit",
						listener = DialogClickListener2(0, text, fragment),
						text = text
					)
				} else if (lowerOption.contains("qr") && lowerOption.contains("code")) {

					Analytics.logEvent("user_qrcode_tapped", fragment.requireContext())
					
					var code = customer.customerId.toString()
					
					val settings = fragment.session
					
					val licenseSettings = settings.goOutdoorsLicenseSettings
					
					// The customer id is scrambled only when license settings exist and
					// encryptQRCode is true; otherwise the QR page gets the plain id string.
					if (licenseSettings != null && licenseSettings.encryptQRCode) {

						fragment.context!!
						
						code = EncryptionService.scrambleCid(code, licenseSettings.encryptionFormat)
					}
					
					val page = Page()
					
					page.pageClass = "GoOutdoorsCustomerQRCodePage"
					
					page.type = 2
					
					val mainActivity = fragment.activity as MainActivity
					
					val name = "${customer.firstName} ${customer.lastName}"
					
					MainActivity.changeFragment(mainActivity, QrPageFragment(code, name), page)
				} else if (lowerOption.contains("primary")) {

					Analytics.logEvent("user_primary_tapped", fragment.context!!)
					
					val context = fragment.context!!
					
					val mainActivity = fragment.activity as MainActivity
					
					val biometricHelper = BiometricPromptHelper(context, mainActivity)
					
					(fragment.activity as MainActivity).dataManager.setPrimaryUser2(customer.customerId, null)
					
					if (biometricHelper.isBiometricAvailable()) {

						fragment.biometricCustomer = customer
						
						biometricHelper.showBiometricPrompt(fragment.callback, "Enable biometrics to quickly log into your Go Outdoors account next time!")
					} else {

						(fragment.activity as MainActivity).showAlertAndMaybeGoBack(
							"Primary User",
							"${customer.firstName} ${customer.lastName} has been set as the primary user.",
							false
						)
						
						// The Crashlytics user id is set only on this path, not when the biometric
						// prompt is shown.
						FirebaseCrashlytics.getInstance().setUserId(customer.customerId.toString())
					}
				} else if (lowerOption.contains("hard card")) {

					val customerId = customer.customerId
					
					val dataManager = fragment.dataManager
					
					val accounts = dataManager.customerAccounts
					
					// All hard card flags are cleared before the match is set. For example, with
					// customers A, B and C where B is the default, tapping C leaves only C flagged
					// and saves the list. If no customer matches, the cleared flags are not saved
					// and the message reports failure.
					for (account in accounts.customerList) {

						account.isDefaultHardCard = false
					}
					
					val match = accounts.customerList.firstOrNull { it.customerId == customerId }
					
					var updated = false
					
					if (match != null) {

						match.isDefaultHardCard = true
						
						updated = dataManager.saveCustomerAccounts(accounts)
					}
					
					fragment.showAlertDialog("Primary Hard Card Updated " + (if (updated) "Successfully" else "Unsuccessfully"))
				}
			}
			
			4 -> {

				val fragment = target as HarvestReportFragment
				
				val cidAdapter = payload as CodeTableSpinnerAdapter
				
				val mainActivity = fragment.activity as MainActivity
				
				// A selected id that is empty or not a number becomes null, and the Bundle then
				// gets no customerId key. For example, "123" becomes 123.
				val cid: Int? = cidAdapter.selectedId.toIntOrNull()
				
				// The licence view of the customer picked on the harvest form.
				val licenseView = GoOutdoorsLicenseViewFragment()
				licenseView.arguments = Bundle().apply { cid?.let { putInt("customerId", it) } }
				MainActivity.changeFragment(mainActivity, licenseView)
			}
			
			else -> {

				(target as LicenseTabView).onTabClicked((payload as TextView))
			}
		}
	}
}
