package com.qualerel.android.module.media.matrix;

/**
 * One colour filter of the photo editor: its name, the 4x5 colour matrix that is applied to the
 * photo, and the matrix that tints its preview thumbnail (null for the original, unfiltered entry).
 */
public class MatrixFilterObject {
    public String name;
    public float[] colorMatrix;
    public float[] matrix;

    public MatrixFilterObject(String name, float[] colorMatrix, boolean tintPreview) {
        this.name = name;
        this.colorMatrix = colorMatrix;
        this.matrix = tintPreview ? colorMatrix : null;
    }
}
