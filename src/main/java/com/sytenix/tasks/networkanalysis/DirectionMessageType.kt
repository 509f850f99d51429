package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionMessageType

/**
 * Represents the different types of names that a [DirectionEvent.messages] contains.
 */
public sealed class DirectionMessageType(
    internal val coreDirectionMessageType: CoreDirectionMessageType
) {

    /**
     * The name of the street.
     * The message text corresponding to this direction message type is defined by the
     * [NetworkDescription.streetName] field name defined in the network's metadata.
     * For example, this could be from the StreetName field.
     */
    public object StreetName : DirectionMessageType(CoreDirectionMessageType.STREETNAME)

    /**
     * The alternate name of the street.
     * The message text corresponding to this direction message type is
     * defined by the [NetworkDescription.alternateName] field name defined in the network's metadata.
     * For example, this could be from the AltStreetName field.
     */
    public object AlternativeName : DirectionMessageType(CoreDirectionMessageType.ALTERNATIVENAME)

    /**
     * The name of the branch element.
     * The message text corresponding to this direction message type is defined by the
     * [NetworkDescription.branchName] field name defined in the network's metadata.
     */
    public object Branch : DirectionMessageType(CoreDirectionMessageType.BRANCH)

    /**
     * The direction (when traveling on a one-way road).
     * The message text corresponding to this direction message type is defined by the
     * [NetworkDescription.towardName] field name defined in the network's metadata.
     */
    public object Toward : DirectionMessageType(CoreDirectionMessageType.TOWARD)

    /**
     * When traveling on a divided roadway, the next street you come to.
     * The message text corresponding to this direction message type is defined by the
     * [NetworkDescription.crossStreet] field name defined in the network's metadata.
     */
    public object CrossStreet : DirectionMessageType(CoreDirectionMessageType.CROSSSTREET)

    /**
     * The name and number of the exit to take.
     * The message text corresponding to this direction message type is defined by the
     * [NetworkDescription.exitName] field name defined in the network's metadata.
     */
    public object Exit : DirectionMessageType(CoreDirectionMessageType.EXIT)

    /**
     * Factory turns core values into the public singletons. The other direction uses the
     * coreDirectionMessageType property that each object carries.
     */
    internal object Factory {

        /**
         * The when is an expression over the core enum, so it must list every core value, and a
         * new core value without a branch fails to compile. Only the six name types convert. The
         * length, time, summary and arrival types throw IllegalArgumentException, so callers must
         * filter them out before converting.
         */
        fun convertToPublic(coreDirectionMessageType: CoreDirectionMessageType): DirectionMessageType {
            return when (coreDirectionMessageType) {
                CoreDirectionMessageType.STREETNAME -> StreetName
                CoreDirectionMessageType.ALTERNATIVENAME -> AlternativeName
                CoreDirectionMessageType.BRANCH -> Branch
                CoreDirectionMessageType.TOWARD -> Toward
                CoreDirectionMessageType.CROSSSTREET -> CrossStreet
                CoreDirectionMessageType.EXIT -> Exit
                // These message types have no public counterpart
                CoreDirectionMessageType.LENGTH,
                CoreDirectionMessageType.TIME,
                CoreDirectionMessageType.SUMMARY,
                CoreDirectionMessageType.TIMEWINDOW,
                CoreDirectionMessageType.VIOLATIONTIME,
                CoreDirectionMessageType.WAITTIME,
                CoreDirectionMessageType.SERVICETIME,
                CoreDirectionMessageType.ESTIMATEDARRIVALTIME,
                CoreDirectionMessageType.CUMULATIVELENGTH -> throw IllegalArgumentException("Could not convert internal DirectionMessageType value to public type.")
            }
        }
    }
}
