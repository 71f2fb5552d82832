/*
 * Holds renderer hint masks as int constants, each one a single distinct bit running from 0x10 up
 * to 0x100000, so any set of them combines with bitwise OR into one int; for example rhWireFrame |
 * rhAntiAliasing gives 0x300.
 */
package com.syrofen.cortona.control;

/**
 * No constant here uses bits 0x1 through 0x8; test one flag with an AND, as in (hints &
 * rhDithering) != 0, which is true exactly when that bit is set.
 */
public interface tagRendererHints {
  public final static int rhTextureFastest = 0x00000010;
  public final static int rhTextureNicest = 0x00000020;
  public final static int rhTextureStrictVrml20 = 0x00000040;
  public final static int rhTextureNone = 0x00000080;
  public final static int rhWireFrame = 0x00000100;
  public final static int rhAntiAliasing = 0x00000200;
  public final static int rhDithering = 0x00000400;
  public final static int rhAutomaticLOD = 0x00000800;
  public final static int rhMipMapping = 0x00001000;
  public final static int rhMotionBlur = 0x00002000;
  public final static int rhPhongLighting = 0x00004000;
  public final static int rhStaticJitter = 0x00008000;
  public final static int rhDynamicJitter = 0x00010000;
  public final static int rhExtendedZBuffer = 0x00020000;
  public final static int rhAdvancedAlphaBlending = 0x00040000;
  public final static int rhRealisticFog = 0x00080000;
  public final static int rhStrictVrml20 = 0x00100000;
}
