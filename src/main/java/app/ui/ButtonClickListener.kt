/*
 * Handles two kinds of button tap, picked by the constructor used and kept in mode. Mode 0 fills a
 * latitude field and a longitude field from MainActivity's last known location. Mode 1 finds the
 * page named by the list fragment's page buttonRedirect and asks MainActivity to switch to it. The
 * three untyped fields are cast back in onClick, so each constructor's arguments must match the
 * branch that reads them.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.model2.Page
import app.ui2.ListViewFragment
import com.talderix.gooutdoors.MainActivity

internal class ButtonClickListener : View.OnClickListener {

	private val mode: Int
	private val target: Any?
	private val extra: Any?
	private val callback: KeyEvent.Callback?

	constructor(target: Any, latTextField: EditText, longTextField: EditText) : super() {

		this.mode = 0
		this.target = target
		this.extra = latTextField
		this.callback = longTextField
	}

	constructor(target: List<*>?, listViewFragment: ListViewFragment?, eventListener: KeyEvent.Callback?) : super() {

		this.mode = 1
		this.target = target
		this.extra = listViewFragment
		this.callback = eventListener
	}

	override fun onClick(view: View) {

		when(mode) {

			0 -> {

				val fragment = target as FormAdapter
				val latTextField = extra as EditText
				val longTextField = callback as EditText

				val activity = fragment.formFragment.activity as MainActivity
				val location = activity.getLastKnownLocation()

				// With no known location both fields are left empty.
				latTextField.setText(location?.latitude?.toString() ?: "")
				longTextField.setText(location?.longitude?.toString() ?: "")
			}

			else -> {

				val pages = target as List<Page>?
				val listViewFragment = extra as ListViewFragment?
				val eventListener = callback as MainActivity

				// The first page whose name equals the redirect wins, and with no match nothing
				// happens.
				val page:Page? = pages?.find { it.name == listViewFragment?.page?.buttonRedirect }

				if (page != null) {

					eventListener.changePage(page = page)
				}
			}
		}
	}
}
