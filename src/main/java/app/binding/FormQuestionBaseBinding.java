/*
 * Holds typed references to every view of a form-question card, plus the two binding variables,
 * position and formViewModel, that a subclass reads when it binds. The constructor only stores the
 * views it is given. FormQuestionBinding supplies them from its mapBindings array in this
 * parameter order. Several fields receive views whose layout ids differ from the field names;
 * those are noted on the fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.harvest.FormViewModel;

public abstract class FormQuestionBaseBinding extends ViewDataBinding {
  /**
   * FormQuestionBinding fills this from slot 9, R.id.calenderButton.
   */
  public final Button calenderButton;

  public final EditText dayInput;

  /**
   * Filled from slot 0, the root CardView itself.
   */
  public final CardView formCard;

  public final LinearLayout formQuestionAddress;

  public final EditText formQuestionAddress1;

  public final EditText formQuestionAddress2;

  public final EditText formQuestionAddressCity;

  public final Spinner formQuestionAddressState;

  public final EditText formQuestionAddressZip;

  /**
   * Filled from slot 5, the R.id.formQuestionDateRow layout.
   */
  public final LinearLayout addressRow;

  public final LinearLayout formQuestionDocumentUploader;

  /**
   * Filled from slot 3, the R.id.formQuestionEditPretext view.
   */
  public final TextView locationLabel;

  public final EditText formQuestionEditText;

  public final EditText formQuestionEditTextBusinessPIN;

  public final EditText formQuestionEditTextTagNumber;

  /**
   * Filled from slot 30, R.id.formQuestionGetCurrentLocationButton; the R.id.calenderButton view
   * goes to calenderButton instead.
   */
  public final Button calendarButton;

  /**
   * Filled from slot 31, R.id.formQuestionHarvestTagBusinessPinLayout.
   */
  public final LinearLayout documentRow;

  public final TextView helpLabel;

  /**
   * Filled from slot 27, R.id.formQuestionLatLong.
   */
  public final LinearLayout stateRow;

  public final EditText formQuestionLatTextField;

  /**
   * Filled from slot 34, R.id.formQuestionLayoutCustomerVehicleInfo.
   */
  public final LinearLayout mapRow;

  public final EditText formQuestionLongTextField;

  public final LinearLayout formQuestionRadio;

  public final CheckBox formQuestionRadioButton;

  public final Button formQuestionSelectImageButton;

  public final ImageView formQuestionSelectImagePreview;

  public final Spinner formQuestionSpinner;

  /**
   * Filled from slot 11, R.id.formQuestionSpinnerPretext.
   */
  public final TextView pinLabel;

  public final EditText formQuestionTimeEditText;

  /**
   * Filled from slot 13, R.id.location.
   */
  public final TextView tagLabel;

  public final EditText monthInput;

  public final Button questionShowImageButton;

  public final EditText yearInput;

  /**
   * Question index set through variable id 2; FormQuestionBinding unboxes a null value as 0.
   */
  public Integer position;

  /**
   * Source of FormQuestion objects, set through variable id 3; when it is null, the bound texts
   * become null.
   */
  public FormViewModel formViewModel;

  public FormQuestionBaseBinding(Object bindingComponent, View root,
      Button calenderButton, EditText dayInput, CardView formCard, LinearLayout formQuestionAddress,
      EditText formQuestionAddress1, EditText formQuestionAddress2, EditText formQuestionAddressCity, Spinner formQuestionAddressState,
      EditText formQuestionAddressZip, LinearLayout addressRow, LinearLayout formQuestionDocumentUploader, TextView locationLabel,
      EditText formQuestionEditText, EditText formQuestionEditTextBusinessPIN, EditText formQuestionEditTextTagNumber,
      Button calendarButton, LinearLayout documentRow, TextView helpLabel, LinearLayout stateRow,
      EditText formQuestionLatTextField, LinearLayout mapRow, EditText formQuestionLongTextField, LinearLayout formQuestionRadio,
      CheckBox formQuestionRadioButton, Button formQuestionSelectImageButton, ImageView formQuestionSelectImagePreview, Spinner formQuestionSpinner,
      TextView pinLabel, EditText formQuestionTimeEditText, TextView tagLabel, EditText monthInput,
      Button questionShowImageButton, EditText yearInput) {
    // The 0 means no LiveData or observable fields are tracked, which is why the subclass's
    // onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.calenderButton = calenderButton;
    this.dayInput = dayInput;
    this.formCard = formCard;
    this.formQuestionAddress = formQuestionAddress;
    this.formQuestionAddress1 = formQuestionAddress1;
    this.formQuestionAddress2 = formQuestionAddress2;
    this.formQuestionAddressCity = formQuestionAddressCity;
    this.formQuestionAddressState = formQuestionAddressState;
    this.formQuestionAddressZip = formQuestionAddressZip;
    this.addressRow = addressRow;
    this.formQuestionDocumentUploader = formQuestionDocumentUploader;
    this.locationLabel = locationLabel;
    this.formQuestionEditText = formQuestionEditText;
    this.formQuestionEditTextBusinessPIN = formQuestionEditTextBusinessPIN;
    this.formQuestionEditTextTagNumber = formQuestionEditTextTagNumber;
    this.calendarButton = calendarButton;
    this.documentRow = documentRow;
    this.helpLabel = helpLabel;
    this.stateRow = stateRow;
    this.formQuestionLatTextField = formQuestionLatTextField;
    this.mapRow = mapRow;
    this.formQuestionLongTextField = formQuestionLongTextField;
    this.formQuestionRadio = formQuestionRadio;
    this.formQuestionRadioButton = formQuestionRadioButton;
    this.formQuestionSelectImageButton = formQuestionSelectImageButton;
    this.formQuestionSelectImagePreview = formQuestionSelectImagePreview;
    this.formQuestionSpinner = formQuestionSpinner;
    this.pinLabel = pinLabel;
    this.formQuestionTimeEditText = formQuestionTimeEditText;
    this.tagLabel = tagLabel;
    this.monthInput = monthInput;
    this.questionShowImageButton = questionShowImageButton;
    this.yearInput = yearInput;
  }
}
