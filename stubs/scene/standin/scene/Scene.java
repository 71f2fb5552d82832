/*
 * Reads VRML text into root nodes and routes: the constructor walks the tokens, node() builds each
 * node recursively and records DEF names so that later USE and ROUTE lines can resolve them, and
 * each Route listens on its source field. Its busy flag stops a loop of routes only when the loop
 * comes back to a route that is still copying.
 */
package standin.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in engines' scene: root nodes and routes, read from plain VRML text
 * ([DEF name] Type { field value ... }, USE name, ROUTE a.out TO b.in). Bad text throws
 * IllegalArgumentException with the reason.
 */
public class Scene {
    public final List<SceneNode> roots = new ArrayList<SceneNode>();
    private final List<Route> routes = new ArrayList<Route>();

    /** Copies every change of one field into another; a loop of routes stops where it began. */
    private static final class Route implements SceneField.Listener {
        final SceneField from;
        final SceneField to;
        final String text;
        private boolean busy;

        Route(SceneField from, SceneField to, String text) {
            this.from = from;
            this.to = to;
            this.text = text;
        }

        public void changed(SceneField field) {
            if (!busy) {
                busy = true;
                try {
                    to.copy(field);
                } finally {
                    busy = false;
                }
            }
        }
    }

    public Scene() {
    }

    public Scene(String text) {
        Tokens t = new Tokens(text);
        Map<String, SceneNode> defs = new HashMap<String, SceneNode>();
        while (t.peek() != null) {
            if ("ROUTE".equals(t.peek())) {
                t.next();
                String[] from = t.expect().split("\\.");
                if (!"TO".equals(t.expect())) {
                    throw new IllegalArgumentException("ROUTE without TO");
                }
                String[] to = t.expect().split("\\.");
                addRoute(defs.get(from[0]), from[1], defs.get(to[0]), to[1]);
            } else {
                roots.add(node(t, defs));
            }
        }
    }

    private static SceneNode node(Tokens t, Map<String, SceneNode> defs) {
        String word = t.expect();
        if (word.equals("USE")) {
            SceneNode node = defs.get(t.expect());
            if (node == null) {
                throw new IllegalArgumentException("USE of an unknown name");
            }
            return node;
        }
        String name = null;
        if (word.equals("DEF")) {
            name = t.expect();
            word = t.expect();
        }
        if (!Vrml.isNode(word) || !"{".equals(t.expect())) {
            throw new IllegalArgumentException("expected a node, found " + word);
        }
        SceneNode node = new SceneNode(word, name);
        if (name != null) {
            defs.put(name, node);
        }
        while (!"}".equals(t.peek())) {
            String field = t.expect();
            String type = Vrml.type(node.type, field);
            if (type == null) {
                throw new IllegalArgumentException(node.type + " has no field " + field);
            }
            SceneField f = new SceneField(field, type, "");
            node.fields.put(field, f);
            if (!f.holdsNodes()) {
                f.setText(Vrml.value(type, t));
            } else if (type.startsWith("MF") && "[".equals(t.peek())) {
                t.next();
                while (!"]".equals(t.peek())) {
                    f.addNode(node(t, defs));
                }
                t.next();
            } else if ("NULL".equals(t.peek())) {
                t.next();
            } else {
                f.addNode(node(t, defs));
            }
        }
        t.next();
        return node;
    }

    /** The first node of that DEF name under the roots, or null. */
    public SceneNode find(String name) {
        return find(roots, name);
    }

    private static SceneNode find(List<SceneNode> nodes, String name) {
        for (SceneNode n : nodes) {
            if (name.equals(n.name)) {
                return n;
            }
            for (SceneField f : n.fields()) {
                SceneNode found = f.holdsNodes() ? find(f.getNodes(), name) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Unknown nodes or fields throw IllegalArgumentException. */
    public void addRoute(SceneNode from, String out, SceneNode to, String in) {
        if (from == null || to == null) {
            throw new IllegalArgumentException("ROUTE of an unknown node");
        }
        Route route = new Route(from.field(out), to.field(in), from.name + "." + out + " TO " + to.name + "." + in);
        if (!route.from.type.equals(route.to.type)) {
            throw new IllegalArgumentException("ROUTE between " + route.from.type + " and " + route.to.type);
        }
        route.from.addListener(route);
        routes.add(route);
    }

    /** Returns false when there was no such route. */
    public boolean deleteRoute(SceneNode from, String out, SceneNode to, String in) {
        for (Iterator<Route> i = routes.iterator(); i.hasNext();) {
            Route r = i.next();
            if (r.from == from.field(out) && r.to == to.field(in)) {
                r.from.removeListener(r);
                i.remove();
                return true;
            }
        }
        return false;
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        for (SceneNode n : roots) {
            b.append(n).append('\n');
        }
        for (Route r : routes) {
            b.append("ROUTE ").append(r.text).append('\n');
        }
        return b.toString();
    }
}
