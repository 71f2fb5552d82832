/*
 * Looks up properties of the control by _Guid key, writing each into a Variant.
 */
package com.syrofen.cortona.control;

import com.ms.com.Variant;
import com.ms.com._Guid;

public interface IPropertyContainer {
  /**
   * Stores the value of the property named by iid into value.
   */
  void getProperty(_Guid iid, Variant value);
}
