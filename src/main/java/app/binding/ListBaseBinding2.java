/*
 * Base binding for a list page with an add button, an empty-state text view and a RecyclerView,
 * backed by a CustomerViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.CustomerViewModel;

public abstract class ListBaseBinding2 extends ViewDataBinding {
  public CustomerViewModel viewModel;

  public final Button addButton;

  public final TextView emptyText;

  public final RecyclerView listView;

  public ListBaseBinding2(Object bindingComponent, View root,
      Button addButton, TextView emptyText, RecyclerView listView) {
    // The 1 reserves one observed field, which LicenseListBinding uses for the introMessage
    // LiveData at local id 0.
    super(bindingComponent, root, 1);
    this.addButton = addButton;
    this.emptyText = emptyText;
    this.listView = listView;
  }

  public abstract void setViewModel(CustomerViewModel viewModel);
}
