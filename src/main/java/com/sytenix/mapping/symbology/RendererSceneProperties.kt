package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererSceneProperties
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The RendererSceneProperties class represents extra properties that
 * can be used to display a scene layer, or other similar 3D layers | for example, to add 3D
 * visualization to 2D features.
 *
 * The RendererSceneProperties allows you to provide 3D extrusion of features as well as 3D rotation properties.
 *
 * Variables can be used in all RendererSceneProperties expressions. For example, if you have a field
 * named roll_atrb added to the Renderer you can use a variable called $feature.roll_atrb as an expression
 * for the rollExpression property.
 */
public class RendererSceneProperties internal constructor(
  internal val coreRendererSceneProperties: CoreRendererSceneProperties
) {

  /**
   * Creates a new instance of RendererSceneProperties.
   *
   * @param extrusionExpression Defines an expression used to evaluate the height of extruded symbols for the renderer.
   * @param extrusionMode Defines how extruded features should be displayed in a 3D scene.
   */
  public constructor(
    extrusionExpression: String = "",
    extrusionMode: ExtrusionMode = ExtrusionMode.None
  ) : this(CoreRendererSceneProperties(extrusionExpression, extrusionMode.coreExtrusionMode))

  /**
   * Creates a new instance of RendererSceneProperties.
   *
   * @param headingExpression Defines an expression used to evaluate the heading for the renderer.
   * @param pitchExpression Defines an expression used to evaluate the pitch for the renderer.
   * @param rollExpression Defines an expression used to evaluate the roll for the renderer.
   */
  public constructor(
    headingExpression: String,
    pitchExpression: String,
    rollExpression: String
  ) : this(CoreRendererSceneProperties(headingExpression, pitchExpression, rollExpression))

  /**
   * Defines an expression used to evaluate the height for the renderer.
   */
  public var extrusionExpression: String
    get() = coreRendererSceneProperties.extrusionExpression
    set(value) {
      // Setters write straight through to the core object and keep no Kotlin-side state, so a
      // getter always returns what the core object currently holds.
      coreRendererSceneProperties.extrusionExpression = value
    }

  /**
   * Defines how extruded features should be displayed in a 3D scene.
   */
  public var extrusionMode: ExtrusionMode
    get() = ExtrusionMode.Factory.convertToPublic(coreRendererSceneProperties.extrusionMode)
    set(value) {
      // Only the core value is stored. The getter rebuilds the public value from it on every read
      // instead of returning the assigned object.
      coreRendererSceneProperties.extrusionMode = value.coreExtrusionMode
    }

  /**
   * Allows you to do heading rotations of point and 3D object symbols in 3D scenes | for example,
   * you can use this property to make a 3D object symbol of a bus point in the same direction that the
   * bus line is going.
   */
  public var headingExpression: String
    get() = coreRendererSceneProperties.headingExpression
    set(value) {
      // All five properties sit on one core object whichever constructor built it, so heading can
      // be set on an instance created for extrusion.
      coreRendererSceneProperties.headingExpression = value
    }

  /**
   * Allows you to do pitch rotations of point and 3D object symbols in 3D scenes | for example,
   * you can use this property to rotate a 3D arrow symbol on the crest of a wave.
   */
  public var pitchExpression: String
    get() = coreRendererSceneProperties.pitchExpression
    set(value) {
      // Like heading and roll, pitch is an expression string evaluated per feature, such as
      // $feature.pitch_atrb, not a fixed angle.
      coreRendererSceneProperties.pitchExpression = value
    }

  /**
   * Defines an expression used to evaluate the roll for the renderer. Allows you to do roll rotations of 3D object
   * symbols in 3D scenes  | for example, you can use this property to rotate a model of a bridge along the curve of
   * the road.
   */
  public var rollExpression: String
    get() = coreRendererSceneProperties.rollExpression
    set(value) {
      // An empty string is passed through unchanged.
      coreRendererSceneProperties.rollExpression = value
    }

  /**
   * Wraps an existing core object through the internal constructor, so the wrapper reads and
   * writes that same object instead of a copy.
   */
  internal object Factory : WrappingFactory<CoreRendererSceneProperties, RendererSceneProperties>(::RendererSceneProperties)
}
