package netscape.javascript;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host stand-in (Netscape): a page object (window, document, embeds, frames) as plain members and
 * slots. eval runs no script: it keeps the text in evaluated, where a run can read it.
 */
public class JSObject {
    private final Map<String, Object> members = new HashMap<String, Object>();
    private final List<Object> slots = new ArrayList<Object>();
    public final List<String> evaluated = new ArrayList<String>();

    /** The stand-in page's window is also the applet's context, as the browser holds both. */
    public static JSObject getWindow(Applet applet) {
        Object context = applet.getAppletContext();
        return context instanceof JSObject ? (JSObject) context : null;
    }

    public Object getMember(String name) {
        return members.get(name);
    }

    public void setMember(String name, Object value) {
        members.put(name, value);
    }

    public Object getSlot(int index) {
        return index >= 0 && index < slots.size() ? slots.get(index) : null;
    }

    public void setSlot(int index, Object value) {
        while (slots.size() <= index) {
            slots.add(null);
        }
        slots.set(index, value);
    }

    public Object eval(String script) {
        evaluated.add(script);
        return null;
    }
}
