/*
 * Only holds the window given to setWindow; init and destroy do nothing.
 */
package netscape.plugin;

import netscape.javascript.JSObject;

/** Host stand-in (Netscape): the plug-in base class; the navigator hands it its page's window. */
public class Plugin {
    private JSObject window;

    public void init() {
    }

    public void destroy() {
    }

    public JSObject getWindow() {
        return window;
    }

    public void setWindow(JSObject window) {
        this.window = window;
    }
}
