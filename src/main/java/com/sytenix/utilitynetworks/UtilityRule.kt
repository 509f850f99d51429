package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityRule
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A rule defined with feature and junction elements.
 */
public class UtilityRule internal constructor(internal val coreUtilityRule: CoreUtilityRule) {

    /**
     * The element associated with the source geometry in the rule.
     */
    public val fromElement: UtilityRuleElement
        get() = _fromElement ?: UtilityRuleElement.Factory.convertToPublic(coreUtilityRule.fromElement)!!
            .also { _fromElement = it }

    /**
     * Filled on the first read of fromElement, so later reads return the same wrapper. The `!!`
     * throws if the core gives no from element.
     */
    private var _fromElement: UtilityRuleElement? = null

    /**
     * The rule ID.
     */
    public val ruleId: Long
        get() = coreUtilityRule.ruleId

    /**
     * The rule type.
     */
    public val ruleType: UtilityRuleType
        get() = coreUtilityRule.ruleType.let { UtilityRuleType.Factory.convertToPublic(it) }

    /**
     * The element associated with the next destination after traveling through the network.
     */
    public val toElement: UtilityRuleElement
        get() = _toElement ?: UtilityRuleElement.Factory.convertToPublic(coreUtilityRule.toElement)!!
            .also { _toElement = it }

    /**
     * Same caching as fromElement. Once set, the wrapper is never refreshed from the core.
     */
    private var _toElement: UtilityRuleElement? = null

    /**
     * An optional element associated with the composite geometry in the rule.
     */
    public val viaElement: UtilityRuleElement?
        get() = _viaElement ?: UtilityRuleElement.Factory.convertToPublic(coreUtilityRule.viaElement)
            .also { _viaElement = it }

    /**
     * viaElement may be null. A null result is not kept, so each read asks the core again until it
     * returns an element.
     */
    private var _viaElement: UtilityRuleElement? = null

    /**
     * Wraps an existing core rule. There is no caching in this class beyond the three element
     * fields.
     */
    internal object Factory : WrappingFactory<CoreUtilityRule, UtilityRule>(::UtilityRule)
}
