/*
 * Gives access to a node's fields by their names.
 */
package com.syrofen.cortona.automation;

public interface INodeObject {
  IFieldObject getField(String name);
}
