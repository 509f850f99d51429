package com.sytenix.arcade

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.FeatureTable
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcadeEvaluator
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.coreElement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * An Arcade evaluator used for each scope of function evaluation.
 * It consists of an [expression], a [profile], and profile variables.
 */
public class ArcadeEvaluator internal constructor(
  internal val coreArcadeEvaluator: CoreArcadeEvaluator,
) : Loadable {
  
  /**
   * Creates an ArcadeEvaluator object with an Arcade expression and profile.
   */
  public constructor(expression: ArcadeExpression, profile: ArcadeProfile) : this(
    CoreArcadeEvaluator(
      expression.coreArcadeExpression,
      profile.coreArcadeProfile
    )
  ) {
    // Keeps the caller's instance, so reading expression returns the same object that was passed
    // in rather than a new wrapper.
    _expression = expression
  }

  /**
   * Loading, cancelling and retrying are forwarded to this delegate, which is built on the same
   * core evaluator.
   */
  private val loadableDelegate = LoadableImplWithCore(coreArcadeEvaluator)
  
  /**
   * cancel a load if it is already loading. This has no effect if the object is already loaded.
   */
  override fun cancelLoad() {
    loadableDelegate.cancelLoad()
  }
  
  /**
   * Evaluates the expression given the profile (i.e. `$featureSet`) and profile variables.
   *
   * @param profileVariables the profile variables needed for evaluation. See [ArcadeProfile].
   *
   * @return a [Result] containing the result of the evaluation
   */
  public suspend fun evaluate(
    profileVariables: Map<String, Any?>
  ): Result<ArcadeEvaluationResult> {
    // runCatching would also catch coroutine cancellation. The onFailure block rethrows it so
    // cancellation propagates instead of becoming a failed Result.
    return runCatching {
      // Map keys are sent as strings and values as variants. Each value must therefore be of a
      // type the core dictionary conversion accepts.
      val coreTask = coreArcadeEvaluator.evaluateAsync(
        profileVariables.createCoreDictionary(
          CoreElementType.STRING,
          CoreElementType.VARIANT
        )
      )
      
      // A null from either conversion throws here. runCatching then returns that as a failure
      // rather than crashing the caller.
      CoreTaskWrapper.Factory.convertToPublic(coreTask)!!.await { coreElement ->
        ArcadeEvaluationResult.Factory.convertToPublic(coreElement.valueAsArcadeEvaluationResult)!!
      }
    }.onFailure {
      // cancellation is rethrown instead of being returned as a failure
      if (it is CancellationException) throw it
    }
  }
  
  /**
   * Retrieves the names of the attributes in the profile variable name used in the Arcade expression
   * which is looked up in the [FeatureTable] attributeNameSource.
   *
   * @param variableName the profile variable in the Arcade expression used to look up the [GeoElement] in the given attributeNameSource.
   * @param attributeNameSource the FeatureTable used to look up the profile variable in the Arcade expression.
   *
   * @return a [Result] containing the requeted attribute names
   */
  public suspend fun getAttributes(
    variableName: String,
    attributeNameSource: FeatureTable
  ): Result<List<String>> {
    return runCatching {
      val coreTask = coreArcadeEvaluator.getAttributesUsingFeatureTableAsync(
        variableName,
        attributeNameSource.coreFeatureTable
      )
      
      // As in evaluate, a null task wrapper is reported as a failed Result.
      CoreTaskWrapper.Factory.convertToPublic(coreTask)!!.await { coreElement ->
        coreElement.convertToPublic<List<String>>()
      }
    }.onFailure {
      // cancellation is rethrown instead of being returned as a failure
      if (it is CancellationException) throw it
    }
  }
  
  /**
   * Retrieves the names of the attributes in the profile variable name used in the Arcade expression
   * which is looked up in the [GeoElement] attributeNameSource.
   *
   * @param variableName the profile variable in the Arcade expression used to look up the [GeoElement] in the given attributeNameSource.
   * @param attributeNameSource the GeoElement used to look up the profile variable in the Arcade expression.
   *
   * @return a [Result] containing the requeted attribute names
   */
  public suspend fun getAttributes(
    variableName: String,
    attributeNameSource: GeoElement
  ): Result<List<String>> {
    return runCatching {
      val coreTask = coreArcadeEvaluator.getAttributesUsingGeoElementAsync(
        variableName,
        attributeNameSource.coreElement
      )
      
      // Same flow as the FeatureTable overload, but the source is the GeoElement's core element.
      CoreTaskWrapper.Factory.convertToPublic(coreTask)!!.await { coreElement ->
        coreElement.convertToPublic<List<String>>()
      }
    }.onFailure {
      // cancellation is rethrown instead of being returned as a failure
      if (it is CancellationException) throw it
    }
  }
  
  /**
   * Set by the public constructor, or on the first read of expression when the object was wrapped
   * from a core evaluator.
   */
  private lateinit var _expression: ArcadeExpression
  
  /**
   * The Arcade expression object for this evaluator.
   */
  public val expression: ArcadeExpression
    get() = if (this::_expression.isInitialized) {
      _expression
    } else {
      // Only the first read wraps the core expression. The wrapper is cached so later reads return
      // the same instance.
      ArcadeExpression.Factory.convertToPublic(coreArcadeEvaluator.expression)!!.also {
        _expression = it
      }
    }
  
  /**
   * The Arcade profile type for this evaluator.
   */
  public val profile: ArcadeProfile
    get() = ArcadeProfile.Factory.convertToPublic(coreArcadeEvaluator.profile)
  
  /**
   * The variables used by this evaluator's profile. These variables are the ones that need to be
   * in the profileVariables Map supplied to evaluate().
   */
  public val profileVariablesUsed: List<String>
    get() = coreArcadeEvaluator.profileVariablesUsed.convertToPublic()
  
  /**
   * Indicates if the evaluator is stable.
   */
  public val isStable: Boolean
    get() = coreArcadeEvaluator.isStable
  
  /**
   * the Loadable Flow to observe the loadStatus for change
   */
  override val loadStatus: StateFlow<LoadStatus>
    get() = loadableDelegate.loadStatus
  
  /**
   * Loads this evaluator.
   */
  override suspend fun load(): Result<Unit> {
    return loadableDelegate.load()
  }
  
  /**
   * retry the load operation if last load was failed
   */
  override suspend fun retryLoad(): Result<Unit> {
    return loadableDelegate.retryLoad()
  }
  
  /**
   * Wraps an existing core evaluator through the internal constructor, which leaves _expression
   * unset until first read.
   */
  internal object Factory :
    WrappingFactory<CoreArcadeEvaluator, ArcadeEvaluator>(::ArcadeEvaluator)
}
