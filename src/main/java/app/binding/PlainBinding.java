/*
 * Abstract binding for a layout with no named child views and no observed fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
public PlainBinding(Object _bindingComponent, View _root
) {
    super(_bindingComponent, _root, 0);
}
}
