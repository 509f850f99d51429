package app.maps.models

/**
 * The measure tool picked in MeasurementView: a single point (its coordinates), a distance along a
 * polyline, or the area of the polygon around the tapped points. Null in the view model means none.
 */
enum class SelectedItem {
    Point,
    Distance,
    Area
}
