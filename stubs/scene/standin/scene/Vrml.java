package standin.scene;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in engines' scene: the field types of the node types it knows, the engines'
 * type codes, and values read as VRML text.
 */
public final class Vrml {
    /**
     * Only these node types and fields are known here. VRML97 also gives Transform rotation, scale
     * and center, and gives Material shininess, specularColor and transparency, so a world that
     * uses them throws here.
     */
    private static final String[] NODES = {
        "Group", "children MFNode",
        "Transform", "children MFNode|translation SFVec3f",
        "Shape", "appearance SFNode|geometry SFNode",
        "Appearance", "material SFNode",
        "Material", "diffuseColor SFColor 0.8 0.8 0.8|emissiveColor SFColor",
        "Box", "size SFVec3f 2 2 2",
        "Sphere", "radius SFFloat 1",
        "NavigationInfo", "speed SFFloat 1",
    };
    private static final String[] TYPES = { "SFBool", "SFColor", null, "SFFloat", "SFImage", "SFInt32",
        null, "SFNode", "SFRotation", "SFString", "SFVec2f", "SFVec3f", null, "SFTime", "MFColor",
        "MFFloat", "MFTime", "MFInt32", "MFNode", "MFRotation", "MFString", "MFVec2f", "MFVec3f" };
    private static final Map<String, String[]> FIELDS = new HashMap<String, String[]>();

    static {
        for (int i = 0; i < NODES.length; i += 2) {
            for (String field : NODES[i + 1].split("\\|")) {
                String[] words = field.split(" ", 3);
                FIELDS.put(NODES[i] + "." + words[0], words);
            }
        }
    }

    private Vrml() {
    }

    public static boolean isNode(String nodeType) {
        for (int i = 0; i < NODES.length; i += 2) {
            if (NODES[i].equals(nodeType)) {
                return true;
            }
        }
        return false;
    }

    /** The type of a field of a node type, or null for an unknown one. */
    public static String type(String nodeType, String field) {
        String[] words = FIELDS.get(nodeType + "." + field);
        return words == null ? null : words[1];
    }

    static String defaultText(String nodeType, String field) {
        String[] words = FIELDS.get(nodeType + "." + field);
        return words.length > 2 ? words[2] : "";
    }

    /** 202 (SFBool) to 224 (MFVec3f); 0 for an unknown type. */
    public static int code(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (type.equals(TYPES[i])) {
                return 202 + i;
            }
        }
        return 0;
    }

    /** The type of a code, or null for an unknown one. */
    public static String type(int code) {
        return code >= 202 && code - 202 < TYPES.length ? TYPES[code - 202] : null;
    }

    /**
     * Reads one value of a non-node type and gives it back as normalised text. Missing numbers
     * read as 0, a missing SFBool as FALSE and a missing SFString as "".
     */
    static String value(String type, Tokens t) {
        if (type.startsWith("MF")) {
            StringBuilder b = new StringBuilder("[");
            String sf = "SF" + type.substring(2);
            if ("[".equals(t.peek())) {
                t.next();
                while (!"]".equals(t.peek())) {
                    if (t.peek() == null) {
                        throw new IllegalArgumentException("unbalanced [");
                    }
                    b.append(' ').append(value(sf, t));
                }
                t.next();
            } else if (t.peek() != null) {
                b.append(' ').append(value(sf, t));
            }
            return b.append(" ]").toString();
        }
        // SFImage reads as a single number here, whereas in VRML97 it is width, height and
        // component count followed by the pixels.
        int count = type.equals("SFVec2f") ? 2 : type.equals("SFColor") || type.equals("SFVec3f") ? 3
            : type.equals("SFRotation") ? 4 : 1;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String word = t.peek() == null ? null : t.expect();
            if (word != null && "{}[]".contains(word)) {
                throw new IllegalArgumentException("bad " + type + " value: " + word);
            }
            if (type.equals("SFBool")) {
                word = word == null ? "FALSE" : word;
                if (!word.equals("TRUE") && !word.equals("FALSE")) {
                    throw new IllegalArgumentException("bad SFBool value: " + word);
                }
            } else if (type.equals("SFString")) {
                word = word == null ? "\"\"" : word;
                if (!word.startsWith("\"")) {
                    throw new IllegalArgumentException("bad SFString value: " + word);
                }
            } else {
                // Here a number with missing components reads as 0, where VRML97 rejects it. A
                // hexadecimal SFInt32 such as 0x10, which VRML97 allows, fails in parseDouble.
                word = word == null ? "0" : fmt(Double.parseDouble(word));
            }
            b.append(i == 0 ? "" : " ").append(word);
        }
        return b.toString();
    }

    private static String fmt(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }
}
