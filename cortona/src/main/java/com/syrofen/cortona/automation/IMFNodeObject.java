package com.syrofen.cortona.automation;

/**
 * An MFNode field; its value is the collection of its nodes.
 */
public interface IMFNodeObject extends IFieldObject, INodesCollection {
}
