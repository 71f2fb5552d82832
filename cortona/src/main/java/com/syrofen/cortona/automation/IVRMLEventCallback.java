/*
 * Receives one field event with the user data given to Advise and its time stamp.
 */
package com.syrofen.cortona.automation;

import com.ms.com.Variant;

public interface IVRMLEventCallback {
  void OnEvent(IFieldObject field, Variant userData, double timestamp);
}
