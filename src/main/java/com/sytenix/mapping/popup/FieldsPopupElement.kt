package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFieldsPopupElement
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This class represents a fields popup element to display a [List] of [PopupField]s.
 */
public class FieldsPopupElement internal constructor(
  internal val coreFieldsPopupElement: CoreFieldsPopupElement
) : PopupElement(coreFieldsPopupElement) {

  /**
   * Construct a fields popup element with the [fields] to display.
   */
  public constructor(
    fields: Iterable<PopupField> = listOf()
  ) : this(CoreFieldsPopupElement(fields.createCoreArray(CoreElementType.POPUPFIELD)))

  /**
   * Backing field for [fields]. Prevents recreation of the list after the first
   * time it is accessed.
   */
  private lateinit var _fields: MutableListImpl<PopupField>

  /**
   * The fields to display.
   */
  public val fields: MutableList<PopupField>
    get() {
      // The core list is wrapped only on the first access. Every later call returns that same
      // MutableListImpl instance.
      if (!::_fields.isInitialized) {
        // Wraps the element's current core fields, including those passed to the public
        // constructor. An empty iterable gives an empty core array.
        _fields = coreFieldsPopupElement.fields.convertToPublic()
      }
      return _fields
    }

  /**
   * The formatted field values as strings.
   */
  public val formattedValues: List<String>
    get() = coreFieldsPopupElement.formattedValues.convertToPublic()

  /**
   * The field labels as strings.
   */
  public val labels: List<String>
    get() = coreFieldsPopupElement.labels.convertToPublic()

  /**
   * The description for this fields element.
   */
  public var description: String
    get() = coreFieldsPopupElement.description
    set(value) {
      coreFieldsPopupElement.description = value
    }

  /**
   * The title for this fields element.
   */
  public var title: String
    get() = coreFieldsPopupElement.title
    set(value) {
      coreFieldsPopupElement.title = value
    }

  /**
   * Wraps an existing core fields element. The fields list is still wrapped lazily on first
   * access, not here.
   */
  internal object Factory :
    WrappingFactory<CoreFieldsPopupElement, FieldsPopupElement>(::FieldsPopupElement)
}
