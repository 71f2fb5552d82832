/*
 * Declares the engine's scene operations: looking up all or root nodes, creating fields and scenes
 * from text or a URL, adding and removing routes, and the refresh switch.
 */
package com.syrofen.cortona.automation;

/**
 * The scene-level operations of the engine, as VRMLEngine declares them.
 */
public interface IEngine {
  INodesCollection getNodes();

  INodesCollection getRootNodes();

  IFieldObject CreateField(String type);

  IMFNodeObject CreateVrmlFromString(String scene);

  void CreateVrmlFromUrl(String url, Object param);

  void AddRoute(INodeObject pFromNode, String fromField, INodeObject pToNode, String toField);

  void RemoveRoute(INodeObject pFromNode, String fromField, INodeObject pToNode, String toField);

  void setAutoRefresh(int retval);
}
