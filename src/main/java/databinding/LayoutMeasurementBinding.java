package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views of the measurement panel (layout_measurement) that MeasurementView looks up: the clear
 * button, the point, distance and area tools, the unit spinner, the measured value and the divider.
 */
public final class LayoutMeasurementBinding {
    public final Button btnClear;
    public final ImageView ivArea;
    public final ImageView ivDistance;
    public final ImageView ivPoint;
    public final Spinner spinner;
    public final TextView tvMeasurementValue;
    public final View view1;

    public LayoutMeasurementBinding(Button btnClear, ImageView ivArea, ImageView ivDistance, ImageView ivPoint,
            Spinner spinner, TextView tvMeasurementValue, View view1) {
        this.btnClear = btnClear;
        this.ivArea = ivArea;
        this.ivDistance = ivDistance;
        this.ivPoint = ivPoint;
        this.spinner = spinner;
        this.tvMeasurementValue = tvMeasurementValue;
        this.view1 = view1;
    }
}
