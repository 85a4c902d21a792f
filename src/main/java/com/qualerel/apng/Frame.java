package com.qualerel.apng;

/**
 * One decoded APNG frame: a standalone PNG of the frame's region with its placement and timing.
 */
public class Frame {
    private final int imageWidth;
    private final int imageHeight;
    private final int width;
    private final int height;
    private final int xOffset;
    private final int yOffset;
    private final float delay;
    private final DisposeOp disposeOp;
    private final BlendOp blendOp;
    private final byte[] png;

    public Frame(int imageWidth, int imageHeight, int width, int height, int xOffset, int yOffset,
                 float delay, DisposeOp disposeOp, BlendOp blendOp, byte[] png) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.delay = delay;
        this.disposeOp = disposeOp;
        this.blendOp = blendOp;
        this.png = png;
    }

    /** Blend operation. */
    public BlendOp a() {
        return blendOp;
    }

    /** The frame as PNG bytes. */
    public byte[] b() {
        return png;
    }

    /** Delay in milliseconds. */
    public float c() {
        return delay;
    }

    /** Dispose operation. */
    public DisposeOp d() {
        return disposeOp;
    }

    /** Height of the frame's region. */
    public int e() {
        return height;
    }

    /** Height of the whole image. */
    public int h() {
        return imageHeight;
    }

    /** Width of the whole image. */
    public int i() {
        return imageWidth;
    }

    /** Width of the frame's region. */
    public int j() {
        return width;
    }

    /** X offset of the frame's region. */
    public int k() {
        return xOffset;
    }

    /** Y offset of the frame's region. */
    public int l() {
        return yOffset;
    }
}
