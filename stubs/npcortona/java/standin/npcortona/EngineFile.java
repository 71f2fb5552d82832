package standin.npcortona;

import com.valneria.plywood.MemFile2;
import com.valneria.plywood.Node;
import com.valneria.plywood.VRMLFile;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.scene.SceneNode;

/**
 * Stand-in for a VRML file of the plug-in's engine (none is to be had here): VRML text read from
 * a memory file into standin.scene nodes.
 */
final class EngineFile implements VRMLFile {
    private final Engine owner;
    private List<SceneNode> roots;

    EngineFile(Engine owner) {
        this.owner = owner;
    }

    /** No node type the stand-in knows has a URL field, so there is nothing to resolve. */
    public void setBaseURL(URL baseURL) {
    }

    public void read(MemFile2 file) {
        roots = Engine.parse(((Mem) file).text()).roots;
    }

    public int getNodeCount() {
        return roots.size();
    }

    public Node getNode(int index) {
        return new EngineNode(owner, roots.get(index));
    }

    public Node[] getNodes() {
        Node[] nodes = new Node[roots.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = getNode(i);
        }
        return nodes;
    }

    /** Stand-in for the engine's memory file: bytes written through its stream, read from its position. */
    static final class Mem implements MemFile2 {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int position;

        public OutputStream getOutputStream() {
            return bytes;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        String text() {
            byte[] b = bytes.toByteArray();
            return new String(b, position, b.length - position, StandardCharsets.UTF_8);
        }
    }
}
