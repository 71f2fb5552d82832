/*
 * Checks PositionQuantizer on a box given as min x, y, z then max x, y, z. It uses one step for
 * all axes, set by the longest side, and clamps codes per axis; its correctors wrap code
 * differences and undo them.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PositionQuantizerTest {

    static final float[] BOX = {0, 0, 0, 10, 5, 2};

    @Test
    public void boxFromPointsBoundsEachAxis() {
        float[] p = {1, 2, 3, -1, 5, 0, 4, 0, 1};
        assertArrayEquals(new float[] {-1, 0, 0, 4, 5, 3}, new PositionQuantizer(8, p, 3).GetBox(), 0);
    }

    @Test
    public void quantizesOnOneGridForAllAxes() {
        PositionQuantizer q = new PositionQuantizer(8, BOX);
        int[] c = new int[3];
        q.EnQuantize(new float[] {10, 5, 2}, c);
        // With 8 bits the longest side, 10, spans codes 0 to 254, so the step is 10/254: 5 gives
        // 127, and 2 gives 50.8, which rounds to 51.
        assertArrayEquals(new int[] {254, 127, 51}, c);
        float[] r = new float[3];
        q.DeQuantize(new int[] {127, 0, 51}, r);
        assertArrayEquals(new float[] {5, 0, 51 * 10f / 254}, r, 1e-5f);

        float[] raw = {0.2f, 1, 1.99f, 3.33f, 4.9f, 0.01f};
        int[] cs = new int[6];
        // The count 2 means two points of three floats each; 3.33 * 25.4 = 84.58 gives 85.
        q.EnQuantize(raw, cs, 2);
        assertArrayEquals(new int[] {5, 25, 51, 85, 124, 0}, cs);
        float[] back = new float[6], ed = new float[6];
        q.DeQuantize(cs, back, 2);
        q.EnDeQuantize(raw, ed, 2);
        assertArrayEquals(back, ed, 0);
        for (int i = 0; i < 6; i++) assertEquals(raw[i], back[i], 10f / 254 / 2);
    }

    @Test
    public void clampsCodesOutsideTheBox() {
        PositionQuantizer q = new PositionQuantizer(8, BOX);
        int[] c = new int[3];
        q.EnQuantize(new float[] {-0.1f, 9, 1}, c);
        assertArrayEquals(new int[] {-2, 229, 25}, c);
        // Clamp keeps each axis between 0 and the code of the box's maximum, so y 229 drops to
        // 127.
        q.Clamp(c);
        assertArrayEquals(new int[] {0, 127, 25}, c);
    }

    @Test
    public void correctorsWrapAndAddBack() {
        PositionQuantizer q = new PositionQuantizer(8, BOX);
        int[] base = {250, 65, 0}, code = {3, 0, 51}, corr = new int[3], back = new int[3];
        q.GetCorrector(base, code, corr);
        // Each difference wraps within its axis's code count: x 3 - 250 = -247, plus 255, gives 8;
        // y -65, plus 128, gives 63; z 51, minus 52, gives -1.
        assertArrayEquals(new int[] {8, 63, -1}, corr);
        q.AddCorrector(base, corr, back);
        assertArrayEquals(code, back);
        // A null base counts as code 0 on every axis.
        q.GetCorrector(null, code, corr);
        assertArrayEquals(new int[] {3, 0, -1}, corr);
        q.AddCorrector(null, corr, back);
        assertArrayEquals(code, back);
    }

    @Test
    public void zeroSizeBoxGivesCodeZero() {
        float[] p = {1, 2, 3, 1, 2, 3};
        PositionQuantizer q = new PositionQuantizer(8, p, 2);
        int[] c = {7, 7, 7}, corr = new int[3];
        q.EnQuantize(p, c);
        assertArrayEquals(new int[3], c);
        float[] r = new float[3];
        q.DeQuantize(c, r);
        assertArrayEquals(new float[] {1, 2, 3}, r, 0);
        q.GetCorrector(c, c, corr);
        assertArrayEquals(new int[3], corr);
        // The output may be the same array as the base.
        q.AddCorrector(c, corr, c);
        assertArrayEquals(new int[3], c);
    }
}
