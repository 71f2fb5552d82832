/*
 * Binds a Java class to a COM class by its clsid, with native methods only. Inverse, Transpose,
 * MultRight and MultLeft each return an IMatrixObject, so calls can be chained, while vector
 * products and transform parts travel as Variant.
 */
package com.syrofen.cortona.automation;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class VRMLMatrix implements IUnknown, NoAutoScripting, IMatrixObject, IInternalObject, ISupportErrorInfo {
  public final static _Guid clsid = new _Guid(-0x085e74cd, (short)0xa2e9, (short)0x42a0, (byte)0x84, (byte)0x59, (byte)0x55, (byte)0x3e, (byte)0x2e, (byte)0xa1, (byte)0x0c, (byte)0x76);

  public native void setTranslation(Variant retval);

  public native IMatrixObject Inverse();

  public native Variant MultMatrixVec(Variant point);

  public native float getValue(int i, int j);

  /**
   * Two setValue overloads share this name; Java picks this one for a float[] argument and the
   * next one for a plain float, so setValue(0, 1, 2f) binds to the float form.
   */
  public native void setValue(int i, int j, float[] retval);

  public native void setValue(int i, int j, float retval);

  public native void SetTransform(INodeObject retval);

  public native Variant getScale();

  public native void setScale(Variant retval);

  public native Variant getCenter();

  public native void setCenter(Variant retval);

  public native Variant getRotation();

  public native void setRotation(Variant retval);

  public native IMatrixObject MultRight(IMatrixObject right);

  public native IUnknown GetObject();

  public native IMatrixObject Transpose();

  public native void InterfaceSupportsErrorInfo(_Guid riid);

  public native IMatrixObject MultLeft(IMatrixObject left);

  public native Variant MultVecMatrix(Variant point);

  public native Variant getScaleOrientation();

  public native void setScaleOrientation(Variant retval);

  public native Variant getPosition();

  public native void setPosition(Variant retval);

  public native Variant getTranslation();
}
