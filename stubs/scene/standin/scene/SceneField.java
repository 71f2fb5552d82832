package standin.scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in engines' scene (no VRML engine is to be had here): one field of a node.
 * Node-valued fields (SFNode, MFNode) hold nodes; every other field holds its VRML text. Each
 * change is told to the field's listeners, routes among them.
 */
public class SceneField {
    /** Told of each change of a field. */
    public interface Listener {
        void changed(SceneField field);
    }

    public final String name;
    public final String type;
    private String text;
    private final List<SceneNode> nodes = new ArrayList<SceneNode>();
    private final List<Listener> listeners = new ArrayList<Listener>();
    /** An engine's one automation object of this field, as a COM object keeps one identity. */
    public Object proxy;

    public SceneField(String name, String type, String text) {
        this.name = name;
        this.type = type;
        this.text = text;
    }

    /** The type code that the engines use for this field's type, as in vrml.Field. */
    public int code() {
        return Vrml.code(type);
    }

    public boolean holdsNodes() {
        return type.endsWith("Node");
    }

    public String getText() {
        return text;
    }

    public List<SceneNode> getNodes() {
        return new ArrayList<SceneNode>(nodes);
    }

    /** text is read as a value of this field's type, as in a world file. */
    public void setText(String text) {
        this.text = Vrml.value(type, new Tokens(text));
        changed();
    }

    public void setNodes(List<SceneNode> value) {
        nodes.clear();
        nodes.addAll(value);
        changed();
    }

    public void addNode(SceneNode node) {
        nodes.add(node);
        changed();
    }

    /** Takes the value of another field of the same type. */
    public void copy(SceneField from) {
        if (holdsNodes()) {
            setNodes(from.nodes);
        } else {
            setText(from.text);
        }
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized List<Listener> getListeners() {
        return new ArrayList<Listener>(listeners);
    }

    private void changed() {
        for (Listener l : getListeners()) {
            l.changed(this);
        }
    }

    public String toString() {
        if (!holdsNodes()) {
            return text;
        }
        StringBuilder b = new StringBuilder(type.startsWith("MF") ? "[ " : "");
        for (SceneNode n : nodes) {
            b.append(n).append(' ');
        }
        return b.append(type.startsWith("MF") ? "]" : (nodes.isEmpty() ? "NULL" : "")).toString().trim();
    }
}
