/*
 * Binds a Java class to a COM class by its clsid, implementing IUnknown, NoAutoScripting and
 * ICortona. Every method is native, so property values live on the COM side and each get or set
 * call crosses into it. Most members come as get/set pairs over boolean, short, int, String or
 * Variant values, while engine, browser, renderer and display mode are exchanged as object or
 * interface references. Some members have only a getter, such as getFrameRate, getAddress,
 * getEnabled, getPicture and getSupportedRendererOptimization, and trace, uiAction, Edit and
 * Refresh are plain calls.
 */
package com.syrofen.cortona.control;

import com.ms.com.IUnknown;
import com.ms.com.NoAutoScripting;
import com.ms.com.Variant;
import com.ms.com._Guid;

public class Cortona implements IUnknown, NoAutoScripting, ICortona {
  /**
   * Same four-part GUID layout as the automation classes, with signed literals and wrapping casts
   * for parts whose top bit is set.
   */
  public final static _Guid clsid = new _Guid(-0x79577699, (short)0x7a20, (short)0x11d2, (byte)0x8e, (byte)0xda, (byte)0x0, (byte)0x60, (byte)0x8, (byte)0x18, (byte)0xed, (byte)0xb1);

  public native void setRendererName(String retval);

  public native void trace(String msg);

  public native void setNavigationStyle(String retval);

  public native String getNavigationStyle();

  public native float getFrameRate();

  public native void setEventProcessed(boolean retval);

  public native boolean getEventProcessed();

  public native void setShowRenderingTime(boolean retval);

  public native boolean getShowRenderingTime();

  public native void setShowLogo(boolean retval);

  public native boolean getShowLogo();

  public native void setHeadLight(boolean retval);

  public native boolean getHeadLight();

  public native void uiAction(String msg);

  public native void setBackColor(int argb);

  public native int getBackColor();

  public native String getSupportedNavigationStyles();

  public native void Edit();

  public native void setSlowMode(int retval);

  public native int getSlowMode();

  public native void setContextMenu(boolean retval);

  public native boolean getContextMenu();

  public native void setShowProgress(boolean retval);

  public native boolean getShowProgress();

  public native int getAddress();

  /**
   * The engine is typed as Object in both directions, so the Java signature places no limit on
   * what is passed, and callers must cast what getEngine returns.
   */
  public native void setEngine(Object retval);

  public native Object getEngine();

  public native void setVRML_BACKGROUND_COLOR(String value);

  public native String getVRML_BACKGROUND_COLOR();

  /**
   * Hints travel as a plain int; the single-bit constants in tagRendererHints fit such a value and
   * can be combined with bitwise OR before being passed here.
   */
  public native void setRendererHints(int hints);

  public native int getRendererHints();

  public native void setSupportedRendererHints(int value);

  public native int getSupportedRendererHints();

  public native void setAnimateViewpoints(boolean retval);

  public native boolean getAnimateViewpoints();

  public native IDisplayModes getDisplayModes();

  public native void setMask(Variant retval);

  public native Variant getMask();

  /**
   * The mute setting uses short in both directions, while most flag-like properties here, such as
   * ShowLogo or HeadLight, use boolean.
   */
  public native void setMuteSound(short mute);

  public native short getMuteSound();

  public native void Refresh();

  public native IRenderers getRenderers();

  public native void setNavigationMode(short retval);

  public native short getNavigationMode();

  public native void setViewpoint_transition_mode(int retval);

  public native int getViewpoint_transition_mode();

  public native void setConsoleMode(short retval);

  public native short getConsoleMode();

  /**
   * The browser is exchanged as a bare IUnknown, so callers must cast the result of getBrowser to
   * a more specific interface before calling anything beyond IUnknown.
   */
  public native void setBrowser(IUnknown retval);

  public native IUnknown getBrowser();

  public native String getSupportedNavigationTypes();

  public native void setAppearance(int retval);

  public native int getAppearance();

  public native void setNavigationType(String retval);

  public native String getNavigationType();

  /**
   * Read-write.  Automation property reflecting the state of the ActiveX component.
   * @param retval state value
   */
  public native void setReadyState(int retval);

  public native int getReadyState();

  public native void setScene(String retval);

  public native String getScene();

  public native void setShowFps(boolean retval);

  public native boolean getShowFps();

  public native void setLoadDroppedScene(boolean retval);

  public native boolean getLoadDroppedScene();

  public native void setVRML_DASHBOARD(String value);

  public native String getVRML_DASHBOARD();

  public native void setShow_hidden_viewpoints(boolean retval);

  public native boolean getShow_hidden_viewpoints();

  public native void setCollider(boolean retval);

  public native boolean getCollider();

  public native int getSupportedRendererOptimization();

  public native void setRendererOptimization(int retval);

  public native int getRendererOptimization();

  public native void setSkin(String retval);

  public native String getSkin();

  public native void setTravelSpeed(int retval);

  public native int getTravelSpeed();

  public native void setColliderMode(short retval);

  public native short getColliderMode();

  public native void setDisplayMode(IDisplayMode retval);

  public native IDisplayMode getDisplayMode();

  public native Picture getPicture();

  public native void setRenderer(IRenderer retval);

  public native IRenderer getRenderer();

  public native void setCpuLoading(short value);

  public native short getCpuLoading();

  public native void setNavigationBar(short retval);

  public native short getNavigationBar();

  public native void setWaitForAllResources(boolean retval);

  public native void setFreeze(boolean retval);

  public native boolean getFreeze();

  public native boolean getWaitForAllResources();

  public native void setBaseURL(String retval);

  public native String getBaseURL();

  public native void setInputDevices(int retval);

  public native int getInputDevices();

  public native boolean getEnabled();

  public native void setSRC(String retval);

  public native String getSRC();

  public native String getRendererName();
}
