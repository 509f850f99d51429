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

/**
 * Base for one form question row, holding every input view a question type might use plus the two
 * bound variables. Which slot of the mapped view array ends up in each field is decided by
 * FormQuestionBinding, not by the field names.
 */
public abstract class FormQuestionBaseBinding extends ViewDataBinding {
  public final Button submitButton2;

  public final EditText pretextEdit;

  public final CardView formCard;

  public final LinearLayout formRow;

  public final EditText dayEdit;

  public final EditText monthEdit;

  public final EditText yearEdit;

  public final Spinner formSpinner;

  public final EditText timeEdit;

  public final LinearLayout addressRow;

  public final LinearLayout dateRow;

  public final TextView locationLabel;

  public final EditText addressLine1Edit;

  public final EditText addressLine2Edit;

  public final EditText cityEdit;

  public final Button calendarButton;

  public final LinearLayout documentRow;

  public final TextView helpLabel;

  public final LinearLayout stateRow;

  public final EditText zipEdit;

  public final LinearLayout mapRow;

  public final EditText latitudeEdit;

  public final LinearLayout longitudeRow;

  public final CheckBox requiredCheck;

  public final Button imageButton;

  public final ImageView imagePreview;

  public final Spinner radioSpinner;

  public final TextView pinLabel;

  public final EditText pinEdit;

  public final TextView tagLabel;

  public final EditText tagEdit;

  public final Button locationButton;

  public final EditText vehicleEdit;

  /**
   * Boxed, so it can stay null until set; a null position is read as question 0 when bindings run.
   */
  public Integer position;

  /**
   * Set through setVariable with id 3; position uses id 2.
   */
  public FormViewModel formViewModel;

  /**
   * Many parameters share a type, so swapping two EditText or LinearLayout arguments still
   * compiles but wires the wrong view. Keep this order in step with the subclass call.
   */
  public FormQuestionBaseBinding(Object bindingComponent, View root,
      Button submitButton2, EditText pretextEdit, CardView formCard, LinearLayout formRow,
      EditText dayEdit, EditText monthEdit, EditText yearEdit, Spinner formSpinner,
      EditText timeEdit, LinearLayout addressRow, LinearLayout dateRow, TextView locationLabel,
      EditText addressLine1Edit, EditText addressLine2Edit, EditText cityEdit,
      Button calendarButton, LinearLayout documentRow, TextView helpLabel, LinearLayout stateRow,
      EditText zipEdit, LinearLayout mapRow, EditText latitudeEdit, LinearLayout longitudeRow,
      CheckBox requiredCheck, Button imageButton, ImageView imagePreview, Spinner radioSpinner,
      TextView pinLabel, EditText pinEdit, TextView tagLabel, EditText tagEdit,
      Button locationButton, EditText vehicleEdit) {
    super(bindingComponent, root, 0);
    this.submitButton2 = submitButton2;
    this.pretextEdit = pretextEdit;
    this.formCard = formCard;
    this.formRow = formRow;
    this.dayEdit = dayEdit;
    this.monthEdit = monthEdit;
    this.yearEdit = yearEdit;
    this.formSpinner = formSpinner;
    this.timeEdit = timeEdit;
    this.addressRow = addressRow;
    this.dateRow = dateRow;
    this.locationLabel = locationLabel;
    this.addressLine1Edit = addressLine1Edit;
    this.addressLine2Edit = addressLine2Edit;
    this.cityEdit = cityEdit;
    this.calendarButton = calendarButton;
    this.documentRow = documentRow;
    this.helpLabel = helpLabel;
    this.stateRow = stateRow;
    this.zipEdit = zipEdit;
    this.mapRow = mapRow;
    this.latitudeEdit = latitudeEdit;
    this.longitudeRow = longitudeRow;
    this.requiredCheck = requiredCheck;
    this.imageButton = imageButton;
    this.imagePreview = imagePreview;
    this.radioSpinner = radioSpinner;
    this.pinLabel = pinLabel;
    this.pinEdit = pinEdit;
    this.tagLabel = tagLabel;
    this.tagEdit = tagEdit;
    this.locationButton = locationButton;
    this.vehicleEdit = vehicleEdit;
  }
}
