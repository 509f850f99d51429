/*
 * Abstract holder for three LinearLayouts (header, body and footer) supplied by a subclass. The 0
 * passed to ViewDataBinding means it observes no local fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBodyBinding extends ViewDataBinding{
    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final LinearLayout footerLayout;

    public HeaderBodyBinding(Object component, View root, LinearLayout headerLayout, LinearLayout bodyLayout, LinearLayout footerLayout) {
        super(component, root, 0);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
    }
}
