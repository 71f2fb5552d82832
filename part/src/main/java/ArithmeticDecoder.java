/**
 * Decodes symbols from an array of 0/1 ints by 16-bit integer arithmetic decoding, keeping an
 * interval low..high and a 16-bit window value of the input. Each public decode narrows the
 * interval to the chosen symbol's share, and the private decode() then shifts out settled bits and
 * pulls new ones through input_bit. The model variants read shares from the model's cumulative
 * table, where cfreq falls as the index rises and cfreq[0] is the total, and update the model
 * after each symbol. The constructor fills value with the first 16 bits before any decode call.
 * Past the end of input, zeros are supplied and counted in garbage_bits, which hasBits checks.
 */
public class ArithmeticDecoder {

    int[] bits;
    int number_bits;
    int current_bit;
    int garbage_bits;

    long value;
    long low, high;

    public ArithmeticDecoder(int[] bits, int number_bits) {
        this.bits = bits;
        this.number_bits = number_bits;
        current_bit = 0;
        garbage_bits = 0;
        value = 0;

        for (int i = 1; i <= 16; i++)
            value = 2 * value + input_bit();

        low = 0;
        high = 65535;
    }

    public int decode(ArithmeticModel m) {
        long range;
        int cum, sym;

        range = (high - low) + 1;
        // Scales value's offset in the interval to the frequency total; with range 65536,
        // value-low 32767 and total 4, cum is (32768*4-1)/65536 = 1.
        cum = (int) (((value - low + 1) * m.cfreq[0] - 1) / range);
        // Stops at the first sym with cfreq[sym+1] <= cum; for cfreq {4,3,2,1,0} and cum 1, sym is
        // 2.
        for (sym = 0; m.cfreq[sym + 1] > cum; sym++);

        high = low + (range * m.cfreq[sym]) / m.cfreq[0] - 1;
        low = low + (range * m.cfreq[sym + 1]) / m.cfreq[0];
        decode();
        m.update(sym);
        return sym;
    }

    public int decode(ArithmeticModel m, int cfreq0) {
        long range;
        int cum, sym;

        range = (high - low) + 1;
        // Same as the method above, but cfreq[cfreq0] stands in for the total.
        cum = (int) (((value - low + 1) * m.cfreq[cfreq0] - 1) / range);
        for (sym = 0; m.cfreq[sym + 1] > cum; sym++);

        high = low + (range * m.cfreq[sym]) / m.cfreq[cfreq0] - 1;
        low = low + (range * m.cfreq[sym + 1]) / m.cfreq[cfreq0];
        decode();
        m.update(sym);
        return sym;
    }

    public int decodeOld(int maxsym) {
        long range;
        int cum;
        int sym;

        range = (high - low) + 1;
        cum = (int) (((value - low + 1) * maxsym - 1) / range);
        for (sym = 0; maxsym - sym - 1 > cum; sym++);
        if (sym < 0 || sym >= maxsym) {
            System.out.println("sym out of range");
        }

        high = low + (range * (maxsym - sym)) / maxsym - 1;
        low = low + (range * (maxsym - sym - 1)) / maxsym;
        decode();
        return sym;
    }

//coding based on uniform distribution assumption
    public int decode(int maxsym) {
        int extrabits = 0;
        int extrabitshift = 0;
        long range;
        int cum;
        int sym;


        // Above 256 symbols, low 4-bit groups are decoded first as 16-way symbols; for maxsym 1000
        // one group is read, maxsym becomes 62 then 63, and the result is (sym<<4)|extrabits.
        if (maxsym > (1 << 8)) {
            while (maxsym > (1 << 8)) {
                extrabits |= (decode(1 << 4) << extrabitshift);
                maxsym >>= 4;
                extrabitshift += 4;
            }

            maxsym += 1;
        }

        range = (high - low) + 1;
        cum = (int) (((value - low + 1) * maxsym - 1) / range);
        for (sym = 0; maxsym - sym - 1 > cum; sym++);

        high = low + (range * (maxsym - sym)) / maxsym - 1;
        low = low + (range * (maxsym - sym - 1)) / maxsym;
        decode();
        return (sym << extrabitshift) | extrabits;
    }

    public boolean hasBits() {
// need to read up to 14 extra bits only
        if ((current_bit >= number_bits) && (garbage_bits >= 14)) {
            return (false);
        } else {
            return (true);
        }
    }

    private void decode() {
        for (;;) {
            // Both ends in the upper half, or straddling the middle within the centre quarters,
            // lets a half or quarter be dropped; with high below half the loop just shifts.
            if (high >= (1 << 15)) {
                if (low >= (1 << 15)) {
                    value -= (1 << 15);
                    low -= (1 << 15);
                    high -= (1 << 15);
                } else if (low >= (1 << 14) && high < (3 << 14)) {
                    value -= (1 << 14);
                    low -= (1 << 14);
                    high -= (1 << 14);
                } else {
                    break;
                }
            }
            low <<= 1;
            high = (high << 1) + 1;
            value = (value << 1) + input_bit();
        }
    }

    private int input_bit() {
        if (current_bit == number_bits) {
            garbage_bits += 1;
            if (garbage_bits > 14) {
                System.out.println("ERROR: bad input file");
                // divides by zero on purpose to abort decoding
                current_bit /= (current_bit - number_bits);
            }
            return (0);
        }
        return (bits[current_bit++]);
    }
}
