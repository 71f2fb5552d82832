package standin.scene;

/**
 * Part of the stand-in engines' scene: splits VRML text into words, quoted strings and the
 * marks { } [ ]. Comments (#) and commas count as white space.
 */
class Tokens {
    private final String s;
    private int pos;

    Tokens(String s) {
        this.s = s;
    }

    /** The next token without taking it, or null at the end. */
    String peek() {
        int save = pos;
        String t = next();
        pos = save;
        return t;
    }

    String next() {
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (c == '#') {
                while (pos < s.length() && s.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (Character.isWhitespace(c) || c == ',') {
                pos++;
            } else {
                break;
            }
        }
        if (pos >= s.length()) {
            return null;
        }
        int start = pos;
        char c = s.charAt(pos++);
        if ("{}[]".indexOf(c) >= 0) {
            return String.valueOf(c);
        }
        if (c == '"') {
            while (pos < s.length() && s.charAt(pos) != '"') {
                pos += s.charAt(pos) == '\\' ? 2 : 1;
            }
            if (pos++ >= s.length()) {
                throw new IllegalArgumentException("unterminated string");
            }
            return s.substring(start, pos);
        }
        while (pos < s.length() && !Character.isWhitespace(s.charAt(pos)) && "{}[],#\"".indexOf(s.charAt(pos)) < 0) {
            pos++;
        }
        return s.substring(start, pos);
    }

    String expect() {
        String t = next();
        if (t == null) {
            throw new IllegalArgumentException("unexpected end of VRML text");
        }
        return t;
    }
}
