/*
 * Operations a VRML host offers to outside code: world information, replacing or loading worlds,
 * creating nodes from text or URLs, finding nodes by name, routes from eventOuts to eventIns, and
 * bracketing of batched updates.
 */
package vrml.external;

import vrml.external.exception.InvalidNodeException;
import vrml.external.exception.InvalidVrmlException;

/**
 * The External Authoring Interface operations of a VRML browser.
 */
public interface IBrowser {

    String getName();

    String getVersion();

    float getCurrentSpeed();

    float getCurrentFrameRate();

    String getWorldURL();

    void replaceWorld(Node[] nodes);

    void loadURL(String[] url, String[] parameter);

    void setDescription(String description);

    /**
     * Declares the checked InvalidVrmlException, so callers must handle text that fails.
     */
    Node[] createVrmlFromString(String vrmlSyntax) throws InvalidVrmlException;

    void createVrmlFromURL(String[] url, Node node, String event);

    /**
     * Declares the checked InvalidNodeException for a name that cannot be resolved.
     */
    Node getNode(String name) throws InvalidNodeException;

    void addRoute(Node fromNode, String fromEventOut, Node toNode, String toEventIn);

    void deleteRoute(Node fromNode, String fromEventOut, Node toNode, String toEventIn);

    void beginUpdate();

    void endUpdate();

    void initialize();

    void shutdown();
}
