/*
 * Runs vrml.external.Browser over a page built from Navigator and JSObject. A plug-in Browser is
 * put into a Navigator window and initialized; wrappers made from an applet then find that plug-in
 * through the page. The tests cover lookup by frame name, the case with no window, forwarding
 * browser changes to a wrapper's shutdown and initialize, node lookup, parse errors, world
 * replacement, and routes.
 */
package vrml.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.Applet;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.valneria.plywood.MFNode;

import netscape.javascript.JSObject;

import org.junit.Test;

import standin.npcortona.Navigator;
import vrml.external.exception.InvalidNodeException;
import vrml.external.exception.InvalidVrmlException;

/** vrml.external.Browser on a stand-in page, over the stand-in npcortona library and engine. */
public class ExternalBrowserTest {
    /**
     * Resolved against the working directory, so the tests must run from a directory with ../stubs
     * beside it.
     */
    static final String WORLD = new File("../stubs/npcortona/world.wrl").toURI().toString();

    /**
     * Puts a stub into an Applet, the form that Browser.getBrowser and the Browser constructor
     * take.
     */
    static Applet applet(AppletStub stub) {
        Applet applet = new Applet();
        applet.setStub(stub);
        return applet;
    }

    @Test
    public void getBrowserWalksThePageOrGivesNull() {
        Browser plugin = new Browser();
        Navigator top = new Navigator(plugin, "vrml", WORLD);
        plugin.init();
        assertSame(plugin, Browser.getBrowser(applet(top)));
        // The three-argument form with a null name and 1 gives null here, though the one-argument
        // form found the plug-in.
        assertNull(Browser.getBrowser(applet(top), null, 1));

        Navigator other = new Navigator(new Browser(), "other", WORLD);
        JSObject frames = new JSObject();
        frames.setMember("main", top);
        JSObject parent = new JSObject();
        parent.setMember("frames", frames);
        other.setMember("parent", parent);
        // The second window reaches top through parent.frames.main, so naming the frame main finds
        // the plug-in of that window rather than this window's own embed.
        assertSame(plugin, Browser.getBrowser(applet(other), "main", 0));
        // Once embeds is removed, an empty frame name finds nothing.
        other.document.setMember("embeds", null);
        assertNull(Browser.getBrowser(applet(other), "", 0));

        // Every method of this stub returns null, so the applet has no window: getBrowser gives
        // null, while the constructor throws.
        AppletStub noWindow = (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { AppletStub.class }, (proxy, method, args) -> null);
        assertNull(Browser.getBrowser(applet(noWindow)));
        try {
            new Browser(applet(noWindow));
            fail();
        } catch (RuntimeException e) {
        }
    }

    @Test
    public void aWrapperListensFindsNodesAndReplacesTheWorld() throws Exception {
        Browser plugin = new Browser();
        Navigator top = new Navigator(plugin, "vrml", WORLD);
        plugin.init();
        List<String> calls = new ArrayList<String>();
        Browser wrapper = new Browser(applet(top)) {
            public void initialize() {
                calls.add("initialize");
            }

            public void shutdown() {
                calls.add("shutdown");
            }
        };
        // These two calls give the first two log entries, shutdown and then initialize;
        // replaceWorld gives the last two.
        plugin.fireOnBrowserChanged(2);
        plugin.fireOnBrowserChanged(1);
        wrapper.getNode("ROOT");
        try {
            wrapper.getNode("NOSUCH");
            fail();
        } catch (InvalidNodeException e) {
        }
        try {
            plugin.createVrmlFromString("Shape {");
            fail();
        } catch (InvalidVrmlException e) {
        }
        wrapper.replaceWorld(plugin.createVrmlFromString("DEF BOX Shape { }"));
        assertEquals("[shutdown, initialize, shutdown, initialize]", calls.toString());
        // BOX is found and ROOT is gone, so replaceWorld replaced the world rather than adding to
        // it.
        plugin.getNode("BOX");
        try {
            plugin.getNode("ROOT");
            fail();
        } catch (InvalidNodeException e) {
        }
    }

    /** Sends the nodes to the node's set_children, through the page's plug-in. */
    static void send(Browser plugin, Node node, Node[] nodes) {
        // The cast shows type code 220 gives an MFNode; unwrap turns wrapper nodes into the
        // plug-in's own nodes before the value is set.
        MFNode value = (MFNode) plugin.createField(0, 220);
        value.setValue(Node.unwrap(nodes));
        Node.unwrap(node).getEventIn("set_children").processEvent(value, plugin.createTimeStamp());
    }

    @Test
    public void aWrapperCreatesVrmlAndRoutesOnThePagesPlugin() throws Exception {
        Browser plugin = new Browser();
        Navigator top = new Navigator(plugin, "vrml", WORLD);
        plugin.init();
        Browser wrapper = new Browser(applet(top));
        Node root = wrapper.getNode("ROOT");
        Node copy = wrapper.getNode("COPY");
        wrapper.addRoute(root, "children_changed", copy, "set_children");
        send(plugin, root, wrapper.createVrmlFromString("DEF X Group { }"));
        // With the route in place, children set on ROOT reach COPY.
        assertTrue(Node.unwrap(copy).toString().contains("DEF X"));
        wrapper.deleteRoute(root, "children_changed", copy, "set_children");
        send(plugin, root, wrapper.createVrmlFromString("DEF Y Group { }"));
        // After deleteRoute, the new child no longer reaches COPY.
        assertFalse(Node.unwrap(copy).toString().contains("DEF Y"));
    }
}
