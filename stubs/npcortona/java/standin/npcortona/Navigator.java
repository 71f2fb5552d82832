package standin.npcortona;

import com.valneria.plywood.Browser;

import java.applet.Applet;
import java.io.File;

import netscape.javascript.JSObject;
import standin.host.Window;

/**
 * Stand-in for Netscape, doing its part and no more: this is the page's window (also the
 * applets' context and stub), with a document whose embeds[0] is the plug-in, a parent and frames.
 * main(worldFile) embeds the plug-in showing the world, starts it, runs the example applet and
 * prints what the page's handlers and the engine received.
 */
public class Navigator extends Window {
    public final JSObject document = new JSObject();

    /** The page of a top window, embedding plugin as name with the world at worldURL. */
    public Navigator(Browser plugin, String name, String worldURL) {
        super(null);
        JSObject embeds = new JSObject();
        embeds.setSlot(0, plugin);
        document.setMember("embeds", embeds);
        setMember("document", document);
        setMember("parent", this);
        setMember("frames", new JSObject());
        plugin.setWindow(this);
        Engine.embed(plugin, name, worldURL);
    }

    public static void main(String[] args) throws Exception {
        vrml.external.Browser plugin = new vrml.external.Browser();
        Navigator window = new Navigator(plugin, "vrml", new File(args[0]).toURI().toString());
        plugin.init();
        Applet applet = new ExampleApplet();
        applet.setStub(window);
        applet.init();
        applet.start();
        System.out.println("page handlers called: " + window.document.evaluated);
        System.out.println("engine: " + Engine.of(plugin));
        plugin.destroy();
        System.exit(0);
    }
}
