package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSceneLayerDataType

/**
 * A class containing the different data types of a scene layer.
 */
public sealed class SceneLayerDataType(internal val coreSceneLayerDataType: CoreSceneLayerDataType) {
    /**
     * Unknown type.
     */
    public object Unknown : SceneLayerDataType(CoreSceneLayerDataType.UNKNOWN)

    /**
     * Scene object type.
     */
    public object SceneObject : SceneLayerDataType(CoreSceneLayerDataType.SCENEOBJECT)

    /**
     * Point type.
     */
    public object Point : SceneLayerDataType(CoreSceneLayerDataType.POINT)

    /**
     * Integrated mesh type.
     */
    public object IntegratedMesh : SceneLayerDataType(CoreSceneLayerDataType.INTEGRATEDMESH)

    /**
     * A factory for this class.
     * @suppress
     */
    public object Factory {
        /**
         * Each core value maps to one singleton, so results compare by identity. With no else
         * branch, a new core value must be mapped here before this compiles.
         */
        public fun convertToPublic(coreSceneLayerDataType: CoreSceneLayerDataType): SceneLayerDataType =
            when (coreSceneLayerDataType) {
                CoreSceneLayerDataType.UNKNOWN -> Unknown
                CoreSceneLayerDataType.SCENEOBJECT -> SceneObject
                // Point here is the nested SceneLayerDataType.Point object, not a geometry point.
                CoreSceneLayerDataType.POINT -> Point
                CoreSceneLayerDataType.INTEGRATEDMESH -> IntegratedMesh
            }
    }
}
