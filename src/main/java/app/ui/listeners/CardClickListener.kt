package app.ui.listeners

import app.ui.EnotchTagAdapter
import app.ui.FormAdapter
import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braze.models.cards.ShortNewsCard
import com.braze.ui.widget.ShortNewsCardView
import com.talderix.gooutdoors.views.LicenseTabView
import com.iotb.gooutdoorsBHS.R
import app.ui2.BirdTrailLocationFragment
import kotlin.jvm.internal.Ref
import app.model2.FormQuestion
import app.model2.HarvestTag
import app.offline.OfflineMapHelper

/**
 * Click listener shared by several views; [action] picks the handler that runs
 * for the given [target] and [payload].
 */
class CardClickListener(val action: Int, val target: @JvmSuppressWildcards Any, val payload: @JvmSuppressWildcards Any) : View.OnClickListener {

	override fun onClick(view: View) {

		val action:Int = action
		
		val target:Any = target
		
		val payload:Any = payload
		
		// Each branch casts target and payload to its own types. Any action other than 0 to 4 goes
		// to the last branch, which needs a LicenseTabView and a TextView.
		when(action) {

			0 -> {

				// The served card view handles its own click (its listener calls handleCardClick for the card).
				(target as ShortNewsCardView).performClick()
			}
			
			1 -> {

				val adapter = target as FormAdapter
				
				val question = payload as FormQuestion
				
				val linkURL = question.linkURL
				
				val viewModel = adapter.viewModel
				
				viewModel.textState.setValue(linkURL)
			}
			
			2 -> {

				(target as EnotchTagAdapter).viewModel.selectedTag.setValue((payload as HarvestTag))
			}
			
			3 -> {

				val fragment = target as BirdTrailLocationFragment
				
				// The root view is read from the Ref.ObjectRef's element at click time, as in
				// LicenseClickListener's list branch, which does the same steps with the colours
				// swapped.
				val rootView = payload as Ref.ObjectRef<*>
				
				// show the map, hide the location list
				fragment.binding.secondaryButton.setBackgroundResource(R.color.colorPrimary)
				
				val mapBinding = fragment.binding
				
				val color: Int = fragment.resources.getColor(R.color.headerTextColor)
				
				mapBinding.secondaryButton.setTextColor(color)
				
				fragment.binding.primaryButton.setBackgroundResource(R.color.headerTextColor)
				
				val listBinding = fragment.binding
				
				val color1: Int = fragment.resources.getColor(R.color.colorPrimary)
				
				listBinding.primaryButton.setTextColor(color1)
				
				(rootView.element as View).findViewById<RecyclerView>(R.id.bird_trail_location_recycler).setVisibility(View.GONE)
				
				(rootView.element as View).findViewById<FrameLayout>(R.id.info_mapView).setVisibility(View.VISIBLE)
			}
			
			4 -> {

				val dialog = target as Dialog
				
				val helper = payload as OfflineMapHelper
				
				Log.e("cancel", "s")
				
				// Cancelling closes the dialog, then sets isDownloading to false on the helper's
				// view model.
				dialog.dismiss()
				
				helper.viewModel.isDownloading.setValue(false)
			}
			
			else -> {

				(target as LicenseTabView).onTabClicked((payload as TextView))
			}
		}
	}
}
