package app.ui.listeners

import app.ui.WmaEventAdapter
import app.ui.FormAdapter
import app.ui.PermitAdapter
import android.util.Log
import android.view.View
import com.braze.models.cards.BannerImageCard
import com.braze.ui.widget.BannerImageCardView
import com.sytenix.data.Attachment
import legend.LegendAdapter
import app.model2.WMAEvent
import app.model2.FormQuestion
import app.model2.HuntApplication

/**
 * Click listener shared by several views; [action] picks the handler that runs
 * for the given [target] and [payload].
 */
class BannerCardClickListener(val action: Int, val target: @JvmSuppressWildcards Any, val payload: @JvmSuppressWildcards Any) : View.OnClickListener {

	override fun onClick(view: View) {

		val action:Int = action
		
		val target:Any = target
		
		val payload:Any = payload
		
		// Each branch casts target and payload to the types it expects. Any action other than 0 to
		// 3 goes to the last branch, which needs a LegendAdapter and an Attachment.
		when(action) {

			0 -> {

				// The served card view handles its own click (its listener calls handleCardClick for the card).
				(target as BannerImageCardView).performClick()
			}
			
			1 -> {

				(target as PermitAdapter).viewModel.selectedHarvest.setValue((payload as HuntApplication))
			}
			
			2 -> {

				val adapter = target as FormAdapter
				
				val question = payload as FormQuestion
				
				val alias = question.alias.toString()
				
				val viewModel = adapter.viewModel
				
				// The alias is set before the picker launches, so it is already in place when any
				// picked image comes back.
				viewModel.uploadAlias = alias
				
				Log.i("FormAdapter", "questionImageUploadAlias: " + question.alias)
				
				adapter.formFragment.cameraGalleryPicker.launch()
			}
			
			3 -> {

				(target as WmaEventAdapter).viewModel.selectedEvent.setValue((payload as WMAEvent))
			}
			
			else -> {

				(target as LegendAdapter).viewModel.selectedAttachment.setValue((payload as Attachment))
			}
		}
	}
}
