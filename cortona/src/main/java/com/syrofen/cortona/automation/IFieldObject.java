/*
 * Names and types a field, sets it from text, and adds or removes callbacks that receive its
 * events along with user data.
 */
package com.syrofen.cortona.automation;

import com.ms.com.Variant;

/**
 * A field of a node. Values are given as VRML text, as in a world file.
 */
public interface IFieldObject {
  int getType();

  String getName();

  void setValueFromString(String value);

  void Advise(IVRMLEventCallback callback, Variant userData);

  void Unadvise(IVRMLEventCallback callback);
}
