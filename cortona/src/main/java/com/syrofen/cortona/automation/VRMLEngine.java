/*
 * Declares a Java class bound to a COM class named by its clsid, in which every method is native,
 * so the Java side keeps no state and each call goes straight to the COM object behind the
 * instance. Besides IUnknown it implements eleven further interfaces, so one object can be cast to
 * any of them while every call lands on the same native methods. Points, positions, bounds and
 * matrices have no fixed Java type and travel as Variant, while scene parts come back as node,
 * field, proto and collection interface references.
 */
package com.syrofen.cortona.automation;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class VRMLEngine implements IUnknown, NoAutoScripting, IEngine, IBADriver, IBADriver2, ISupportErrorInfo, IServiceProvider, IUpdateManager, IUpdateManager2, IServiceManager, ICallbackManager, IInternalFactory {
  /**
   * The GUID is given in the usual four parts: one 32-bit int, two 16-bit shorts and eight bytes.
   * Parts with the top bit set appear as negative literals or as casts that wrap, because all Java
   * integer types are signed.
   */
  public final static _Guid clsid = new _Guid(-0x7957765a, (short)0x7a20, (short)0x11d2, (byte)0x8e, (byte)0xda, (byte)0x0, (byte)0x60, (byte)0x8, (byte)0x18, (byte)0xed, (byte)0xb1);

  public native void IsAttached();

  /**
   * Both the point and the result are Variant, so no Java type fixes their shape; any mismatch can
   * only surface on the native side.
   */
  public native Variant getPointProjection(Variant pt);

  public native void registerEvent(IUnknown stream, IUnknown nodef);

  public native IProtoObject CreateProtoFromStream(IUnknown stream);

  public native IFieldObject CreateField(String type);

  public native Variant getTouchNormal();

  public native void AddRoute(INodeObject pFromNode, String fromField, INodeObject pToNode, String toField);

  public native String getSceneBasePath();

  public native void RemoveRoute(INodeObject pFromNode, String fromField, INodeObject pToNode, String toField);

  public native void setSceneBasePath(String retval);

  public native void AttachEngine(IUnknown field, IUnknown nodef, IUnknown value);

  public native IMatrixObject CreateMatrix(Variant mat44);

  public native IProtosCollection getProtos();

  public native INodesCollection getFogs();

  public native void beginUpdate();

  public native INodesCollection getBackgrounds();

  public native float getFieldOfView();

  public native void setFieldOfView(float retval);

  public native void SetCurrentView(IUnknown newVal);

  public native IFaceColliderObject CreateFaceCollider();

  public native INodesCollection getNodes();

  public native INodesCollection getRootNodes();

  public native INodesCollection getViewpoints();

  public native void ClearSkipNodes();

  public native void setValidateNodes(int retval);

  public native Variant getTouchPoint();

  public native int getValidateNodes();

  public native IMFNodeObject getTouchNodes();

  /**
   * The method returns void and takes an array, so a result can reach the caller only by being
   * stored into an element of the array the caller passes in, since Java passes the array
   * reference itself.
   */
  public native void GetCurrentView(IUnknown[] ppVal);

  public native void beginUpdate2();

  public native void setFlags(int retval);

  public native INodesCollection getNavigationInfos();

  public native void setViewpointPosition(Variant retval);

  public native void GoToPosition(Variant position, Variant rotation);

  public native int getFlags();

  public native Variant getViewpointPosition();

  public native IFieldObject CreateVRMLField(IUnknown type, IUnknown value, IUnknown owner);

  public native void setAutoRefresh(int retval);

  public native int getAutoRefresh();

  public native void Refresh();

  public native INodeObject getFog();

  public native void setFog(INodeObject newVal);

  public native INodeObject CreateNode(String type, String name);

  public native int getTransactedMode();

  public native void setTransactedMode(int retval);

  public native INodeObject CreateNodeFromString(String scene);

  public native IMFNodeObject CreateVrmlFromString(String scene);

  public native double getTimeStamp();

  public native void SaveVrml(String url, Variant param);

  public native void DetachEngine();

  public native void endUpdate();

  public native IVRMLTraverser CreateTraverser();

  public native Variant getBounds();

  public native void endUpdate2();

  /**
   * The extra parameter here is a plain Object, whereas SaveVrml takes a Variant, so callers of
   * the two methods pass different Java types.
   */
  public native void CreateVrmlFromUrl(String url, Object param);

  public native IExternalClock getExternalClock();

  public native void setExternalClock(IExternalClock retval);

  public native INodeObject getBackground();

  public native void setBackground(INodeObject newVal);

  public native float DistanceAlong(Variant point1, Variant point2);

  public native INodeObject getViewpoint();

  public native void AddSkipNode(INodeObject node);

  public native void setViewpoint(INodeObject newVal);

  public native IMFNodeObject CreateVrmlFromStream(IUnknown stream);

  public native INodeObject getNavigationInfo();

  public native void setNavigationInfo(INodeObject newVal);

  public native void RegisterEngineCallback(IEngineCallback callback);

  public native void AdviseEventOut(String eventName, String objectName);

  public native void UnAdviseEventOut(String eventName, String objectName);

  /**
   * AddCallback and RemoveCallback take the same guid-and-object pair, and AddService and
   * RemoveService share the guidService and riid pair, so removal calls name the entry by the same
   * values used to add it.
   */
  public native void AddCallback(_Guid riid, IUnknown unk);

  public native IProtoObject CreateProtoFromString(String scene);

  public native INodeObject CreateVRMLNode(IUnknown type, IUnknown value);

  public native void InterfaceSupportsErrorInfo(_Guid riid);

  /**
   * Pick and PointTo3D both take int x and y; PointTo3D adds a float z and returns a Variant,
   * while Pick returns a node collection.
   */
  public native IMFNodeObject Pick(int x, int y);

  public native void UnRegisterEngineCallback(IEngineCallback callback);

  public native void AddService(_Guid guidService, _Guid riid, IUnknown service);

  public native void RemoveCallback(_Guid riid, IUnknown unk);

  public native Variant PointTo3D(int x, int y, float z);

  public native void RemoveService(_Guid guidService, _Guid riid);
}
