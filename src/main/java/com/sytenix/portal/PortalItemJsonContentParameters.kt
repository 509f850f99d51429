package com.sytenix.portal

/**
 * An object containing parameters such as Service definition or layer definition that will be set for
 * the item after creation and update.
 *
 * ### Make a JSON parameter for a web map
 * ```
 * val jsonText = "{\"item\":\"Test Standalone Map\",\"itemType\":\"Web Map\", \"title\":\"TestMap\"}"
 * val jsonParameter = PortalItemJsonContentParameters(jsonText)
 * ```
 */
public class PortalItemJsonContentParameters(jsonText: String) : PortalItemContentParameters() {
    /**
     * The JSON text is kept exactly as given, without parsing or validation, and becomes the
     * content value.
     */
    override val value: String = jsonText
}
