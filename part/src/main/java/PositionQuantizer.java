/**
 * Maps 3D positions to integer codes on a uniform grid fitted to an axis-aligned box, and maps
 * codes back to positions. The box comes either from explicit bounds or from scanning packed x, y,
 * z triples. SetupQuantizer then derives one scale from the largest extent, plus per-axis code
 * ranges and signed corrector ranges. Callers quantize with EnQuantize and reconstruct with
 * DeQuantize, and can express codes as wrapped differences from a base via GetCorrector, undone by
 * AddCorrector. All state lives in three-element per-axis arrays that SetupQuantizer fills and
 * both constructors call it last.
 */
public class PositionQuantizer
{
    /**
     * Takes the six bounds as the three minimum coordinates followed by the three maximum ones,
     * the same layout GetBox returns.
     */
    public PositionQuantizer (int iBits, float[] afBound)
    {
        m_iBits = iBits;
        m_afMin[0] = afBound[0];
        m_afMin[1] = afBound[1];
        m_afMin[2] = afBound[2];
        m_afMax[0] = afBound[3];
        m_afMax[1] = afBound[4];
        m_afMax[2] = afBound[5];
        SetupQuantizer();
    }

    /**
     * Fits the box to iQuantity points stored as consecutive triples; the first point seeds both
     * corners, so at least one point must be present.
     */
    public PositionQuantizer (int iBits, float[] afPosition, int iQuantity)
    {
        m_iBits = iBits;

        int i;
        m_afMin[0] = afPosition[0];
        m_afMin[1] = afPosition[1];
        m_afMin[2] = afPosition[2];
        m_afMax[0] = afPosition[0];
        m_afMax[1] = afPosition[1];
        m_afMax[2] = afPosition[2];
        for (i = 1; i < iQuantity; i++)
        {
            // Because the minimum never exceeds the maximum, a coordinate below the minimum cannot
            // also be above the maximum, so skipping the second test loses nothing.
            if ( afPosition[3*i] < m_afMin[0] )
            {
                m_afMin[0] = afPosition[3*i];
            }
            else if ( afPosition[3*i] > m_afMax[0] )
            {
                m_afMax[0] = afPosition[3*i];
            }

            if ( afPosition[3*i+1] < m_afMin[1] )
            {
                m_afMin[1] = afPosition[3*i+1];
            }
            else if ( afPosition[3*i+1] > m_afMax[1] )
            {
                m_afMax[1] = afPosition[3*i+1];
            }

            if ( afPosition[3*i+2] < m_afMin[2] )
            {
                m_afMin[2] = afPosition[3*i+2];
            }
            else if ( afPosition[3*i+2] > m_afMax[2] )
            {
                m_afMax[2] = afPosition[3*i+2];
            }
        }
        SetupQuantizer();
    }

    /**
     * Returns a fresh array in the first constructor's layout, so passing it with GetBits to that
     * constructor rebuilds a quantizer with identical scale and ranges.
     */
    public float[] GetBox ()
    {
        float[] afBound = new float[6];
        afBound[0] = m_afMin[0];
        afBound[1] = m_afMin[1];
        afBound[2] = m_afMin[2];
        afBound[3] = m_afMax[0];
        afBound[4] = m_afMax[1];
        afBound[5] = m_afMax[2];
        return afBound;
    }

    public int GetBits ()
    {
        return m_iBits;
    }

