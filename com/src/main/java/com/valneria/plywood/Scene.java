/*
 * Engine scene operations: finding a node by name, and clearing or adding root nodes.
 */
package com.valneria.plywood;

/**
 * The world the engine shows.
 */
public interface Scene {

    Node getNode(String name) throws NoSuchNodeException;

    void removeAllNodes();

    void addNodes(Node[] nodes);
}
