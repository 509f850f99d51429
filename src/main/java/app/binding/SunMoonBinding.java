/*
 * Binds a DateViewModel to a layout that switches between a day look and a night look. Eight
 * LiveData sources of the view model each own a dirty bit, as do the view model itself and a full
 * invalidation. onFieldChange and setViewModel set those bits and request a rebind, and
 * executeBindings reads only the sources whose bits are set. The isDay value decides, on each
 * pass, which day or night texts are read and which backgrounds and text colors the layout and its
 * two buttons get.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.DateViewModel;
import com.iotb.gooutdoorsBHS.R;
import androidx.core.content.ContextCompat;

public final class SunMoonBinding extends DetailBindingBase{
	/**
	 * Ids for slots 11 to 19. Slots 0 to 10 are not in this map; mapBindings finds them by their
	 * data-binding tags.
	 */
	public static final SparseIntArray VIEW_IDS = new SparseIntArray();

	static {
		VIEW_IDS.put(R.id.solarlunarChangeButton, 11);
		VIEW_IDS.put(R.id.searchView, 12);
		VIEW_IDS.put(R.id.selectedDate, 13);
		VIEW_IDS.put(R.id.calendar_icon, 14);
		VIEW_IDS.put(R.id.datePickerImage, 15);
		VIEW_IDS.put(R.id.tableLayout, 16);
		VIEW_IDS.put(R.id.textView12, 17);
		VIEW_IDS.put(R.id.moonPhaseImage, 18);
		VIEW_IDS.put(R.id.switchLayout, 19);
	}
	public final TextView primaryText;
	public final TextView secondaryText;
	public final TextView tertiaryText;
	public final TextView quaternaryText;
	/**
	 * Bits 0x1 to 0x80 mark changes to the LiveData with local field ids 0 to 7
	 * (nightQuaternaryText, isDay, subtitle, dayQuaternaryText, dayTertiaryText, note, submitNote,
	 * nightTertiaryText). 0x100 marks a new view model and 0x200 a full invalidation, and higher
	 * bits are set only inside executeBindings. It starts at -1 until the constructor's
	 * invalidateAll replaces it with 0x200.
	 */
	public long dirtyFlags = -1L;

	public SunMoonBinding(DataBindingComponent bindingComponent, View root) {
		// 20 is one more than the highest slot, 19.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, VIEW_IDS));
	}

	private SunMoonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0, the root ConstraintLayout, and ten other slots go to the superclass. Slots 3 to
		// 6 become this class's four text fields below.
		super(bindingComponent, root, (ImageView) bindings[15], (ConstraintLayout) bindings[0], (ImageView) bindings[18],
				(Button) bindings[10], (LinearLayout) bindings[7], (TextView) bindings[13], (Button) bindings[11],
				(TextView) bindings[2], (Button) bindings[9], (TextView) bindings[1], (TextView) bindings[8]);
		ImageView calendarIcon = (ImageView) bindings[14];
		RelativeLayout searchView = (RelativeLayout) bindings[12];
		TableLayout tableLayout = (TableLayout) bindings[16];
		TextView textView12 = (TextView) bindings[17];
		LinearLayout switchLayout = (LinearLayout) bindings[19];
		// Clearing the tags on the bound views removes the data-binding tag strings that
		// mapBindings used to find them.
		this.contentLayout.setTag(null);
		this.primaryText = (TextView) bindings[3];
		this.primaryText.setTag(null);
		this.secondaryText = (TextView) bindings[4];
		this.secondaryText.setTag(null);
		this.tertiaryText = (TextView) bindings[5];
		this.tertiaryText.setTag(null);
		this.quaternaryText = (TextView) bindings[6];
		this.quaternaryText.setTag(null);
		this.submitButton.setTag(null);
		this.buttonRow.setTag(null);
		this.subtitleText.setTag(null);
		this.actionButton.setTag(null);
		this.noteText.setTag(null);
		this.footerText.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// Sets the single 0x200 bit and schedules the first full pass.
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long  computedDirtyFlags  = 0;
		synchronized (this) {
			// The flags are copied and cleared under the lock, so a change arriving during this
			// pass sets fresh bits for a later pass.
			computedDirtyFlags = dirtyFlags;
			dirtyFlags = 0;
		}
		DateViewModel viewmodel  = mViewModel;
		// Stays false unless isDay is read below. Every later test of it sits under a mask (0x302,
		// 0x30b or 0x392) whose bits all lie in 0x39b, so the default never replaces a real read.
		// A null LiveData or null value counts as night.
		boolean  viewmodelIsDay  = false;
		Drawable  layoutBackground  = null;
		Drawable  submitButtonBackground  = null;
		int  submitButtonTextColor  = 0;
		Drawable  unsubmitButtonBackground  = null;
		int  unsubmitButtonTextColor  = 0;
		String  subtitleValue  = null;
		String  noteValue  = null;
		String  submitNoteValue  = null;
		String  nightQuaternaryValue  = null;
		String  dayPrimaryText  = null;
		String  daySecondaryText  = null;
		String  dayQuaternaryValue  = null;
		String  nightSecondaryText  = null;
		String  dayTertiaryValue  = null;
		String  nightPrimaryText  = null;
		int  dayNoteVisibility  = 0;
		String  nightTertiaryValue  = null;
		String  primaryValue  = null;
		String  secondaryValue  = null;
		int  noteVisibility  = 0;
		String  quaternaryValue  = null;
		String  tertiaryValue  = null;

		// 0x3ff is the union of all ten input bits, so any recorded change enters this block.
		if ((computedDirtyFlags & 0x3ffL) != 0) {
			// 0x39b combines isDay, both quaternary sources, both tertiary sources, the view model
			// and invalidation. isDay is therefore re-read whenever a value that depends on it may
			// change, while a change to subtitle, note or submitNote alone skips it.
			if ((computedDirtyFlags & 0x39bL) != 0) {
				androidx.lifecycle.MutableLiveData<Boolean> isDayData = null;
				if (viewmodel != null) {
					// read viewmodel.isDay
					isDayData = viewmodel.isDay;
				}
				// Registers isDay as local field 1, so a later change to it reaches
				// onChangeViewmodelIsDay and sets bit 0x2.
				this.updateLiveDataRegistration(1, isDayData);

				// safeUnbox turns a null Boolean into false.
				viewmodelIsDay = safeUnbox(isDayData != null ? isDayData.getValue() : null);
				if (viewmodelIsDay) {
					// These derived bits choose which fields are read below: 0x200000, 0x2000 and
					// 0x800000 fetch the day primary text, secondary text and note visibility,
					// 0x80000 the day quaternary text and 0x2000000 the day tertiary text; the
					// night branch sets 0x100000, 0x1000, 0x40000 and 0x1000000 instead. For
					// example, if only isDay flips to false, the flags are 0x2, so 0x302, 0x30b
					// and 0x392 all match and only night values are read and applied.
					if ((computedDirtyFlags & 0x302L) != 0) {
						computedDirtyFlags |= 0x800L;
						computedDirtyFlags |= 0x2000L;
						computedDirtyFlags |= 0x8000L;
						computedDirtyFlags |= 0x20000L;
						computedDirtyFlags |= 0x200000L;
						computedDirtyFlags |= 0x800000L;
						computedDirtyFlags |= 0x8000000L;
						computedDirtyFlags |= 0x20000000L;
					}
					if ((computedDirtyFlags & 0x30bL) != 0) {
						computedDirtyFlags |= 0x80000L;
					}
					if ((computedDirtyFlags & 0x392L) != 0) {
						computedDirtyFlags |= 0x2000000L;
					}
				}
				else {
					if ((computedDirtyFlags & 0x302L) != 0) {
						computedDirtyFlags |= 0x400L;
						computedDirtyFlags |= 0x1000L;
						computedDirtyFlags |= 0x4000L;
						computedDirtyFlags |= 0x10000L;
						computedDirtyFlags |= 0x100000L;
						computedDirtyFlags |= 0x400000L;
						computedDirtyFlags |= 0x4000000L;
						computedDirtyFlags |= 0x10000000L;
					}
					if ((computedDirtyFlags & 0x30bL) != 0) {
						computedDirtyFlags |= 0x40000L;
					}
					if ((computedDirtyFlags & 0x392L) != 0) {
						computedDirtyFlags |= 0x1000000L;
					}
				}
			}

			// The layout background, both button backgrounds and both text colors flip together.
			// On a day pass submitButton gets the white round background with primary-colored text
			// and actionButton the green one with white text; a night pass swaps the two.
			if ((computedDirtyFlags & 0x302L) != 0) {
				if(viewmodelIsDay) {
					layoutBackground = ContextCompat.getDrawable(contentLayout.getContext(), R.drawable.bg_sunrise_sunset);
				}
				else {
					layoutBackground = ContextCompat.getDrawable(contentLayout.getContext(), R.drawable.bg_moonrise_moonset);
				}
				if(viewmodelIsDay) {
					unsubmitButtonTextColor = getColorFromResource(actionButton, R.color.colorWhite);
				}
				else {
					unsubmitButtonTextColor = getColorFromResource(actionButton, R.color.colorPrimary);
				}
				if(viewmodelIsDay) {
					submitButtonTextColor = getColorFromResource(submitButton, R.color.colorPrimary);
				}
				else {
					submitButtonTextColor = getColorFromResource(submitButton, R.color.colorWhite);
				}
				if(viewmodelIsDay) {
					submitButtonBackground = ContextCompat.getDrawable(submitButton.getContext(), R.drawable.round_white_bg);
				}
				else {
					submitButtonBackground = ContextCompat.getDrawable(submitButton.getContext(), R.drawable.round_green_bg);
				}
				if(viewmodelIsDay) {
					unsubmitButtonBackground = ContextCompat.getDrawable(actionButton.getContext(), R.drawable.round_green_bg);
				}
				else {
					unsubmitButtonBackground = ContextCompat.getDrawable(actionButton.getContext(), R.drawable.round_white_bg);
				}
			}
		}

		// subtitle, note and submitNote do not depend on isDay. Each is re-read only when its own
		// bit, the view-model bit or the invalidation bit is set, and they are registered as local
		// fields 2, 5 and 6.
		if ((computedDirtyFlags & 0x304L) != 0) {
			androidx.lifecycle.MutableLiveData<String> subtitleData = null;
			if (viewmodel != null) {
				// read viewmodel.subtitle
				subtitleData = viewmodel.subtitle;
			}
			this.updateLiveDataRegistration(2, subtitleData);

			if (subtitleData != null) {
				// read (viewmodel.subtitle).get()
				subtitleValue = subtitleData.getValue();
			}
		}
		if ((computedDirtyFlags & 0x320L) != 0) {
			androidx.lifecycle.MutableLiveData<String> noteData = null;
			if (viewmodel != null) {
				// read viewmodel.note
				noteData = viewmodel.note;
			}
			this.updateLiveDataRegistration(5, noteData);

			if (noteData != null) {
				// read (viewmodel.note).get()
				noteValue = noteData.getValue();
			}
		}
		if ((computedDirtyFlags & 0x340L) != 0) {
			androidx.lifecycle.MutableLiveData<String> submitNoteData = null;
			if (viewmodel != null) {
				// read viewmodel.submitNote
				submitNoteData = viewmodel.submitNote;
			}
			this.updateLiveDataRegistration(6, submitNoteData);

			if (submitNoteData != null) {
				// read (viewmodel.submitNote).get()
				submitNoteValue = submitNoteData.getValue();
			}
		}
		// nightQuaternaryText is read and registered as local field 0 only on a pass that took the
		// night branch with 0x30b matching. A day pass leaves that registration as it was.
		if ((computedDirtyFlags & 0x40000L) != 0) {
			androidx.lifecycle.MutableLiveData<String> nightQuaternaryData = null;
			if (viewmodel != null) {
				nightQuaternaryData = viewmodel.nightQuaternaryText;
			}
			this.updateLiveDataRegistration(0, nightQuaternaryData);

			if (nightQuaternaryData != null) {
				nightQuaternaryValue = nightQuaternaryData.getValue();
			}
		}
		// dayPrimaryText, daySecondaryText, nightPrimaryText, nightSecondaryText and
		// dayNoteVisibility are plain fields with no LiveData registration. Changing them updates
		// the views only on a pass where isDay, the view model or the whole binding is marked
		// dirty.
		if ((computedDirtyFlags & 0x200000L) != 0) {
			if (viewmodel != null) {
				dayPrimaryText = viewmodel.dayPrimaryText;
			}
		}
		if ((computedDirtyFlags & 0x2000L) != 0) {
			if (viewmodel != null) {
				daySecondaryText = viewmodel.daySecondaryText;
			}
		}
		if ((computedDirtyFlags & 0x80000L) != 0) {
			androidx.lifecycle.MutableLiveData<String> dayQuaternaryData = null;
			if (viewmodel != null) {
				dayQuaternaryData = viewmodel.dayQuaternaryText;
			}
			this.updateLiveDataRegistration(3, dayQuaternaryData);

			if (dayQuaternaryData != null) {
				dayQuaternaryValue = dayQuaternaryData.getValue();
			}
		}
		if ((computedDirtyFlags & 0x1000L) != 0) {
			if (viewmodel != null) {
				nightSecondaryText = viewmodel.nightSecondaryText;
			}
		}
		if ((computedDirtyFlags & 0x2000000L) != 0) {
			androidx.lifecycle.MutableLiveData<String> dayTertiaryData = null;
			if (viewmodel != null) {
				dayTertiaryData = viewmodel.dayTertiaryText;
			}
			this.updateLiveDataRegistration(4, dayTertiaryData);

			if (dayTertiaryData != null) {
				dayTertiaryValue = dayTertiaryData.getValue();
			}
		}
		if ((computedDirtyFlags & 0x100000L) != 0) {
			if (viewmodel != null) {
				nightPrimaryText = viewmodel.nightPrimaryText;
			}
		}
		if ((computedDirtyFlags & 0x800000L) != 0) {
			if (viewmodel != null) {
				dayNoteVisibility = viewmodel.dayNoteVisibility;
			}
		}
		if ((computedDirtyFlags & 0x1000000L) != 0) {
			androidx.lifecycle.MutableLiveData<String> nightTertiaryData = null;
			if (viewmodel != null) {
				nightTertiaryData = viewmodel.nightTertiaryText;
			}
			this.updateLiveDataRegistration(7, nightTertiaryData);

			if (nightTertiaryData != null) {
				nightTertiaryValue = nightTertiaryData.getValue();
			}
		}
		// Picks the day or night values for the two main texts. The night branch uses visibility
		// 0, which is View.VISIBLE, while the day branch uses the view model's dayNoteVisibility.
		if ((computedDirtyFlags & 0x302L) != 0) {
			if(viewmodelIsDay) {
				primaryValue = dayPrimaryText;
				secondaryValue = daySecondaryText;
				noteVisibility = dayNoteVisibility;
			}
			else {
				primaryValue = nightPrimaryText;
				secondaryValue = nightSecondaryText;
				noteVisibility = 0;
			}
		}
		if ((computedDirtyFlags & 0x30bL) != 0) {
			if(viewmodelIsDay) {
				quaternaryValue = dayQuaternaryValue;
			}
			else {
				quaternaryValue = nightQuaternaryValue;
			}
		}
		if ((computedDirtyFlags & 0x392L) != 0) {
			if(viewmodelIsDay) {
				tertiaryValue = dayTertiaryValue;
			}
			else {
				tertiaryValue = nightTertiaryValue;
			}
		}
		// View writes are grouped by the same masks used to compute the values, so a pass touches
		// only views whose inputs changed. For example, a subtitle-only change (0x4) writes
		// subtitleText and nothing else.
		if((computedDirtyFlags & 0x302L) != 0) {
			this.contentLayout.setBackground(layoutBackground);
			TextViewBindingAdapter.setText(this.primaryText, primaryValue);
			TextViewBindingAdapter.setText(this.secondaryText, secondaryValue);
			this.submitButton.setBackground(submitButtonBackground);
			this.submitButton.setTextColor(submitButtonTextColor);
			this.buttonRow.setVisibility(noteVisibility);
			this.actionButton.setBackground(unsubmitButtonBackground);
			this.actionButton.setTextColor(unsubmitButtonTextColor);
		}
		if((computedDirtyFlags & 0x30bL) != 0) {
			TextViewBindingAdapter.setText(this.quaternaryText, quaternaryValue);
		}
		if((computedDirtyFlags & 0x392L) != 0) {
			TextViewBindingAdapter.setText(this.tertiaryText, tertiaryValue);
		}
		if((computedDirtyFlags & 0x304L) != 0) {
			TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
		}
		if((computedDirtyFlags & 0x340L) != 0) {
			TextViewBindingAdapter.setText(this.noteText, submitNoteValue);
		}
		if((computedDirtyFlags & 0x320L) != 0) {
			// The note text goes to footerText, which is a separate view from tertiaryText.
			TextViewBindingAdapter.setText(this.footerText, noteValue);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// 0x200 is part of every mask in executeBindings, so this one bit makes the next pass
			// read every source and write every bound view.
			dirtyFlags = 0x200L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Dispatches on the local field id that executeBindings gave to
		// updateLiveDataRegistration. Ids 0 to 7 each map to one LiveData, and any other id
		// returns false.
		switch (localFieldId) {
		case 0 :
			return onChangeViewmodelNightQuaternaryText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		case 1 :
			return onChangeViewmodelIsDay((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
		case 2 :
			return onChangeViewmodelSubtitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		case 3 :
			return onChangeViewmodelDayQuaternaryText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		case 4 :
			return onChangeViewmodelDayTertiaryText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		case 5 :
			return onChangeViewmodelNote((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		case 6 :
			return onChangeViewmodelSubmitNote((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		case 7 :
			return onChangeViewmodelNightTertiaryText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewmodelNightQuaternaryText(androidx.lifecycle.MutableLiveData<String> nightQuaternaryText, final int fieldId) {
		// fieldId 0 is the value change reported for a LiveData. The handler sets bit 0x1 and
		// returns true so a rebind follows, and the handlers below do the same with bits 0x2 to
		// 0x80.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x1L);
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewmodelIsDay(androidx.lifecycle.MutableLiveData<Boolean> isDay, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x2L);
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewmodelSubtitle(androidx.lifecycle.MutableLiveData<String> subtitle, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x4L);
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewmodelDayQuaternaryText(androidx.lifecycle.MutableLiveData<String> dayQuaternaryText, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x8L);
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewmodelDayTertiaryText(androidx.lifecycle.MutableLiveData<String> dayTertiaryText, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x10L);
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewmodelNote(androidx.lifecycle.MutableLiveData<String> note, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x20L);
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewmodelSubmitNote(androidx.lifecycle.MutableLiveData<String> submitNote, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x40L);
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewmodelNightTertiaryText(androidx.lifecycle.MutableLiveData<String> nightTertiaryText, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags = (dirtyFlags | 0x80L);
			}
			return true;
		}
		return false;
	}
	@Override
	public final boolean setVariable(int variableId, Object variable) {
		switch(variableId) {
			// Only variable id 3 is handled. The cast throws ClassCastException for a value that
			// is not a DateViewModel.
			case 3 :
				setViewModel((DateViewModel) variable);
				return true;
		}
		return false;
	}

	@Override
	public final void setViewModel(DateViewModel ViewModel) {
		// Bit 0x100 is also in every mask, so the next pass re-reads every source. With a null
		// view model all texts become null, the LiveData registrations are updated with null, and
		// isDay reads as false, giving the night look.
		this.mViewModel = ViewModel;
		synchronized (this) {
			dirtyFlags = (dirtyFlags | 0x100L);
		}
		notifyPropertyChanged(3);
		requestRebind();
	}
}
