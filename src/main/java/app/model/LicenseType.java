/*
 * Five license categories, with ordinals from 0 for License to 4 for Award.
 */
package app.model;

public enum LicenseType {
    License,
    Waterfowl,
    LEQ,
    Vessel,
    Award
}
