/*
 * Drives the EAI as an applet would. open() writes WORLD to a temporary folder and builds a
 * control page on it, gets its browser through vrml.eai.BrowserFactory, and queues every browser
 * event ID in events. Each test then calls browser methods and checks the result in one of two
 * ways: through next(), which waits up to five seconds for the next ID, or through field(), which
 * reads the engine's scene directly. Relative URLs resolve against the temporary folder.
 */
package com.syrofen.cortona.vrml.eai;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.vrml.eai.field.BaseField;
import com.syrofen.cortona.vrml.eai.field.EventOutSFColor;
import com.syrofen.cortona.vrml.eai.field.Field;

import java.applet.Applet;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.control.Control;
import standin.control.Page;
import standin.scene.SceneField;
import vrml.eai.InvalidBrowserException;
import vrml.eai.InvalidNodeException;
import vrml.eai.event.BrowserListener;
import vrml.eai.event.VrmlEvent;
import vrml.eai.event.VrmlEventListener;
import vrml.eai.field.EventInMFNode;
import vrml.eai.field.EventInSFColor;
import vrml.eai.field.EventOut;
import vrml.eai.field.InvalidEventInException;
import vrml.eai.field.InvalidEventOutException;

/** The EAI over the stand-in control, as an applet on the control's page gets it. */
public class BrowserTest {
    /**
     * Tests rely on these names and values. G is the group whose children get replaced, M is the
     * material with a red diffuseColor, N is a free material used as a route target, and 2.5 is
     * the speed getCurrentSpeed must return.
     */
    private static final String WORLD = "NavigationInfo { speed 2.5 } DEF G Group { children Shape { appearance"
        + " Appearance { material DEF M Material { diffuseColor 1 0 0 } } } } DEF N Material { }";

