/*
 * Keeps one Engine per Browser in a static map: of creates it on first use, embed names and loads
 * it, register turns on events to the plug-in, and unregister drops it so that a later call starts
 * afresh. Loads replace world and update worldURL, which later relative URLs resolve against, and
 * node and route calls act on world. Between beginUpdate and endUpdate, deliver queues events,
 * which endUpdate runs after leaving the lock.
 */
package standin.npcortona;

import com.valneria.plywood.Browser;
import com.valneria.plywood.NoSuchNodeException;
import com.valneria.plywood.Node;
import com.valneria.plywood.Scene;
import com.valneria.plywood.SyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.scene.SceneNode;

/**
 * Stand-in for the plug-in's VRML engine (none is to be had here), called by the stand-in
 * npcortona library: one world per plug-in instance, read from plain VRML text into standin.scene,
 * with its routes, updates and the browser events of its loads.
 */
public final class Engine implements Scene {
    private static final Map<Browser, Engine> instances = new HashMap<Browser, Engine>();

    private final Browser browser;
    private String embedName, worldURL, description;
    private int lastEvent;
    private boolean registered;
    private standin.scene.Scene world = new standin.scene.Scene();
    /** Events held from beginUpdate to endUpdate; null while no update is open. */
    private List<Runnable> held;
    /** What the eventIns received, in order. */
    final List<String> events = new ArrayList<String>();

    private Engine(Browser browser) {
        this.browser = browser;
    }

    static synchronized Engine of(Browser b) {
        return instances.computeIfAbsent(b, Engine::new);
    }

    /** The navigator's part: its page embeds the plug-in b as name, showing the world at url. */
    public static void embed(Browser b, String name, String url) {
        of(b).embedName = name;
        of(b).load(new String[] { url });
    }

    static String register(Browser b) {
        of(b).registered = true;
        return of(b).embedName;
    }

    static synchronized void unregister(Browser b) {
        instances.remove(b);
    }

    static String embedName(Browser b) {
        return of(b).embedName;
    }

    static int lastEvent(Browser b) {
        return of(b).lastEvent;
    }

    static String worldURL(Browser b) {
        return of(b).worldURL;
    }

    static Object scene(Browser b) {
        return of(b);
    }

    static Object file(Browser b) {
        return new EngineFile(of(b));
    }

    static Object memFile(Browser b) {
        return new EngineFile.Mem();
    }

    static void setDescription(Browser b, String description) {
        of(b).description = description;
    }

    /** An empty value of a field type code (MFNode is the one asked for). */
    static Object field(int type) {
        return new EngineNode.Value(standin.scene.Vrml.type(type));
    }

    static void beginUpdate(Browser b) {
        Engine e = of(b);
        synchronized (e) {
            e.held = new ArrayList<Runnable>();
        }
    }

    /** Delivers the held events. An endUpdate with no update open is an error. */
    static void endUpdate(Browser b) {
        Engine e = of(b);
        List<Runnable> h;
        synchronized (e) {
            if ((h = e.held) == null) {
                throw new IllegalStateException("endUpdate without beginUpdate");
            }
            e.held = null;
        }
        for (Runnable r : h) {
            r.run();
        }
    }

    static void addRoute(Browser b, Node from, String out, Node to, String in) {
        of(b).world.addRoute(((EngineNode) from).node, out, ((EngineNode) to).node, in);
    }

    static void deleteRoute(Browser b, Node from, String out, Node to, String in) {
        of(b).world.deleteRoute(((EngineNode) from).node, out, ((EngineNode) to).node, in);
    }

    /** The speed of the world's NavigationInfo, 1 without one. */
    static float speed(Browser b) {
        for (SceneNode n : of(b).world.roots) {
            if (n.type.equals("NavigationInfo")) {
                return Float.parseFloat(n.field("speed").getText());
            }
        }
        return 1;
    }

    /** The parameters (a target frame) have no use: the stand-in shows one world. */
    static void loadURL(Browser b, String[] urls, String[] parameters) {
        of(b).load(urls);
    }

    /** Runs an event now, or at endUpdate while an update is open. */
    synchronized void deliver(Runnable event) {
        if (held != null) {
            held.add(event);
        } else {
            event.run();
        }
    }

    /**
     * Shows the first of urls (relative to the world's URL) that reads as VRML, with the events
     * shutdown and initialized; else the error event of the last one. Events are told to the
     * plug-in once it is registered.
     */
    private void load(String[] urls) {
        int event = Browser.BROWSER_URL_ERROR;
        for (String u : urls) {
            try {
                URL url = worldURL == null ? new URL(u) : new URL(new URL(worldURL), u);
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                Browser.copy(url.openStream(), text);
                standin.scene.Scene s = parse(text.toString("UTF-8"));
                fire(Browser.BROWSER_SHUTDOWN);
                world = s;
                worldURL = url.toString();
                fire(Browser.BROWSER_INITIALIZED);
                return;
            } catch (MalformedURLException x) {
                event = Browser.BROWSER_URL_ERROR;
            } catch (IOException | SyntaxException x) {
                event = Browser.BROWSER_CONNECTION_ERROR;
            }
        }
        // Reached only when every URL failed; the event is that of the last failure, or
        // BROWSER_URL_ERROR for an empty list.
        fire(event);
    }

    private void fire(int event) {
        lastEvent = event;
        if (registered) {
            browser.fireOnBrowserChanged(event);
        }
    }

    /** VRML text with its header; bad text throws SyntaxException. */
    static standin.scene.Scene parse(String text) {
        if (!text.startsWith("#VRML V2.0 ")) {
            throw new SyntaxException("no #VRML V2.0 header");
        }
        try {
            return new standin.scene.Scene(text);
        } catch (IllegalArgumentException e) {
            throw new SyntaxException(e.getMessage());
        }
    }

    public Node getNode(String name) {
        SceneNode n = world.find(name);
        if (n == null) {
            throw new NoSuchNodeException(name);
        }
        return new EngineNode(this, n);
    }

    public void removeAllNodes() {
        world.roots.clear();
    }

    public void addNodes(Node[] nodes) {
        for (Node n : nodes) {
            world.roots.add(((EngineNode) n).node);
        }
    }

    public String toString() {
        return worldURL + " (" + description + ")\n" + world + "events: " + events;
    }
}
