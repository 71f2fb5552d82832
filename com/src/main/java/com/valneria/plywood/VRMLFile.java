/*
 * VRML parser operations: after read, the root nodes are fetched one at a time by index below
 * getNodeCount, or all together through getNodes.
 */
package com.valneria.plywood;

import java.net.URL;

/**
 * Parses VRML from a MemFile2 into root nodes.
 */
public interface VRMLFile {

    /**
     * Relative URLs in the file are resolved against baseURL.
     */
    void setBaseURL(URL baseURL);

    /**
     * Bad VRML throws SyntaxException.
     */
    void read(MemFile2 file) throws PlywoodException;

    int getNodeCount();

    Node getNode(int index);

    Node[] getNodes();
}
