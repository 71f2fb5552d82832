/*
 * Round-trips symbols through Enc, an encoder kept in the test, and ArithmeticDecoder. Each test
 * encodes with its own models, flushes with dec(), and then decodes with fresh models built the
 * same way, so both sides must update in step.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ArithmeticDecoderTest {

    /** Encoder mirroring the decoder's rules: 16-bit bounds, E1/E2/E3 scaling, pending bits. */
    static class Enc {
        long low = 0, high = 65535;
        int pending, n;
        int[] bits = new int[1 << 16];

        /**
         * Emits b, then one opposite bit for each pending E3 step.
         */
        void put(int b) {
            bits[n++] = b;
            for (; pending > 0; pending--) bits[n++] = 1 - b;
        }

        void enc(long lo, long hi, long total) {
            // Narrows [low, high] to the share [lo, hi) of total; from the full range with lo 0,
            // hi 1 and total 20, high becomes 3275 and low stays 0.
            long range = high - low + 1;
            high = low + range * hi / total - 1;
            low = low + range * lo / total;
            for (;;) {
                if (high < 1 << 15) put(0);
                else if (low >= 1 << 15) { put(1); low -= 1 << 15; high -= 1 << 15; }
                else if (low >= 1 << 14 && high < 3 << 14) { pending++; low -= 1 << 14; high -= 1 << 14; }
                else break;
                low <<= 1;
                high = high << 1 | 1;
            }
        }

        void sym(ArithmeticModel m, int c0, int s) {
            // cfreq counts downward: symbol s owns [cfreq[s+1], cfreq[s]) and cfreq[c0] totals
            // symbols c0 and up, so a c0 of 2 codes among symbols 2 and 3 only.
            enc(m.cfreq[s + 1], m.cfreq[s], m.cfreq[c0]);
            m.update(s);
        }

        void uni(int s, int max) {
            if (max > 256) {
                // Above 256 the value goes out as base-16 digits, lowest first: 4999 of 5000 sends
                // 7, then 8, then 19 of 20, since max++ admits the top digit 19.
                while (max > 256) { uni(s & 15, 16); s >>= 4; max >>= 4; }
                max++;
            }
            enc(max - s - 1, max - s, max);
        }

        ArithmeticDecoder dec() {
            // Flush: a bit picking a quarter that lies inside [low, high], followed by the pending
            // bits plus one.
            pending++;
            put(low < 1 << 14 ? 0 : 1);
            return new ArithmeticDecoder(bits, n);
        }
    }

    @Test
    public void decodesAdaptiveFixedAndPartialModels() {
        int[] initial = {5, 1, 10, 2};
        ArithmeticModel ea = new ArithmeticModel(4, true, null), ef = new ArithmeticModel(4, false, initial);
        int[] syms = {0, 3, 3, 1, 2, 3, 0, 2};
        Enc e = new Enc();
        for (int s : syms) { e.sym(ea, 0, s); e.sym(ef, 0, 3 - s); e.sym(ea, 2, 2 + s % 2); }
        ArithmeticModel da = new ArithmeticModel(4, true, null), df = new ArithmeticModel(4, false, initial);
        ArithmeticDecoder d = e.dec();
        for (int s : syms) {
            assertEquals(s, d.decode(da));
            assertEquals(3 - s, d.decode(df));
            assertEquals(2 + s % 2, d.decode(da, 2));
        }
        // Counts start at 1 and rise once per coded symbol: 0 twice, 1 once, 2 six times and 3
        // seven times.
        assertArrayEquals(new int[] {3, 2, 7, 8}, da.freq);
        assertArrayEquals(new int[] {20, 17, 15, 8, 0}, da.cfreq);
        assertArrayEquals(initial, df.freq);
        assertArrayEquals(new int[] {18, 13, 12, 2, 0}, df.cfreq);
    }

    @Test
    public void decodesUniformSymbolsToTheEndOfTheStream() {
        Enc e = new Enc();
        e.uni(4999, 5000);
        e.uni(255, 256);
        e.uni(2, 7);
        e.uni(0, 3);
        ArithmeticDecoder d = e.dec();
        assertEquals(4999, d.decode(5000));
        assertEquals(255, d.decode(256));
        assertEquals(2, d.decodeOld(7));
        assertTrue(d.hasBits());
        assertEquals(0, d.decodeOld(3));
        assertFalse(d.hasBits());
        try {
            d.decode(256);
            fail("decoding past the end must abort");
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void adaptiveModelHalvesAtTheFrequencyLimit() {
        ArithmeticModel em = new ArithmeticModel(2, true, null), dm = new ArithmeticModel(2, true, null);
        Enc e = new Enc();
        for (int i = 0; i < 16381; i++) e.sym(em, 0, 0);
        e.sym(em, 0, 1);
        ArithmeticDecoder d = e.dec();
        for (int i = 0; i < 16381; i++) assertEquals(0, d.decode(dm));
        assertEquals(16383, dm.cfreq[0]);
        // The next symbol would bring the total to 16384, 1 << 14; the tables expect the counts
        // halved, 16382 to 8191, with symbol 1 ending at 2.
        assertEquals(1, d.decode(dm));
        assertArrayEquals(new int[] {8191, 2}, dm.freq);
        assertArrayEquals(new int[] {8193, 2, 0}, dm.cfreq);
    }
}
