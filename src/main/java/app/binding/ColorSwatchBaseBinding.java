/*
 * Base binding with no view fields; the 0 passed up means it observes no LiveData fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ColorSwatchBaseBinding extends ViewDataBinding {
  public ColorSwatchBaseBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
