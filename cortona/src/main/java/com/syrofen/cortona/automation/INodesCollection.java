/*
 * A counted node list that can be indexed, added to and cleared.
 */
package com.syrofen.cortona.automation;

import com.ms.com.Variant;

/**
 * getItem takes a name or an index.
 */
public interface INodesCollection {
  int getCount();

  INodeObject getItem(Variant index);

  void Add(INodeObject node);

  void Clear();
}
