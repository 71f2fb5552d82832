/*
 * Holds only a _Guid constant, iid, the kind of key that IPropertyContainer.getProperty takes.
 */
package com.syrofen.cortona.control;

import com.ms.com._Guid;

public interface CortonaProperty_BrowserName {
  _Guid iid = new _Guid(0x5d2e7a01, (short)0x4b1c, (short)0x4e8a, (byte)0x9f, (byte)0x10, (byte)0x2c, (byte)0x61, (byte)0x7e, (byte)0x33, (byte)0xa4, (byte)0x01);
}
