package photo

/** The photo helper of forms and map pop-ups is the forms' camera/gallery picker. */
typealias PhotoHelper = harvest.CameraGalleryPicker
