/*
 * Outside-facing wrapper around one engine node. The static helpers convert single nodes and
 * arrays in both directions, keeping array order.
 */
package vrml.external;

/**
 * A node of the plug-in's scene, wrapping the engine's node.
 */
public class Node {

    private final com.valneria.plywood.Node node;

    public Node(com.valneria.plywood.Node node) {
        this.node = node;
    }

    /**
     * null gives null.
     */
    public static Node[] wrap(com.valneria.plywood.Node[] nodes) {
        if (nodes == null) {
            return null;
        }
        Node[] result = new Node[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            // Null elements are wrapped too, giving a Node that holds null.
            result[i] = new Node(nodes[i]);
        }
        return result;
    }

    /**
     * Unlike wrap, this fails with NullPointerException on a null array or a null element.
     */
    public static com.valneria.plywood.Node[] unwrap(Node[] nodes) {
        com.valneria.plywood.Node[] result = new com.valneria.plywood.Node[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            result[i] = unwrap(nodes[i]);
        }
        return result;
    }

    public static com.valneria.plywood.Node unwrap(Node node) {
        return node.node;
    }
}
