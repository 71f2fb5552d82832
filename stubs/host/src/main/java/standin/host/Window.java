/*
 * getParameter gives null for every name and getApplets gives none, where a browser returns the
 * applet tag's parameters and the page's applets.
 */
package standin.host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import netscape.javascript.JSObject;

/**
 * Host stand-in (a web browser's window): the page's window object, which is also the context and
 * stub of the applets on the page. It shows no documents, images or sounds.
 */
public class Window extends JSObject implements AppletContext, AppletStub {
    private final URL base;

    /** base: the page's URL, or null. */
    public Window(URL base) {
        this.base = base;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public URL getDocumentBase() {
        return base;
    }

    public URL getCodeBase() {
        return base;
    }

    public boolean isActive() {
        return true;
    }

    public String getParameter(String name) {
        return null;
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
