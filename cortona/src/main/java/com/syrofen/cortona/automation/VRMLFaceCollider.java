/*
 * Binds a Java class to another COM class by its clsid; every method is native, so all state lives
 * on the COM side. The Detect methods take Variant positions, translations or rotations and return
 * boolean, and the getters read object, geometry and valid values as Variant, int or node
 * collections.
 */
package com.syrofen.cortona.automation;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class VRMLFaceCollider implements IUnknown, NoAutoScripting, IFaceColliderObject, IInternalObject, IDetacher, ISupportErrorInfo {
  public final static _Guid clsid = new _Guid(-0x26bd1ac2, (short)0xaf6a, (short)0x4ca8, (byte)0xa1, (byte)0xd2, (byte)0xcd, (byte)0x72, (byte)0x6e, (byte)0x55, (byte)0x70, (byte)0x19);

  public native INodeObject getObject();

  public native Variant getValidPositon();

  public native Variant getValidTranslation();

  public native boolean DetectTranslation(Variant translation);

  public native void setObjectPosition(Variant retval);

  public native Variant getObjectPosition();

  public native Variant getObjectPoint();

  public native IMFNodeObject getGeometryChain();

  public native Variant getGeometryNormal();

  public native boolean DetectFromTo(Variant startPoint, Variant endPoint);

  public native Variant getGeometryPoint();

  public native IMFNodeObject getSkipNodes();

  public native void setGeometryPosition(Variant retval);

  public native Variant getGeometryPosition();

  public native Variant getValidRotation();

  public native boolean DetectRotation(Variant rotation);

  public native void setSkipNodes(IMFNodeObject retval);

  /**
   * GetObject and getObject differ only in case; Java treats them as two separate methods, the
   * first returning IUnknown and the second INodeObject.
   */
  public native IUnknown GetObject();

  /**
   * The geometry property is typed as Object, so the Java signature places no limit on the
   * argument type.
   */
  public native void setGeometry(Object retval);

  public native Object getGeometry();

  public native int getObjectFaceIndex();

  public native void InterfaceSupportsErrorInfo(_Guid riid);

  public native int getGeometryFaceIndex();

  public native void Detach();

  public native IMFNodeObject getObjectChain();

  public native Variant getObjectNormal();

  public native void setObject(INodeObject retval);
}
