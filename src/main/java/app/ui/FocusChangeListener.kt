/*
 * Reacts to focus changes in one of three ways, picked by the constructor used and stored in mode:
 * opening a Spinner, opening a SolarLunarPageFragment's date picker, or refreshing a ScaleTarget.
 */
package app.ui

import android.view.View
import android.widget.Spinner
import app.ui2.SolarLunarPageFragment
import app.widget.ScaleTarget

internal class FocusChangeListener : View.OnFocusChangeListener {

	private val mode: Int
	private val target: Any

	constructor(target: Spinner) : super() {

		this.mode = 0
		this.target = target
	}

	constructor(target: SolarLunarPageFragment) : super() {

		this.mode = 1
		this.target = target
	}

	constructor(target: ScaleTarget) : super() {

		this.mode = 2
		this.target = target
	}

	override fun onFocusChange(v: View?, hasFocus: Boolean) {

		when(mode) {

			0 -> {

				val dropDownLabel = target as Spinner

				if(hasFocus) { dropDownLabel.performClick() }
			}

			1 -> {

				val fragment = target as SolarLunarPageFragment

				if(hasFocus) { fragment.openDatePicker() }
			}

			else -> {

				val target = target as ScaleTarget

				// Unlike the other branches, this one runs on focus loss as well as gain and
				// reapplies the target's current state.
				target.updateState(target.currentState())
			}
		}
	}
}
