package standin.npcortona;

import com.valneria.plywood.Browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import netscape.javascript.JSObject;

/**
 * Stand-in for Netscape (P2), doing its part and no more: this is the page's window (also the
 * applets' context and stub), with a document whose embeds[0] is the plug-in, a parent and frames.
 * main(worldFile) embeds the plug-in showing the world, starts it, runs the example applet and
 * prints what the page's handlers and the engine received.
 */
public class Navigator extends JSObject implements AppletContext, AppletStub {
    public final JSObject document = new JSObject();

    /** The page of a top window, embedding plugin as name with the world at worldURL. */
    public Navigator(Browser plugin, String name, String worldURL) {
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

    public AppletContext getAppletContext() {
        return this;
    }

    // The rest of the applets' context and stub: nothing that the plug-in or the example calls.
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return null; }
    public void appletResize(int width, int height) { }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
