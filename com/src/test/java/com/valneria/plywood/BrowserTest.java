/*
 * Drives Browser embedded on a Navigator page and checks what it reports to listeners and to the
 * page's script handler. It also covers how VRML text and URLs become nodes, routes and update
 * bracketing, world information after loadURL, and stream copying. Helpers embed and start a
 * browser, push nodes into an eventIn, and wait for a background URL load. The expected handler
 * calls are read in order from page.document.evaluated.
 */
package com.valneria.plywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import standin.npcortona.Navigator;

/** The Netscape plug-in over the stand-in npcortona library and engine. */
public class BrowserTest {
    /**
     * The world file is found relative to the working directory, so the tests must run from the
     * module folder.
     */
    static final String WORLD = new File("../stubs/npcortona/world.wrl").toURI().toString();

    /** Embeds b as "vrml" showing url on a new page and starts it. */
    static Navigator page(Browser b, String url) {
        Navigator page = new Navigator(b, "vrml", url);
        b.init();
        return page;
    }

    /** Sends the nodes of vrml to the set_children eventIn of node, as the background loader does. */
    static void send(Browser b, Node node, String vrml) {
        // Category 0 with type code 220, the code vrml.Field names PG_MFNode, so the cast to
        // MFNode holds.
        MFNode value = (MFNode) b.createField(0, 220);
        value.setValue(b.load_VRML_from_string(vrml));
        node.getEventIn("set_children").processEvent(value, b.createTimeStamp());
    }

    @Test
    public void initReplaysTheLastEventAndDestroyUnregisters() {
        List<Integer> ids = new ArrayList<Integer>();
        Browser b = new Browser();
        b.addBrowserListener(ids::add);
        Navigator page = page(b, WORLD);
        // init delivers event 1 to the listener added before it, and the page handler gets the
        // matching onSceneLoaded(true).
        assertEquals(Arrays.asList(1), ids);
        assertEquals("[vrml_onSceneLoaded(true)]", page.document.evaluated.toString());
        assertEquals("vrml", b.getEmbedName());
        b.destroy();
        assertNull(b.getEmbedName());

        // A world that cannot be read reports onSceneLoaded(false); a browser never embedded on a
        // page sends no event from init.
        assertEquals("[vrml_onSceneLoaded(false)]", page(new Browser(), WORLD + ".missing").document.evaluated.toString());
        Browser never = new Browser();
        never.addBrowserListener(ids::add);
        never.init();
        assertEquals(Arrays.asList(1), ids);
    }

    @Test
    public void browserEventsReachTheListenersThenThePageHandler() {
        List<Integer> ids = new ArrayList<Integer>();
        Browser b = new Browser();
        b.addBrowserListener(ids::add);
        Navigator page = new Navigator(b, "vrml", WORLD);
        // Before init, events reach listeners but not the page handler.
        b.fireOnBrowserChanged(1);
        assertEquals("[]", page.document.evaluated.toString());
        b.init();
        for (int id = 0; id <= 4; id++) {
            b.fireOnBrowserChanged(id);
        }
        // The leading 1 is the event fired before init and the second is init's replay. The
        // expected page calls map 1 to loaded(true), 2 to unloaded and 3 to loaded(false), while 0
        // and 4 call no handler.
        assertEquals(Arrays.asList(1, 1, 0, 1, 2, 3, 4), ids);
        assertEquals("[vrml_onSceneLoaded(true), vrml_onSceneLoaded(true), vrml_onSceneUnloaded(), vrml_onSceneLoaded(false)]",
            page.document.evaluated.toString());
    }

    @Test
    public void vrmlFromStringGetsAHeaderAndRefusesBadText() {
        Browser b = new Browser();
        page(b, WORLD);
        assertEquals("[DEF A Group { }, DEF B Sphere { radius 2 }]",
            Arrays.toString(b.load_VRML_from_string("DEF A Group { } DEF B Sphere { radius 2 }")));
        // Null text gives null rather than an empty array, unbalanced text throws SyntaxException,
        // and an unembedded browser has no world URL and fails.
        assertNull(b.load_VRML_from_string(null));
        try {
            b.load_VRML_from_string("Group {");
            fail();
        } catch (SyntaxException e) {
        }
        try {
            new Browser().load_VRML_from_string("Group { }");
            fail("no world URL to resolve against");
        } catch (RuntimeException e) {
        }
    }

