/**
 * Example of the two libraries. Usage:
 * PartExample [--bits 0110...] [--symbols N] [x y z ...]
 * The points are quantized with 8 bits in the box around them: each one's code, its dequantized
 * position and its corrector against the previous point's code are printed. The bit string is
 * decoded with an adaptive model of N symbols (default 4) while the decoder has bits.
 */
public class PartExample {

    /**
     * Reads flags and coordinates in one pass. --bits and --symbols consume the next argument, so
     * either flag given last throws ArrayIndexOutOfBoundsException, and every other argument must
     * parse as a float.
     */
    public static void main(String[] args) {
        String bits = null;
        int symbols = 4;
        // Sized to all the arguments, which is an upper bound, since flags and their values take
        // slots too.
        float[] points = new float[args.length];
        int n = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--bits"))
                bits = args[++i];
            else if (args[i].equals("--symbols"))
                symbols = Integer.parseInt(args[++i]);
            else
                points[n++] = Float.parseFloat(args[i]);
        }

        // Coordinates form x y z triples and leftovers are dropped, so seven numbers give two
        // points.
        int count = n / 3;
        if (count > 0) {
            PositionQuantizer q = new PositionQuantizer(8, points, count);
            float[] box = q.GetBox();
            System.out.println("box " + box[0] + " " + box[1] + " " + box[2]
                + " .. " + box[3] + " " + box[4] + " " + box[5]);
            int[] codes = new int[3 * count];
            float[] raw = new float[3 * count];
            q.EnQuantize(points, codes, count);
            q.DeQuantize(codes, raw, count);
            // Null for the first point, so its corrector is taken against no earlier code; each
            // later point is measured against the code of the point before it.
            int[] base = null;
            for (int i = 0; i < count; i++) {
                int[] code = {codes[3*i], codes[3*i+1], codes[3*i+2]};
                int[] corrector = new int[3];
                q.GetCorrector(base, code, corrector);
                System.out.println("point " + i + ": code " + code[0] + " " + code[1] + " " + code[2]
                    + ", dequantized " + raw[3*i] + " " + raw[3*i+1] + " " + raw[3*i+2]
                    + ", corrector " + corrector[0] + " " + corrector[1] + " " + corrector[2]);
                base = code;
            }
        }

        if (bits != null) {
            int[] b = new int[bits.length()];
            for (int i = 0; i < b.length; i++)
                b[i] = bits.charAt(i) - '0';
            ArithmeticDecoder d = new ArithmeticDecoder(b, b.length);
            ArithmeticModel m = new ArithmeticModel(symbols, true, null);
            StringBuffer out = new StringBuffer("symbols");
            while (d.hasBits())
                out.append(' ').append(d.decode(m));
            System.out.println(out);
        }
    }
}
