// Stand-in for the Megvii ID card quality SDK (com.megvii.idcardquality), which no registry serves:
// the assessment of one frame. Members keep the SDK's obfuscated names: e = attributes, f = the
// reasons a frame failed (empty when it passed), f() = isValid, a() = card image, c() = portrait.
package com.megvii.idcardquality;

import android.graphics.Bitmap;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.ArrayList;
import java.util.List;

public class IDCardQualityResult {
    public enum IDCardFailedType {
        QUALITY_FAILED_TYPE_NOIDCARD,
        QUALITY_FAILED_TYPE_OUTSIDETHEROI,
        QUALITY_FAILED_TYPE_BRIGHTNESSTOOHIGH,
        QUALITY_FAILED_TYPE_BRIGHTNESSTOOLOW,
        QUALITY_FAILED_TYPE_BLUR
    }

    public IDCardAttr e;
    public List<IDCardFailedType> f = new ArrayList<>();
    Bitmap cardImage;
    Bitmap portraitImage;

    public boolean f() {
        return f.isEmpty();
    }

    public Bitmap a() {
        return cardImage;
    }

    public Bitmap c() {
        return portraitImage;
    }
}