    /** Loads urls in the background onto ROOT.set_children and gives back the field it received. */
    static Field load(Browser b, String... urls) throws Exception {
        Node root = b.getScene().getNode("ROOT");
        CountDownLatch done = new CountDownLatch(1);
        Field[] got = new Field[1];
        // The factory receives the eventIn name and returns an observer that forwards the value to
        // ROOT, records it and releases the latch. The test fails if nothing arrives within five
        // seconds.
        b.load_VRML_from_urls(urls, in -> (field, time) -> {
            root.getEventIn(in).processEvent(field, time);
            got[0] = field;
            done.countDown();
        }, "set_children");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // null means the observer received a null field, as happens when no URL in the list loads.
        return got[0];
    }

    @Test
    public void vrmlFromUrlsSendsTheFirstThatLoadsOrNull() throws Exception {
        Browser b = new Browser();
        page(b, WORLD);
        assertEquals("[DEF PART Transform { translation 0 1 0 children [ Shape { geometry Sphere { radius 0.5 } } ] }]",
            Arrays.toString(b.load_VRML_from_url(new URL(WORLD), "part.wrl")));
        // URLs are tried in order: a missing file and a malformed one are passed over, and
        // part.wrl is the one sent.
        assertTrue(load(b, "nosuch.wrl", "::", "part.wrl", "world.wrl") instanceof MFNode);
        assertTrue(b.getScene().getNode("ROOT").toString().contains("DEF PART"));
        assertNull(load(b, "nosuch.wrl"));
    }

    @Test
    public void oneUpdateFlagAndRoutes() {
        Browser b = new Browser();
        page(b, WORLD);
        Node root = b.getScene().getNode("ROOT");
        Node copy = b.getScene().getNode("COPY");
        b.addRoute(root, "children_changed", copy, "set_children");
        // Bracketing keeps a single flag: a second beginUpdate does not nest, so the first
        // endUpdate applies the held change, and the route then copies it to COPY.
        b.beginUpdate();
        send(b, root, "DEF X Group { }");
        b.beginUpdate();
        assertFalse(root.toString().contains("DEF X"));
        b.endUpdate();
        assertTrue(root.toString().contains("DEF X") && copy.toString().contains("DEF X"));
        // A further endUpdate with nothing pending is accepted.
        b.endUpdate();

        b.deleteRoute(root, "children_changed", copy, "set_children");
        // With the route deleted, sending to ROOT no longer reaches COPY.
        send(b, root, "DEF Y Group { }");
        assertFalse(copy.toString().contains("DEF Y"));
        try {
            b.getScene().getNode("NOSUCH");
            fail();
        } catch (NoSuchNodeException e) {
        }
    }

    @Test
    public void worldInformationFollowsLoadURL() throws Exception {
        Browser b = new Browser();
        Navigator page = page(b, WORLD);
        assertEquals(new URL(WORLD), b.getBaseURL());
        // Speed is compared with zero tolerance, and the time stamp is in seconds, within five of
        // the wall clock.
        assertEquals(2, b.getCurrentSpeed(), 0);
        assertEquals(System.currentTimeMillis() / 1000.0, b.createTimeStamp(), 5);
        // A list with no loadable URL keeps the current world and reports loaded(false). A list
        // with a loadable URL unloads the current world and then loads that URL.
        b.loadURL(new String[] { "nosuch.wrl" }, null);
        b.loadURL(new String[] { "nosuch.wrl", "part.wrl" }, null);
        assertEquals("[vrml_onSceneLoaded(true), vrml_onSceneLoaded(false), vrml_onSceneUnloaded(), vrml_onSceneLoaded(true)]",
            page.document.evaluated.toString());
        // World URL, speed and scene all follow the newly loaded part.wrl.
        assertTrue(b.getWorldURL().endsWith("/part.wrl"));
        assertEquals(1, b.getCurrentSpeed(), 0);
        b.getScene().getNode("PART");
    }

    @Test
    public void copyClosesBothStreams() throws Exception {
        boolean[] closed = new boolean[2];
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            public void close() {
                closed[1] = true;
            }
        };
        // Both overridden close methods record their call, showing that copy closes input and
        // output after moving all 1000 bytes.
        Browser.copy(new ByteArrayInputStream(new byte[1000]) {
            public void close() {
                closed[0] = true;
            }
        }, out);
        assertEquals(1000, out.size());
        assertTrue(closed[0] && closed[1]);
    }
}
