package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLListItemType

/**
 * The type of information that should appear in the list item for
 * the associated [KmlNetworkLink].
 */
public sealed class KmlListItemType private constructor(
    internal val coreKmlListItemType: CoreKMLListItemType
) {

    /**
     * The list item type that is displayed as a check-box item in a list.
     */
    public object Check : KmlListItemType(CoreKMLListItemType.CHECK)

    /**
     * The list item type that is displayed as a radio button in a list.
     * This appears as a check-box item where the item does not need to
     * include the radio-folder name. That means that when you select some
     * items, the other items deselect automatically but no persistence
     * is applied in the UI.
     */
    public object RadioFolder : KmlListItemType(CoreKMLListItemType.RADIOFOLDER)

    /**
     * The list item type, a check-box item displayed in a list. Its difference
     * with [Check] is that screen overlays and
     * image overlays belonging to a checked feature in Google Earth are themselves
     * also checked, and appear on the device and in the table of contents. They are
     * also hidden when the associated [KmlNetworkLink] is unchecked.
     */
    public object CheckHideChildren : KmlListItemType(CoreKMLListItemType.CHECKHIDECHILDREN)

    /**
     * Unknown list item type.
     */
    public object Unknown : KmlListItemType(CoreKMLListItemType.UNKNOWN)

    /**
     * A check-box item displayed in a table of contents. Its difference with
     * [Check] is that check items cannot be cleared by
     * users. In addition, [CheckOffOnly] doesn't
     * apply when enabling and disabling check box items, if check box item has any subitems.
     */
    public object CheckOffOnly : KmlListItemType(CoreKMLListItemType.CHECKOFFONLY)

    /**
     * Every core value maps to a singleton object, so converted values can be compared by identity
     * or with == against Check, RadioFolder and the other objects.
     */
    internal object Factory {
        public fun convertToPublic(coreKmlListItemType: CoreKMLListItemType): KmlListItemType {
            // There is no else branch, so this when must list every core value. A new core value
            // needs its own branch here and a matching public object.
            return when (coreKmlListItemType) {
                CoreKMLListItemType.CHECK -> Check
                CoreKMLListItemType.RADIOFOLDER -> RadioFolder
                CoreKMLListItemType.CHECKHIDECHILDREN -> CheckHideChildren
                // Unknown has an explicit mapping, so a core value of UNKNOWN still converts to a
                // public object instead of failing.
                CoreKMLListItemType.UNKNOWN -> Unknown
                CoreKMLListItemType.CHECKOFFONLY -> CheckOffOnly
            }
        }
    }
}
