package app.license

/**
 * The map engine licence read back from the portal as JSON. The map screen parses it only to check
 * that the stored JSON is well formed; no field of it is read.
 */
class ArcGISLicense
