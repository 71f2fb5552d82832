/*
 * Puts control in slot 0 of the window's document.embeds, where an applet reaches it through
 * JSObject.getWindow.
 */
package standin.control;

import java.applet.Applet;
import java.io.File;
import java.net.URL;

import netscape.javascript.JSObject;
import standin.host.Window;

/**
 * Host stand-in (a web browser showing a page that holds the ActiveX VRML control and an applet):
 * the page's window, whose document.embeds[0] is the control; it is also the applet's context and
 * stub. main(worldFile, appletClass) runs the applet's init() and start() on that page and prints
 * the scene before and after.
 */
public class Page extends Window {
    public final Control control;

    public Page(URL url, String world) {
        super(url);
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
}
