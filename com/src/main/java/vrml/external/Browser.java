/*
 * Adapts a plywood browser to the external authoring interface by wrapping and unwrapping Node
 * objects around calls on a held browser and scene. An instance gets its browser in one of two
 * ways: a constructor finds the embedded plugin object through the applet page's JavaScript
 * window, or init() makes the object its own browser. The browser and scene fields must be set by
 * one of these paths before the route, node and load methods are used. Listener callbacks map
 * browser state flags onto the initialize and shutdown hooks, which are empty in this class.
 */
package vrml.external;

import com.valneria.plywood.BrowserListener;
import com.valneria.plywood.NoSuchNodeException;
import com.valneria.plywood.Scene;
import com.valneria.plywood.SyntaxException;

import java.applet.Applet;
import java.applet.AppletContext;

import netscape.javascript.JSObject;

import vrml.external.exception.InvalidNodeException;
import vrml.external.exception.InvalidVrmlException;

public class Browser extends com.valneria.plywood.Browser implements IBrowser, BrowserListener
{
	/**
	 * Target that route, load and scene calls are forwarded to; the applet constructor sets it to
	 * the looked-up embed, and init sets it to this object.
	 */
	com.valneria.plywood.Browser browser;
	Scene scene;
	AppletContext appletcontext;

	public void replaceWorld(Node[] nodes) {
		
		// Shutdown runs before the scene is cleared, and the finally block calls initialize even
		// if removing or adding nodes throws, so the two hooks stay paired.
		shutdown();
		
		try {
			scene.removeAllNodes();
			scene.addNodes(Node.unwrap(nodes));
		} finally {
			initialize();
		}
	}

	public void initialize() {}


	public void addRoute(Node fromNode, String fromEventOut, Node toNode, String toEventIn) throws IllegalArgumentException {
		browser.addRoute(Node.unwrap(fromNode), fromEventOut, Node.unwrap(toNode), toEventIn);
	}

	public Node getNode(String nodeName) throws InvalidNodeException {
			
		try {
			// Each call builds a new Node wrapper, and a missing name surfaces as
			// InvalidNodeException carrying the original exception's text.
			return new Node(scene.getNode(nodeName));
		} catch (NoSuchNodeException nfe) {
			throw new InvalidNodeException(nfe.toString());
		}
	}

	public void deleteRoute(Node fromNode, String fromEventOut, Node toNode, String toEventIn) throws IllegalArgumentException {

		browser.deleteRoute(Node.unwrap(fromNode), fromEventOut, Node.unwrap(toNode), toEventIn);
	}

	// Management functions

	public Browser() {}
		
	public Browser(Applet applet, String frame_name, int index) {

		if (applet == null) {
			throw new IllegalArgumentException("applet");
		} // if

		// The lookup returns null on any failure instead of throwing, so this check turns that
		// into an exception naming the arguments.
		browser = getBrowser(applet, frame_name, index);
		if (browser == null) {
			throw new RuntimeException("getBrowser(" + applet + ", " + frame_name + ", " + index + ") returned null");
		} // if

		scene = browser.getScene();
		appletcontext = applet.getAppletContext();
		if (appletcontext == null) {
			throw new RuntimeException("applet.getAppletContext() returned null");
		} // if

		// Registering here lets onBrowserChanged receive the plugin's initialize and shutdown
		// notifications.
		browser.addBrowserListener(this);
	}

	public Browser(Applet applet) {
		// A null frame makes the lookup use the applet window's own document, and index 0 picks
		// its first embed.
		this(applet, null, 0);
	}

	public void destroy() {
		super.destroy();
	}

	// Convert applet window handles to a real Browser object.

	/**
	 * Get a vendor-specific reference to the external browser
	 * implementation (i.e., a Netscape plug-in Browser object).
	 *
	 * This implementation depends on the com.valneria.plywood.Browser
	 * interface.
	 */
	public static Browser getBrowser(Applet applet, String frame, int index)
	{			
		if (applet == null) {
			throw new IllegalArgumentException("applet");
		} // if

		Browser browser = null;

		JSObject window;
		try {
			window = JSObject.getWindow(applet);
		} catch (Throwable t) {
			System.err.println("vrml.external.Browser.getBrowser() failed: " + t);
			return null;
		}

		if (window == null) {
			System.out.println("Browser.getBrowser() : JSObject.getWindow(applet) returned null");
			return null;
		}

		JSObject document;
		// A null or empty frame means the applet's own window; otherwise the frame is found by
		// name, so frame "view" resolves window.parent.frames.view.document.
		if ((frame == null) || ("".equals(frame))) {
			document = (JSObject) window.getMember("document");
		} else {
			// Find frame document.
			document = (JSObject) window.getMember("parent");
			document = (JSObject) document.getMember("frames");
			document = (JSObject) document.getMember(frame);
			if (document != null) {
				document = (JSObject) document.getMember("document");
			}
		}

		if (document == null) {
			System.out.println("Browser.getBrowser() : window.document is null");
			return null;
		}

		JSObject embeds = (JSObject) document.getMember("embeds");
		if (embeds == null) {
			System.out.println("Browser.getBrowser() : document.embeds is null");
			return null;
		}

		Object member;
		try {
			// A failing getSlot counts as an absent embed, so an out-of-range index ends in the
			// null return below.
			member = embeds.getSlot(index);
		} catch (Exception e) {
			member = null;
		} // catch

		if (member == null) {
			System.out.println("Browser.getBrowser() : embeds[" + index + "] is null");
			return null;
		}
			
		// The embed object is cast to this class, and a missing applet context is filled in from
		// the calling applet.
		browser = (Browser) member;
		if (browser.appletcontext == null) {
			browser.appletcontext = applet.getAppletContext();
		}

		return browser;
	}

	public static Browser getBrowser(Applet applet) {
		return Browser.getBrowser(applet, null, 0);
	}

	// External authoring interface functions

	public Node[] createVrmlFromString(String vrmlSyntax)
		throws InvalidVrmlException
	{
		
		try {
			// Parse failures become InvalidVrmlException, while parsed nodes come back wrapped.
			return Node.wrap(browser.load_VRML_from_string(vrmlSyntax));
		} catch (SyntaxException se) {
			throw new InvalidVrmlException(se.toString());
		}
	}

	public void createVrmlFromURL(String[] url, Node node, String event) {
		browser.load_VRML_from_urls(url, Node.unwrap(node), event);
	}

	// Applet Functions

	public void init() {
		super.init();

		// Running as the applet itself, this object is its own browser, and init fails at once if
		// no scene is available.
		browser = this;
		scene = browser.getScene();

		if (scene == null) {
			throw new RuntimeException("scene == null");
		}
	}

	public void onBrowserChanged(int flags) {

		try {
			// Only exact flag values match, so a value combining several flags runs neither hook.
			if (flags == BROWSER_INITIALIZED) {
				initialize();
			} else if (flags == BROWSER_SHUTDOWN) {
				shutdown();
			}
		} catch (Exception e) {
			// errors from the callbacks are ignored
		}
	}

	public void shutdown() {}


	public static void print(String s) {
		System.out.println(s);
	}
}
