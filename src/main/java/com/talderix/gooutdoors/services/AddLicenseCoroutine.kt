/*
 * Adds a license by passing the QR code data straight to syncLicense.
 */
package com.talderix.gooutdoors.services

suspend fun LicenseService.addLicenseCoroutine(qrCodeData: String, context: DataManager): Boolean? =
        syncLicense(qrCodeData, context)
