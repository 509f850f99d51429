package com.sytenix.portal

/**
 * Data to upload as a File to a portal item.
 *
 * @property fileName the filename for the data.
 * @property value the data to upload.
 */
public class PortalItemFileContentParameters(fileData: ByteArray, public val fileName: String) : PortalItemContentParameters() {
    /**
     * Same array the caller passed, not a copy; changing it afterwards changes value.
     */
    public override val value: ByteArray = fileData
}
