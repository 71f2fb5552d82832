package standin.scene;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in engines' scene: one node, with the fields the world gave it and those of
 * its type that were asked for later.
 */
public class SceneNode {
    public final String type;
    public final String name;
    final Map<String, SceneField> fields = new LinkedHashMap<String, SceneField>();

    SceneNode(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * A field by its own name, or by the eventIn (set_x) or eventOut (x_changed) of an exposed
     * field. An unknown name throws IllegalArgumentException.
     */
    public SceneField field(String eventName) {
        // Here every field answers to set_ and _changed, even one that VRML97 declares as a plain
        // field, such as Box size.
        String name = eventName;
        if (name.startsWith("set_")) {
            name = name.substring(4);
        } else if (name.endsWith("_changed")) {
            name = name.substring(0, name.length() - 8);
        }
        SceneField field = fields.get(name);
        if (field == null) {
            String type = Vrml.type(this.type, name);
            if (type == null) {
                throw new IllegalArgumentException(this.type + " has no field " + eventName);
            }
            field = new SceneField(name, type, Vrml.value(type, new Tokens(Vrml.defaultText(this.type, name))));
            fields.put(name, field);
        }
        return field;
    }

    public Iterable<SceneField> fields() {
        return fields.values();
    }

    public String toString() {
        StringBuilder b = new StringBuilder(name == null ? "" : "DEF " + name + " ");
        b.append(type).append(" {");
        for (SceneField f : fields.values()) {
            b.append(' ').append(f.name).append(' ').append(f);
        }
        return b.append(" }").toString();
    }
}
