package standin.control;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import netscape.javascript.JSObject;

/**
 * Host stand-in (a web browser showing a page that holds the ActiveX VRML control and an applet):
 * the page's window, whose document.embeds[0] is the control; it is also the applet's context and
 * stub. main(worldFile, appletClass) runs the applet's init() and start() on that page and prints
 * the scene before and after.
 */
public class Page extends JSObject implements AppletContext, AppletStub {
    public final Control control;
    private final URL url;

    public Page(URL url, String world) {
        this.url = url;
        control = new Control(world, url.toString());
        JSObject embeds = new JSObject();
        embeds.setSlot(0, control);
        JSObject document = new JSObject();
        document.setMember("embeds", embeds);
        setMember("document", document);
    }

    public static void main(String[] args) throws Exception {
        URL world = new File(args[0]).toURI().toURL();
        Page page = new Page(new URL(world, "."), world.toString());
        Applet applet = (Applet) Class.forName(args[1]).newInstance();
        applet.setStub(page);
        System.out.print("before:\n" + page.control.engine.scene);
        applet.init();
        applet.start();
        System.out.print("after:\n" + page.control.engine.scene);
        System.exit(0);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return url;
    }

    public URL getCodeBase() {
        return url;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return null;
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.<Applet>emptyEnumeration();
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.<String>emptyIterator();
    }
}
