package com.sytenix.raster

import com.sytenix.arcgisservices.RenderingRuleInfo
import com.sytenix.internal.jni.CoreRenderingRule
import com.sytenix.internal.wrapping.WrappingFactory

public class RenderingRule(internal val coreRenderingRule: CoreRenderingRule) {

    /**
     * A construction method which takes a RenderingRuleInfo object to create a RenderingRule.
     */
    public constructor(info: RenderingRuleInfo): this(CoreRenderingRule(info.coreRenderingRuleInfo)){
        // Runs after the property initializer has set the field to null, so this value stays.
        // renderingRuleInfo then returns this same instance without converting from core.
        _renderingRuleInfo = info
    }

    /**
     * A construction method which takes a JSON string to create a RenderingRule.
     */
    public constructor(json: String): this(CoreRenderingRule(json))

    /**
     * Returns a RenderingRuleInfo associated with the RenderingRule.
     */
    private var _renderingRuleInfo: RenderingRuleInfo? = null
    public val renderingRuleInfo: RenderingRuleInfo?
        get() {
            // For the JSON constructor the info is converted on first read. A null result is not
            // cached and is converted again on later reads.
            if (_renderingRuleInfo == null) {
                _renderingRuleInfo =
                    RenderingRuleInfo.Factory.convertToPublic(coreRenderingRule.renderingRuleInfo)
            }
            return _renderingRuleInfo
        }

    /**
     * Returns a JSON string representation of the RenderingRule.
     */
    public val renderingRuleJson: String
        get() = coreRenderingRule.renderingRuleJSON

    public object Factory :
        WrappingFactory<CoreRenderingRule, RenderingRule>(::RenderingRule)
}