    /**
     * A fresh folder per test, so file() names never clash between tests, and the page base points
     * at it.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Filled by open()'s listener on the dispatching thread and drained by next(); a
     * LinkedBlockingQueue makes that hand-off between threads sound.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
    private Page page;
    private Applet applet;
    private vrml.eai.Browser b;

    /**
     * Writes text as UTF-8 into a new file of dir and returns its file URI.
     * TemporaryFolder.newFile throws if the name already exists, so each name is used once per
     * test.
     */
    private String file(String name, String text) throws Exception {
        File f = dir.newFile(name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f.toURI().toString();
    }

    /** The browser of a page whose control shows WORLD; its events go to events. */
    private void open() throws Exception {
        // The page's base is the temporary folder, so names like missing.wrl resolve there, and
        // the control loads w.wrl.
        page = new Page(dir.getRoot().toURI().toURL(), file("w.wrl", WORLD));
        applet = new Applet();
        // Page serves as the applet's AppletStub, which puts the applet on that page.
        applet.setStub(page);
        b = vrml.eai.BrowserFactory.getBrowser(applet);
        // Registered right away so every test sees all events from the first one on.
        b.addBrowserListener(e -> events.add(e.getID()));
    }

    /**
     * Returns null after five seconds, so a missing event fails the assertion instead of hanging
     * the test.
     */
    private Object next() throws InterruptedException {
        return events.poll(5, SECONDS);
    }

    /**
     * Reads the engine's field directly, bypassing the EAI, so the checks see what actually
     * reached the scene.
     */
    private SceneField field(String node, String name) {
        return page.control.engine.scene.find(node).field(name);
    }

    /**
     * Goes through set_diffuseColor and EventInSFColor.setValue, the same path an applet uses.
     */
    private static void setColor(vrml.eai.Node node, float... rgb) {
        ((EventInSFColor) node.getEventIn("set_diffuseColor")).setValue(rgb);
    }

    @Test
    public void factoryGivesOneBrowserPerControlUntilItIsDestroyed() throws Exception {
        open();
        // The same applet gets the same browser for as long as the control lives.
        assertSame(b, vrml.eai.BrowserFactory.getBrowser(applet));
        page.control.destroy();
        // Destroying the control sends event 5 and removes every listener the browser had put on
        // the control.
        assertEquals(5, next());
        assertTrue(page.control.listeners.isEmpty());
        try {
            // Any call on the dead browser must throw InvalidBrowserException.
            b.getName();
            fail();
        } catch (InvalidBrowserException e) {
        }
        // After destroy, the factory builds a new browser rather than returning the dead one.
        assertNotSame(b, vrml.eai.BrowserFactory.getBrowser(applet));
    }

    @Test
    public void browserInformation() throws Exception {
        open();
        assertEquals(Control.NAME, b.getName());
        assertEquals(Control.VERSION, b.getVersion());
        assertEquals(page.control.getScene().replace("file:/", "file:///"), b.getWorldURL());
        assertEquals(2.5f, b.getCurrentSpeed(), 0);
        assertEquals(4, ((Browser) b).getReadyState());
        assertEquals(1, ((Browser) b).getLastEvent());
        b.setDescription("a box");
        // setDescription must reach the control unchanged.
        assertEquals("a box", page.control.description);
    }

    @Test
    public void worldUrlIsCanonicalAndFallsBackToTheDocument() {
        String[][] cases = { { "file:/a.wrl", null, "file:///a.wrl" }, { "file://C:/a.wrl", null, "file:///C:/a.wrl" },
            { "file:///a.wrl", null, "file:///a.wrl" }, { "C:\\a.wrl", null, "file:///C:\\a.wrl" },
            { "c|/a.wrl", null, "file:///c|/a.wrl" }, { "\\\\host\\a.wrl", null, "file:///\\\\host\\a.wrl" },
            { null, "D:\\p.htm", "file:///D:\\p.htm" }, { "", "http://h/p.htm", "http://h/p.htm" },
            { null, null, "" } };
        for (String[] c : cases) {
            // Overrides getScene so each case sets the scene URL; the second constructor argument
            // is the document URL used as the fallback.
            Control control = new Control(null, c[1]) {
                public String getScene() {
                    return c[0];
                }
            };
            // Built straight from the control, without page or factory, because only the URL
            // handling is under test.
            assertEquals(c[2], new Browser(control).getWorldURL());
        }
    }

    @Test
    public void eventInsSetTheEnginesFields() throws Exception {
        open();
        vrml.eai.Node m = b.getNode("M");
        // An eventOut lookup on an SFColor field returns the typed EventOutSFColor wrapper.
        assertTrue(m.getEventOut("diffuseColor_changed") instanceof EventOutSFColor);
        setColor(m, 0, 1, 0);
        // The engine keeps the value in its own text form, so the check reads 0 1 0.
        assertEquals("0 1 0", field("M", "diffuseColor").getText());
        vrml.eai.Node[] nodes = b.createVrmlFromString("DEF S Sphere { radius 3 }");
        ((EventInMFNode) b.getNode("G").getEventIn("set_children")).setValue(nodes);
        // G's old Shape child is gone: setting children replaces the list rather than appending to
        // it.
        assertEquals("[ DEF S Sphere { radius 3 } ]", field("G", "children").toString());
    }

    @Test
    public void unknownNodesAndFieldsAreRefused() throws Exception {
        open();
        vrml.eai.Node m = b.getNode("M");
        try {
            b.getNode("X");
            fail();
        } catch (InvalidNodeException e) {
        }
        try {
            m.getEventIn("nope");
            fail();
        } catch (InvalidEventInException e) {
        }
        try {
            m.getEventOut("nope");
            fail();
        } catch (InvalidEventOutException e) {
        }
        // A peer whose getType returns 204 and whose every other method returns "odd". BaseField
        // must refuse this type in both directions, and the eventIn exception carries "odd" as its
        // message.
        IFieldObject odd = (IFieldObject) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IFieldObject.class }, (p, method, a) -> method.getName().equals("getType") ? (Object) 204 : "odd");
        try {
            BaseField.getEventIn(odd, null);
            fail();
        } catch (InvalidEventInException e) {
            assertEquals("odd", e.getMessage());
        }
        try {
            BaseField.getEventOut(odd, null);
            fail();
        } catch (InvalidEventOutException e) {
        }
    }

    @Test
    public void createVrmlFromUrlTriesEachUrlThenGivesEvent3() throws Exception {
        open();
        // bad.wrl fails to parse and part.wrl loads, so the first call skips two URLs before it
        // succeeds.
        file("bad.wrl", "Box {");
        file("part.wrl", "Sphere {}");
        vrml.eai.Node g = b.getNode("G");
        vrml.eai.Node m = b.getNode("M");
        CountDownLatch set = new CountDownLatch(2); // cleared, then the node added
        // Loading is asynchronous, so the test waits for both changes to the children field
        // instead of checking at once.
        field("G", "children").addListener(f -> set.countDown());
        b.createVrmlFromURL(new String[] { "missing.wrl", "bad.wrl", "part.wrl" }, g, "set_children");
        assertTrue(set.await(5, SECONDS));
        assertEquals("[ Sphere { } ]", field("G", "children").toString());
        // An unknown scheme, a missing file and a parse error mean every URL fails, so browser
        // event 3 is expected.
        b.createVrmlFromURL(new String[] { "nope:x", "missing.wrl", "bad.wrl" }, g, "set_children");
        assertEquals(3, next());
        try {
            // set_diffuseColor is not an MFNode eventIn. The ClassCastException comes at once,
            // even with no URLs to try.
            b.createVrmlFromURL(new String[0], m, "set_diffuseColor");
            fail();
        } catch (ClassCastException e) {
        }
        try {
            // An unknown eventIn name is refused before any loading starts.
            b.createVrmlFromURL(new String[0], g, "nope");
            fail();
        } catch (InvalidEventInException e) {
        }
    }

    @Test
    public void replaceWorldSwapsTheRootsBetweenEvents2And1() throws Exception {
        open();
        // The browser sends event 2, swaps the roots, then sends event 1; afterwards the scene
        // holds only B.
        b.replaceWorld(b.createVrmlFromString("DEF B Box {}"));
        assertEquals(2, next());
        assertEquals(1, next());
        assertEquals("DEF B Box { }\n", page.control.engine.scene.toString());
        try {
            // A null node in the array is refused with IllegalArgumentException.
            b.replaceWorld(new vrml.eai.Node[] { null });
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void routesAreCheckedThenAddedAndDeleted() throws Exception {
        open();
        vrml.eai.Node m = b.getNode("M");
        vrml.eai.Node n = b.getNode("N");
        try {
            // addRoute checks the eventOut name first and then the eventIn name, each failing with
            // its own exception.
            b.addRoute(m, "nope", n, "set_emissiveColor");
            fail();
        } catch (InvalidEventOutException e) {
        }
        try {
            b.addRoute(m, "diffuseColor_changed", n, "nope");
            fail();
        } catch (InvalidEventInException e) {
        }
        b.addRoute(m, "diffuseColor_changed", n, "set_emissiveColor");
        setColor(m, 0, 0, 1);
        // While the route exists, M's new diffuseColor is copied into N's emissiveColor.
        assertEquals("0 0 1", field("N", "emissiveColor").getText());
        b.deleteRoute(m, "diffuseColor_changed", n, "set_emissiveColor");
        setColor(m, 1, 1, 1);
        // After deleteRoute, N keeps the last routed value, 0 0 1, even though M has changed.
        assertEquals("0 0 1", field("N", "emissiveColor").getText());
    }

    @Test
    public void updatesReachTheUpdateManager() throws Exception {
        open();
        // The outer pair reaches the engine as beginUpdate2 and endUpdate2, wrapping the nested
        // pair's beginUpdate and endUpdate in the recorded order.
        b.beginUpdate();
        ((Browser) b).beginNestedUpdate();
        ((Browser) b).endNestedUpdate();
        b.endUpdate();
        assertEquals(Arrays.asList("beginUpdate2", "beginUpdate", "endUpdate", "endUpdate2"), page.control.engine.updates);
        assertEquals(0, page.control.engine.autoRefresh);
        assertEquals(1, page.control.engine.transactedMode);
    }

    @Test
    public void loadUrlCountsNullArraysAsZero() throws Exception {
        open();
        // Null URL and parameter arrays count as empty, so this call must not throw.
        b.loadURL(null, null);
        // missing.wrl is skipped and next.wrl loads, which brings events 2 then 1.
        b.loadURL(new String[] { "missing.wrl", file("next.wrl", "DEF B Box {}") }, null);
        assertEquals(2, next());
        assertEquals(1, next());
        assertNotNull(page.control.engine.scene.find("B"));
    }

    @Test
    public void failingListenersStopNoOtherOnTheDispatcherThreadUntilDispose() throws Exception {
        open();
        Set<Thread> threads = new HashSet<Thread>();
        CountDownLatch heard = new CountDownLatch(4); // both listeners, events 2 and 1
        BrowserListener failing = e -> {
            threads.add(Thread.currentThread());
            heard.countDown();
            throw new RuntimeException();
        };
        b.addBrowserListener(failing);
        // The second listener rethrows through the first, so both throw on every event.
        b.addBrowserListener(e -> failing.browserChanged(e));
        b.replaceWorld(new vrml.eai.Node[0]);
        assertTrue(heard.await(5, SECONDS));
        // Despite those throws, open()'s queue listener still receives both events.
        assertEquals(2, next());
        assertEquals(1, next());
        // All four calls ran on a single thread that is not the test's own.
        assertEquals(1, threads.size());
        assertFalse(threads.contains(Thread.currentThread()));
        // dispose detaches the browser from the control; a second dispose then throws
        // InvalidBrowserException.
        b.dispose();
        assertTrue(page.control.listeners.isEmpty());
        try {
            b.dispose();
            fail();
        } catch (InvalidBrowserException e) {
        }
    }

    @Test
    public void eventOutWrappersOfOneFieldShareOneAdviceUntilTheLastLeaves() throws Exception {
        open();
        EventOut out = b.getNode("M").getEventOut("diffuseColor_changed");
        // Two lookups give two separate wrappers of the same engine field.
        EventOut again = b.getNode("M").getEventOut("diffuseColor_changed");
        // User data set through out also shows up on events delivered to the listener registered
        // through again.
        BaseField.setUserData((Field) out, "data");
        List<VrmlEvent> got = new Vector<VrmlEvent>();
        CountDownLatch two = new CountDownLatch(2);
        // Throws after recording, to show that one listener's failure does not keep the other from
        // its event.
        VrmlEventListener one = e -> {
            got.add(e);
            two.countDown();
            throw new RuntimeException();
        };
        VrmlEventListener other = e -> one.eventOutChanged(e);
        out.addVrmlEventListener(one);
        again.addVrmlEventListener(other);
        SceneField color = field("M", "diffuseColor");
        // Two listeners on two wrappers still make only one listener on the engine field.
        assertEquals(1, color.getListeners().size());
        setColor(b.getNode("M"), 0, 1, 0);
        assertTrue(two.await(5, SECONDS));
        for (VrmlEvent e : got) {
            assertEquals("data", e.getData());
            assertTrue(e.getSource() instanceof EventOutSFColor);
        }
        // one was added through out but is removed through again. The shared subscription stays
        // while other remains, and removing the last listener drops the count to zero.
        again.removeVrmlEventListener(one);
        assertEquals(1, color.getListeners().size());
        out.removeVrmlEventListener(other);
        assertEquals(0, color.getListeners().size());
    }
}
