package com.sytenix.portal

import java.net.URL

/**
 * The content of a portal item derived from a URL.
 * @property value the URL for the portal item.
 */
public class PortalItemUrlContentParameters(override val value: URL) : PortalItemContentParameters()
