/*
 * Maps each core Arcade profile value one-to-one onto a public singleton object of a sealed class,
 * which keeps that core value in a module-internal field. The internal field gives the core value
 * for a public profile, and Factory.convertToPublic goes the other way, returning the one shared
 * object for a given core value. Since each object exists once, profiles from either direction can
 * be compared by identity or matched with when over the sealed subtypes.
 */
package com.sytenix.arcade

import com.sytenix.internal.jni.CoreArcadeProfile

/**
 * Each object passes its core value up through this constructor. Being sealed, the class cannot
 * gain subclasses outside this module and package, so the objects listed below are the full set of
 * public profiles.
 */
public sealed class ArcadeProfile(internal val coreArcadeProfile: CoreArcadeProfile) {
  public object Restricted : ArcadeProfile(CoreArcadeProfile.RESTRICTED)
  public object Unrestricted : ArcadeProfile(CoreArcadeProfile.UNRESTRICTED)
  public object Alias : ArcadeProfile(CoreArcadeProfile.ALIAS)
  public object AttributeRuleCalculation :
    ArcadeProfile(CoreArcadeProfile.ATTRIBUTERULECALCULATION)
  public object AttributeRuleConstraint :
    ArcadeProfile(CoreArcadeProfile.ATTRIBUTERULECONSTRAINT)
  public object AttributeRuleValidation :
    ArcadeProfile(CoreArcadeProfile.ATTRIBUTERULEVALIDATION)
  public object Constraint : ArcadeProfile(CoreArcadeProfile.CONSTRAINT)
  public object DashboardFormatting :
    ArcadeProfile(CoreArcadeProfile.DASHBOARDFORMATTING)
  public object DashboardData : ArcadeProfile(CoreArcadeProfile.DASHBOARDDATA)
  public object DictionaryRenderer : ArcadeProfile(CoreArcadeProfile.DICTIONARYRENDERER)
  public object FeatureZ : ArcadeProfile(CoreArcadeProfile.FEATUREZ)
  public object FieldCalculation : ArcadeProfile(CoreArcadeProfile.FIELDCALCULATION)
  public object FieldMapping : ArcadeProfile(CoreArcadeProfile.FIELDMAPPING)
  public object Geoanalytics : ArcadeProfile(CoreArcadeProfile.GEOANALYTICS)
  public object Labeling : ArcadeProfile(CoreArcadeProfile.LABELING)
  public object Layout : ArcadeProfile(CoreArcadeProfile.LAYOUT)
  public object MeasureVisualization :
    ArcadeProfile(CoreArcadeProfile.MEASUREVISUALIZATION)
  public object Popup : ArcadeProfile(CoreArcadeProfile.POPUP)
  public object Velocity : ArcadeProfile(CoreArcadeProfile.VELOCITY)
  public object Visualization : ArcadeProfile(CoreArcadeProfile.VISUALIZATION)
  public object GeotriggerNotification :
    ArcadeProfile(CoreArcadeProfile.GEOTRIGGERNOTIFICATION)
  public object FormCalculation : ArcadeProfile(CoreArcadeProfile.FORMCALCULATION)
  public object Task : ArcadeProfile(CoreArcadeProfile.TASK)
  public object PopupElement : ArcadeProfile(CoreArcadeProfile.POPUPELEMENT)
  public object LocationUpdateConstraint :
    ArcadeProfile(CoreArcadeProfile.LOCATIONUPDATECONSTRAINT)
  public object QuickCapture : ArcadeProfile(CoreArcadeProfile.QUICKCAPTURE)

  public object Factory {
    // Returns the single object whose coreArcadeProfile equals the argument. For example,
    // CoreArcadeProfile.POPUP gives Popup, and Popup.coreArcadeProfile gives POPUP back, so
    // converting there and back yields the same object.
    public fun convertToPublic(coreArcadeProfile: CoreArcadeProfile): ArcadeProfile {
      // The when has no else branch, so it compiles only while every case of CoreArcadeProfile is
      // listed. A new core profile needs both a new object above and a new branch here.
      return when (coreArcadeProfile) {
        CoreArcadeProfile.RESTRICTED -> Restricted
        CoreArcadeProfile.UNRESTRICTED -> Unrestricted
        CoreArcadeProfile.ALIAS -> Alias
        CoreArcadeProfile.ATTRIBUTERULECALCULATION -> AttributeRuleCalculation
        CoreArcadeProfile.ATTRIBUTERULECONSTRAINT -> AttributeRuleConstraint
        CoreArcadeProfile.ATTRIBUTERULEVALIDATION -> AttributeRuleValidation
        CoreArcadeProfile.CONSTRAINT -> Constraint
        CoreArcadeProfile.DASHBOARDFORMATTING -> DashboardFormatting
        CoreArcadeProfile.DASHBOARDDATA -> DashboardData
        CoreArcadeProfile.DICTIONARYRENDERER -> DictionaryRenderer
        CoreArcadeProfile.FEATUREZ -> FeatureZ
        CoreArcadeProfile.FIELDCALCULATION -> FieldCalculation
        CoreArcadeProfile.FIELDMAPPING -> FieldMapping
        CoreArcadeProfile.GEOANALYTICS -> Geoanalytics
        CoreArcadeProfile.LABELING -> Labeling
        CoreArcadeProfile.LAYOUT -> Layout
        CoreArcadeProfile.MEASUREVISUALIZATION -> MeasureVisualization
        CoreArcadeProfile.POPUP -> Popup
        CoreArcadeProfile.VELOCITY -> Velocity
        CoreArcadeProfile.VISUALIZATION -> Visualization
        CoreArcadeProfile.GEOTRIGGERNOTIFICATION -> GeotriggerNotification
        CoreArcadeProfile.FORMCALCULATION -> FormCalculation
        CoreArcadeProfile.TASK -> Task
        CoreArcadeProfile.POPUPELEMENT -> PopupElement
        CoreArcadeProfile.LOCATIONUPDATECONSTRAINT -> LocationUpdateConstraint
        CoreArcadeProfile.QUICKCAPTURE -> QuickCapture
      }
    }
  }
}
