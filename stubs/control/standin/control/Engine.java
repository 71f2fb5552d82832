/*
 * Hands out automation wrappers that read and write the one Scene in scene, which Control swaps on
 * each load: roots by index or DEF name, nodes, fields, and MFNode holders for created VRML. wrap
 * caches one proxy on each SceneField, so repeated getField calls give the same object. Advise
 * adds an Advice listener to the field, and Unadvise removes it by matching the callback alone.
 * Update calls only append their names to updates.
 */
package standin.control;

import com.ms.com.Variant;
import com.syrofen.cortona.automation.ICreateVrmlFromUrlCallback;
import com.syrofen.cortona.automation.IEngine;
import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.automation.IMFNodeObject;
import com.syrofen.cortona.automation.INodeObject;
import com.syrofen.cortona.automation.INodesCollection;
import com.syrofen.cortona.automation.IUpdateManager2;
import com.syrofen.cortona.automation.IVRMLEventCallback;

import java.util.ArrayList;
import java.util.List;

import standin.scene.Scene;
import standin.scene.SceneField;
import standin.scene.SceneNode;
import standin.scene.Vrml;

/**
 * Host stand-in (the VRML engine behind the ActiveX control, a COM object): the world's Scene,
 * with its nodes, fields and node collections as the engine's automation objects.
 */
public class Engine implements IEngine, IUpdateManager2 {
    public Scene scene = new Scene();
    /** The update calls, by name, in the order they came. */
    public final List<String> updates = new ArrayList<String>();
    public int autoRefresh = 1;
    public int transactedMode;

    public INodesCollection getNodes() {
        return getRootNodes();
    }

    public INodesCollection getRootNodes() {
        return new Roots(scene);
    }

    /** A field of no node, of the type named, with that type's default value. */
    public IFieldObject CreateField(String type) {
        if (Vrml.code(type) == 0) {
            throw new IllegalArgumentException("no field type " + type);
        }
        SceneField field = new SceneField("", type, "");
        if (!field.holdsNodes()) {
            field.setText("");
        }
        return wrap(field);
    }

    private static MFNodeObject holder(List<SceneNode> nodes) {
        SceneField field = new SceneField("", "MFNode", "");
        field.setNodes(nodes);
        return new MFNodeObject(field);
    }

    static synchronized IFieldObject wrap(SceneField field) {
        if (field.proxy == null) {
            field.proxy = field.type.equals("MFNode") ? new MFNodeObject(field) : new FieldObject(field);
        }
        return (IFieldObject) field.proxy;
    }

    public IMFNodeObject CreateVrmlFromString(String text) {
        return holder(new Scene(text).roots);
    }

    public void CreateVrmlFromUrl(String url, Object param) {
        ICreateVrmlFromUrlCallback callback = (ICreateVrmlFromUrlCallback) param;
        IMFNodeObject nodes;
        try {
            nodes = CreateVrmlFromString(Control.read(url));
        } catch (Exception e) {
            callback.Complete(url, null, null, e.toString());
            return;
        }
        callback.Complete(url, nodes, null, null);
    }

    public void AddRoute(INodeObject from, String out, INodeObject to, String in) {
        scene.addRoute(((NodeObject) from).node, out, ((NodeObject) to).node, in);
    }

    public void RemoveRoute(INodeObject from, String out, INodeObject to, String in) {
        scene.deleteRoute(((NodeObject) from).node, out, ((NodeObject) to).node, in);
    }

    public void setAutoRefresh(int value) {
        autoRefresh = value;
    }

    public void setTransactedMode(int value) {
        transactedMode = value;
    }

    public void beginUpdate() {
        updates.add("beginUpdate");
    }

    public void endUpdate() {
        updates.add("endUpdate");
    }

    public void beginUpdate2() {
        updates.add("beginUpdate2");
    }

    public void endUpdate2() {
        updates.add("endUpdate2");
    }

    /** The scene's root nodes, by index; by DEF name, any node under them. */
    static class Roots implements INodesCollection {
        private final Scene scene;

        Roots(Scene scene) {
            this.scene = scene;
        }

        public int getCount() {
            return scene.roots.size();
        }

        public INodeObject getItem(Variant index) {
            Object key = index.toObject();
            SceneNode node = key instanceof Integer ? scene.roots.get((Integer) key) : scene.find((String) key);
            if (node == null) {
                throw new IllegalArgumentException("no node named " + key);
            }
            return new NodeObject(node);
        }

        public void Add(INodeObject node) {
            scene.roots.add(((NodeObject) node).node);
        }

        public void Clear() {
            scene.roots.clear();
        }
    }

    static class NodeObject implements INodeObject {
        final SceneNode node;

        NodeObject(SceneNode node) {
            this.node = node;
        }

        public IFieldObject getField(String name) {
            return wrap(node.field(name));
        }
    }

    static class FieldObject implements IFieldObject {
        final SceneField field;

        FieldObject(SceneField field) {
            this.field = field;
        }

        public int getType() {
            return field.code();
        }

        public String getName() {
            return field.name;
        }

        public void setValueFromString(String value) {
            field.setText(value);
        }

        public void Advise(IVRMLEventCallback callback, Variant userData) {
            field.addListener(new Advice(this, callback, userData));
        }

        public void Unadvise(IVRMLEventCallback callback) {
            field.removeListener(new Advice(this, callback, null));
        }
    }

    static class MFNodeObject extends FieldObject implements IMFNodeObject {
        MFNodeObject(SceneField field) {
            super(field);
        }

        public int getCount() {
            return field.getNodes().size();
        }

        public INodeObject getItem(Variant index) {
            return new NodeObject(field.getNodes().get((Integer) index.toObject()));
        }

        public void Add(INodeObject node) {
            field.addNode(((NodeObject) node).node);
        }

        public void Clear() {
            field.setNodes(new ArrayList<SceneNode>());
        }
    }

    /** Calls an advised callback on each change of the field; one Advice a callback. */
    static class Advice implements SceneField.Listener {
        private final IFieldObject source;
        private final IVRMLEventCallback callback;
        private final Variant userData;

        Advice(IFieldObject source, IVRMLEventCallback callback, Variant userData) {
            this.source = source;
            this.callback = callback;
            this.userData = userData;
        }

        public void changed(SceneField field) {
            callback.OnEvent(source, userData, System.currentTimeMillis() / 1000.0);
        }

        public boolean equals(Object o) {
            return o instanceof Advice && ((Advice) o).callback == callback;
        }

        public int hashCode() {
            return callback.hashCode();
        }
    }
}