    public void SetupQuantizer ()
    {
        // The largest axis gets codes 0 to iLevels, a range of 2^bits - 1 values that fits in
        // m_iBits bits; with 4 bits, iLevels is 14.
        int iLevels = (1 << m_iBits) - 2;

        float fExtent0, fExtent1, fExtent2, fMaxExtent;
        fExtent0 = m_afMax[0] - m_afMin[0];
        fExtent1 = m_afMax[1] - m_afMin[1];
        fExtent2 = m_afMax[2] - m_afMin[2];
        if (fExtent0 > fExtent1)
        {
            if (fExtent0 > fExtent2)
            {
                fMaxExtent = fExtent0;
            }
            else
            {
                fMaxExtent = fExtent2;
            }
        }
        else
        {
            if (fExtent1 > fExtent2)
            {
                fMaxExtent = fExtent1;
            }
            else
            {
                fMaxExtent = fExtent2;
            }
        }

        // One scale for all axes comes from the largest extent, so grid cells are cubes and
        // shorter axes use fewer codes. Example with 4 bits and extents 10, 5, 2: multiplier 1.4,
        // max codes 14, 7 and 3, ranges 15, 8 and 4.
        if (fMaxExtent > 0.0f)
        {
            m_fEnQuantizeMultiplier = iLevels / fMaxExtent;
            m_fDeQuantizeMultiplier = fMaxExtent / iLevels;

            m_aiMinCode[0] = 0;
            m_aiMinCode[1] = 0;
            m_aiMinCode[2] = 0;

            m_aiMaxCode[0] = (int)(m_fEnQuantizeMultiplier * fExtent0 + 0.5f);
            m_aiMaxCode[1] = (int)(m_fEnQuantizeMultiplier * fExtent1 + 0.5f);
            m_aiMaxCode[2] = (int)(m_fEnQuantizeMultiplier * fExtent2 + 0.5f);

            m_aiRangeCode[0] = m_aiMaxCode[0] - m_aiMinCode[0] + 1;
            m_aiRangeCode[1] = m_aiMaxCode[1] - m_aiMinCode[1] + 1;
            m_aiRangeCode[2] = m_aiMaxCode[2] - m_aiMinCode[2] + 1;

            // Correctors cover as many values as the codes but sit around zero: for range 15 they
            // run from -7 to 7, for range 8 from -4 to 3.
            m_aiMinCorrector[0] = m_aiMinCode[0] - m_aiRangeCode[0] / 2;
            m_aiMinCorrector[1] = m_aiMinCode[1] - m_aiRangeCode[1] / 2;
            m_aiMinCorrector[2] = m_aiMinCode[2] - m_aiRangeCode[2] / 2;

            m_aiMaxCorrector[0] = m_aiMaxCode[0] - m_aiRangeCode[0] / 2;
            m_aiMaxCorrector[1] = m_aiMaxCode[1] - m_aiRangeCode[1] / 2;
            m_aiMaxCorrector[2] = m_aiMaxCode[2] - m_aiRangeCode[2] / 2;
        }
        else
        {
            // Reached when no extent is positive, as when all points coincide; a multiplier of one
            // sends every in-box point to code 0, which decodes to the minimum corner.
            m_fEnQuantizeMultiplier = 1.0f;
            m_fDeQuantizeMultiplier = 1.0f;

            m_aiMinCode[0] = 0;
            m_aiMinCode[1] = 0;
            m_aiMinCode[2] = 0;

            m_aiMaxCode[0] = 0;
            m_aiMaxCode[1] = 0;
            m_aiMaxCode[2] = 0;

            m_aiRangeCode[0] = 0;
            m_aiRangeCode[1] = 0;
            m_aiRangeCode[2] = 0;

            m_aiMinCorrector[0] = 0;
            m_aiMinCorrector[1] = 0;
            m_aiMinCorrector[2] = 0;

            m_aiMaxCorrector[0] = 0;
            m_aiMaxCorrector[1] = 0;
            m_aiMaxCorrector[2] = 0;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest step for points inside the box.
     * Example: x 3.6, minimum 0, multiplier 1.4 gives 5.54, so code 5. Points outside the box give
     * codes outside the axis range; Clamp pulls those back.
     */
    public void EnQuantize (float[] afRaw, int[] aiCode)
    {
        aiCode[0] = (int)(m_fEnQuantizeMultiplier * (afRaw[0] - m_afMin[0]) + 0.5f);
        aiCode[1] = (int)(m_fEnQuantizeMultiplier * (afRaw[1] - m_afMin[1]) + 0.5f);
        aiCode[2] = (int)(m_fEnQuantizeMultiplier * (afRaw[2] - m_afMin[2]) + 0.5f);
    }

    /**
     * Same mapping over iQuantity packed triples; aiCode must hold at least 3 * iQuantity entries.
     */
    public void EnQuantize (float[] afRaw, int[] aiCode, int iQuantity)
    {
        for (int i = 0; i < iQuantity; i++)
        {
            aiCode[3*i  ] = (int)(m_fEnQuantizeMultiplier*(afRaw[3*i  ] - m_afMin[0]) + 0.5f);
            aiCode[3*i+1] = (int)(m_fEnQuantizeMultiplier*(afRaw[3*i+1] - m_afMin[1]) + 0.5f);
            aiCode[3*i+2] = (int)(m_fEnQuantizeMultiplier*(afRaw[3*i+2] - m_afMin[2]) + 0.5f);
        }
    }

    /**
     * Returns the grid point for the code. Continuing the example, code 5 times 10/14 decodes to
     * about 3.571, within half a cell of 3.6.
     */
    public void DeQuantize (int[] aiCode, float[] afRaw)
    {
        afRaw[0] = m_fDeQuantizeMultiplier * aiCode[0] + m_afMin[0];
        afRaw[1] = m_fDeQuantizeMultiplier * aiCode[1] + m_afMin[1];
        afRaw[2] = m_fDeQuantizeMultiplier * aiCode[2] + m_afMin[2];
    }

    public void DeQuantize (int[] aiCode, float[] afRaw, int iQuantity)
    {
        for (int i = 0; i < iQuantity; i++)
        {
            afRaw[3*i  ] = m_fDeQuantizeMultiplier * aiCode[3*i  ] + m_afMin[0];
            afRaw[3*i+1] = m_fDeQuantizeMultiplier * aiCode[3*i+1] + m_afMin[1];
            afRaw[3*i+2] = m_fDeQuantizeMultiplier * aiCode[3*i+2] + m_afMin[2];
        }
    }

    /**
     * Quantizes and dequantizes each coordinate in one pass, giving the positions DeQuantize would
     * reconstruct without keeping the codes.
     */
    public void EnDeQuantize (float[] afRaw, float[] afDequantized, int iQuantity)
    {
        for (int i = 0; i < iQuantity; i++)
        {
            afDequantized[3*i] = m_fDeQuantizeMultiplier * (int)
                (m_fEnQuantizeMultiplier * (afRaw[3*i] - m_afMin[0]) + 0.5f)
                + m_afMin[0];
            afDequantized[3*i + 1] = m_fDeQuantizeMultiplier * (int)
                (m_fEnQuantizeMultiplier * (afRaw[3*i + 1] - m_afMin[1]) + 0.5f)
                + m_afMin[1];
            afDequantized[3*i + 2] = m_fDeQuantizeMultiplier * (int)
                (m_fEnQuantizeMultiplier * (afRaw[3*i + 2] - m_afMin[2]) + 0.5f)
                + m_afMin[2];
        }
    }

    /**
     * Limits each code to its axis interval from 0 to the max code set in SetupQuantizer.
     */
    public void Clamp (int[] aiCode)
    {
        aiCode[0] = Clamp(aiCode[0], m_aiMinCode[0], m_aiMaxCode[0]);
        aiCode[1] = Clamp(aiCode[1], m_aiMinCode[1], m_aiMaxCode[1]);
        aiCode[2] = Clamp(aiCode[2], m_aiMinCode[2], m_aiMaxCode[2]);
    }

    /**
     * Takes code minus base, or the code itself when base is null, and reduces it modulo the axis
     * range into the corrector interval. Example with range 15, base 2 and code 13: the difference
     * 11 exceeds 7, so the corrector is -4.
     */
    public void GetCorrector (int[] aiBase, int[] aiCode,
        int[] aiCorrector)
    {
        if (aiBase == null)
        {
            aiCorrector[0] = Wrap(aiCode[0], m_aiMinCorrector[0],
                m_aiMaxCorrector[0], m_aiRangeCode[0]);
            aiCorrector[1] = Wrap(aiCode[1], m_aiMinCorrector[1],
                m_aiMaxCorrector[1], m_aiRangeCode[1]);
            aiCorrector[2] = Wrap(aiCode[2], m_aiMinCorrector[2],
                m_aiMaxCorrector[2], m_aiRangeCode[2]);
        }
        else
        {
            aiCorrector[0] = Wrap(aiCode[0]-aiBase[0], m_aiMinCorrector[0],
                m_aiMaxCorrector[0], m_aiRangeCode[0]);
            aiCorrector[1] = Wrap(aiCode[1]-aiBase[1], m_aiMinCorrector[1],
                m_aiMaxCorrector[1], m_aiRangeCode[1]);
            aiCorrector[2] = Wrap(aiCode[2]-aiBase[2], m_aiMinCorrector[2],
                m_aiMaxCorrector[2], m_aiRangeCode[2]);
        }
    }

    /**
     * Inverse of GetCorrector: base plus corrector wrapped back into the code interval. Continuing
     * the example, 2 + (-4) = -2 wraps to 13, recovering the code whenever that code lay within
     * the axis range.
     */
    public void AddCorrector (int[] aiBase, int[] aiCorrector,
        int[] aiCode)
    {
        if (aiBase == null)
        {
            aiCode[0] = Wrap(aiCorrector[0], m_aiMinCode[0],
                m_aiMaxCode[0], m_aiRangeCode[0]);
            aiCode[1] = Wrap(aiCorrector[1], m_aiMinCode[1],
                m_aiMaxCode[1], m_aiRangeCode[1]);
            aiCode[2] = Wrap(aiCorrector[2], m_aiMinCode[2],
                m_aiMaxCode[2], m_aiRangeCode[2]);
        }
        else
        {
            aiCode[0] = Wrap(aiBase[0] + aiCorrector[0], m_aiMinCode[0],
                m_aiMaxCode[0], m_aiRangeCode[0]);
            aiCode[1] = Wrap(aiBase[1] + aiCorrector[1], m_aiMinCode[1],
                m_aiMaxCode[1], m_aiRangeCode[1]);
            aiCode[2] = Wrap(aiBase[2] + aiCorrector[2], m_aiMinCode[2],
                m_aiMaxCode[2], m_aiRangeCode[2]);
        }
    }

    /**
     * Both bounds are inclusive, so a value equal to either bound is returned unchanged.
     */
    private int Clamp(int iValue, int iMin, int iMax)
    {
        int iClamped;
        if (iValue <= iMin)
        {
            iClamped = iMin;
        }
        else if (iValue >= iMax )
        {
            iClamped = iMax;
        }
        else
        {
            iClamped = iValue;
        }
        return iClamped;
    }

    // Shifts the value by whole ranges until it lies within [iMin, iMax].
    private int Wrap(int iValue, int iMin, int iMax, int iRange)
    {
        // Each step moves by one whole range, so the result keeps the same remainder modulo iRange
        // while entering the interval.
        int iWrapped = iValue;
        while (iWrapped < iMin)
        {
            iWrapped += iRange;
        }

        while (iWrapped > iMax)
        {
            iWrapped -= iRange;
        }

        return iWrapped;
    }

    /**
     * Bit count given by the caller; SetupQuantizer turns it into the level count.
     */
    int m_iBits;
    /**
     * Per-axis arrays indexed 0 to 2, written by SetupQuantizer.
     */
    int[] m_aiMinCode = new int[3];
    int[] m_aiMaxCode = new int[3];
    int[] m_aiRangeCode = new int[3];
    int[] m_aiMinCorrector = new int[3];
    int[] m_aiMaxCorrector = new int[3];

    /**
     * Box corners, written only by the constructors and used as the origin of every code.
     */
    float[] m_afMin = new float[3];
    float[] m_afMax = new float[3];

    /**
     * Reciprocal pair: codes per unit length for encoding, and length per code for decoding.
     */
    float m_fEnQuantizeMultiplier;
    float m_fDeQuantizeMultiplier;
}
