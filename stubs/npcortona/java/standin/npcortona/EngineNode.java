package standin.npcortona;

import com.valneria.plywood.EventObserver;
import com.valneria.plywood.Field;
import com.valneria.plywood.MFNode;
import com.valneria.plywood.Node;

import java.util.ArrayList;
import java.util.List;

import standin.scene.SceneField;
import standin.scene.SceneNode;

/**
 * Stand-in for a node of the plug-in's VRML engine (none is to be had here): a standin.scene
 * node, whose eventIns take field values made by the engine.
 */
final class EngineNode implements Node {
    final Engine owner;
    final SceneNode node;

    EngineNode(Engine owner, SceneNode node) {
        this.owner = owner;
        this.node = node;
    }

    /** An unknown name throws IllegalArgumentException. */
    public EventObserver getEventIn(final String name) {
        final SceneField target = node.field(name);
        return new EventObserver() {
            /** Sets the field (at endUpdate while an update is open); null is an event with no value. */
            public void processEvent(final Field field, double timeStamp) {
                if (field != null && !((Value) field).type.equals(target.type)) {
                    throw new IllegalArgumentException(((Value) field).type + " to " + target.type);
                }
                owner.deliver(new Runnable() {
                    public void run() {
                        if (field != null) {
                            target.setNodes(((Value) field).nodes);
                        }
                        owner.events.add(node.name + "." + name + (field == null ? " with no value" : " " + target.getNodes().size() + " node(s)"));
                    }
                });
            }
        };
    }

    public String toString() {
        return node.toString();
    }

    /** Stand-in for a field value made by the engine: a node list. */
    static final class Value implements MFNode {
        final String type;
        final List<SceneNode> nodes = new ArrayList<SceneNode>();

        Value(String type) {
            this.type = type;
        }

        public void setValue(Node[] value) {
            nodes.clear();
            for (Node n : value) {
                nodes.add(((EngineNode) n).node);
            }
        }
    }
}
