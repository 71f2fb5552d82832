package standin.npcortona;

import java.applet.Applet;

import vrml.external.Browser;
import vrml.external.Node;
import vrml.external.exception.InvalidNodeException;

/**
 * Stand-in for a page's applet: a short example that drives the plug-in through
 * vrml.external. It routes ROOT's children to COPY, fills ROOT from part.wrl, then replaces the
 * world with a new box, ROOT and COPY.
 */
public class ExampleApplet extends Applet {
    public void init() {
        Browser b = Browser.getBrowser(this);
        Browser.print(b.getName() + " " + b.getVersion() + ", world " + b.getWorldURL() + ", speed "
            + b.getCurrentSpeed() + ", " + b.getCurrentFrameRate() + " fps");
        try {
            Node root = b.getNode("ROOT");
            b.beginUpdate();
            b.addRoute(root, "children_changed", b.getNode("COPY"), "set_children");
            b.setDescription("example applet");
            b.endUpdate();
            b.createVrmlFromURL(new String[] { "missing.wrl", "part.wrl" }, root, "set_children");
            for (int i = 0; i < 100 && !has(b, "PART"); i++) {
                Thread.sleep(50);
            }
            Browser.print("PART loaded into ROOT: " + has(b, "PART"));
            Node[] box = b.createVrmlFromString("DEF BOX Shape { geometry Box { size 1 1 1 } }");
            b.replaceWorld(new Node[] { box[0], root, b.getNode("COPY") });
        } catch (Exception e) {
            Browser.print("example failed: " + e);
        }
    }

    private static boolean has(Browser b, String name) {
        try {
            b.getNode(name);
            return true;
        } catch (InvalidNodeException e) {
            return false;
        }
    }
}
