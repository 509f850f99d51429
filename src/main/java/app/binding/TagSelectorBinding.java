/*
 * Abstract base for a tag selector binding that holds the add and submit buttons, the customer
 * spinner and the tags recycler. CustomerSelectorBinding fills them from its mapped slots, and no
 * observable fields are watched.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TagSelectorBinding extends ViewDataBinding {

  public final Button addButton;

  public final Spinner customerSpinner;

  public final Button submitButton;

  public final RecyclerView tagsList;

  public TagSelectorBinding(Object _bindingComponent, View _root, Button addButton,
      Spinner customerSpinner, Button submitButton, RecyclerView tagsList) {
    super(_bindingComponent, _root, 0);
    this.addButton = addButton;
    this.customerSpinner = customerSpinner;
    this.submitButton = submitButton;
    this.tagsList = tagsList;
  }

}
