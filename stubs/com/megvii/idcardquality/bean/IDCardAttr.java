// Stand-in for the Megvii ID card quality SDK (com.megvii.idcardquality), which no registry serves:
// what the assessment found in a frame. Fields keep the SDK's obfuscated names: n = the
// likelihood (0..1) that the box holds a card, m = the share of the box inside the frame, q = the
// card side assessed.
package com.megvii.idcardquality.bean;

public class IDCardAttr {
    public enum IDCardSide {
        IDCARD_SIDE_FRONT,
        IDCARD_SIDE_BACK
    }

    public float n;
    public float m;
    public IDCardSide q;
    /** mean brightness (0..255) inside the box */
    public float brightness;
}
