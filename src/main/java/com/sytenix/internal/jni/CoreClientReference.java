/*
 * No state or methods; loading it only runs the environment setup.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

public class CoreClientReference {

  static {
    ArcGISEnvironment.initialize();
  }
}
