package androidx.databinding;

/**
 * The binding component the data-binding runtime passes to every binding. This module's layouts
 * use only static binding adapters, so it asks for no adapter instances.
 */
public interface DataBindingComponent {
}
