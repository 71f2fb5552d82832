/*
 * Gives the control's browser, engine, scene and ready state.
 */
package com.syrofen.cortona.control;

import com.ms.com.IUnknown;

public interface ICortona {
  IUnknown getBrowser();

  Object getEngine();

  String getScene();

  int getReadyState();
}
