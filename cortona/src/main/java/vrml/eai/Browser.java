/*
 * Declares, without implementing, what a client can do with a VRML browser: read its state,
 * replace or load worlds, create nodes, add or delete routes between node events, group updates
 * and register listeners.
 */
package vrml.eai;

import vrml.eai.event.BrowserListener;

/**
 * The operations of the External Authoring Interface on one VRML browser.
 */
public interface Browser
{
	String getName();

	String getVersion();

	float getCurrentSpeed();

	float getCurrentFrameRate();

	String getWorldURL();

	void replaceWorld(Node[] nodes);

	void loadURL(String[] url, String[] parameter);

	void setDescription(String description);

	Node[] createVrmlFromString(String fragment);

	/**
	 * Returns nothing, so the nodes built from the URL are handed to the named eventIn of the
	 * given node.
	 */
	void createVrmlFromURL(String[] url, Node node, String eventInName);

	Node getNode(String name);

	void addRoute(Node fromNode, String fromEventOut, Node toNode, String toEventIn);

	void deleteRoute(Node fromNode, String fromEventOut, Node toNode, String toEventIn);

	void beginUpdate();

	void endUpdate();

	void addBrowserListener(BrowserListener listener);

	void removeBrowserListener(BrowserListener listener);

	void dispose();
}
