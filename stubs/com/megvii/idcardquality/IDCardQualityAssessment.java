// Stand-in for the Megvii ID card quality SDK (com.megvii.idcardquality), which no registry serves.
// Members keep the SDK's obfuscated names: Builder.k = crop the portrait, Builder.j = crop the card,
// Builder.c = build, d = init with the model, e = release, a = assess a frame; fields e and f are
// the model's card and in-bound thresholds. The model is text of "key=value" lines
// (is_idcard_threshold, in_bound_threshold). A frame is judged on the luma of the NV21 data inside
// the box: the share of the box inside the frame, the mean brightness, and the edge strength
// (mean horizontal luma step / 32, capped at 1) as the likelihood that a printed card is there.
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.nio.charset.StandardCharsets;

public class IDCardQualityAssessment {
    private static final float MIN_BRIGHTNESS = 40f;
    private static final float MAX_BRIGHTNESS = 230f;

    public float e;
    public float f;
    private final boolean cropPortrait;
    private final boolean cropCard;
    private boolean ready;

    private IDCardQualityAssessment(Builder builder) {
        this.cropPortrait = builder.cropPortrait;
        this.cropCard = builder.cropCard;
    }

    public static class Builder {
        private boolean cropPortrait;
        private boolean cropCard;

        public Builder k(boolean cropPortrait) {
            this.cropPortrait = cropPortrait;
            return this;
        }

        public Builder j(boolean cropCard) {
            this.cropCard = cropCard;
            return this;
        }

        public IDCardQualityAssessment c() {
            return new IDCardQualityAssessment(this);
        }
    }

    /** False without a valid licence or a readable model. */
    public boolean d(Context context, byte[] model) {
        ready = false;
        if (context == null || model == null || !IDCardQualityLicenseManager.hasValidLicense(context)) {
            return false;
        }
        Float card = null;
        Float inBound = null;
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] kv = line.trim().split("=", 2);
            if (kv.length != 2) {
                continue;
            }
            try {
                if ("is_idcard_threshold".equals(kv[0].trim())) {
                    card = Float.parseFloat(kv[1].trim());
                } else if ("in_bound_threshold".equals(kv[0].trim())) {
                    inBound = Float.parseFloat(kv[1].trim());
                }
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        if (card == null || inBound == null) {
            return false;
        }
        e = card;
        f = inBound;
        ready = true;
        return true;
    }

    public void e() {
        ready = false;
    }

    /** null before a successful d() or for data that is not an NV21 frame of the given size. */
    public IDCardQualityResult a(byte[] nv21, int width, int height, IDCardAttr.IDCardSide side, Rect box) {
        if (!ready || nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2 || box == null) {
            return null;
        }
        IDCardQualityResult result = new IDCardQualityResult();
        IDCardAttr attr = new IDCardAttr();
        attr.q = side;
        result.e = attr;
        Rect inFrame = new Rect(box);
        long boxArea = (long) Math.max(0, box.width()) * Math.max(0, box.height());
        if (boxArea == 0 || !inFrame.intersect(0, 0, width, height)) {
            result.f.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_OUTSIDETHEROI);
            return result;
        }
        attr.m = (float) ((double) inFrame.width() * inFrame.height() / boxArea);
        long sum = 0;
        long steps = 0;
        for (int y = inFrame.top; y < inFrame.bottom; y++) {
            int row = y * width;
            int prev = nv21[row + inFrame.left] & 0xff;
            sum += prev;
            for (int x = inFrame.left + 1; x < inFrame.right; x++) {
                int luma = nv21[row + x] & 0xff;
                sum += luma;
                steps += Math.abs(luma - prev);
                prev = luma;
            }
        }
        long pixels = (long) inFrame.width() * inFrame.height();
        attr.brightness = (float) sum / pixels;
        attr.n = Math.min(1f, (float) steps / pixels / 32f);
        if (attr.m < f) {
            result.f.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_OUTSIDETHEROI);
        }
        if (attr.brightness > MAX_BRIGHTNESS) {
            result.f.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_BRIGHTNESSTOOHIGH);
        } else if (attr.brightness < MIN_BRIGHTNESS) {
            result.f.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_BRIGHTNESSTOOLOW);
        }
        if (attr.n < e) {
            result.f.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_NOIDCARD);
        }
        if (result.f() && cropCard) {
            result.cardImage = toBitmap(nv21, width, height, inFrame);
            if (cropPortrait && side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
                // The photo sits in the right third of the front side.
                Rect photo = new Rect(
                        inFrame.left + inFrame.width() * 62 / 100, inFrame.top + inFrame.height() * 12 / 100,
                        inFrame.left + inFrame.width() * 94 / 100, inFrame.top + inFrame.height() * 80 / 100);
                result.portraitImage = toBitmap(nv21, width, height, photo);
            }
        }
        return result;
    }

    /** NV21 to ARGB (BT.601) for the part of the frame inside rect. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height, Rect rect) {
        int w = rect.width();
        int h = rect.height();
        if (w <= 0 || h <= 0) {
            return null;
        }
        int[] argb = new int[w * h];
        int frame = width * height;
        for (int y = 0; y < h; y++) {
            int fy = rect.top + y;
            for (int x = 0; x < w; x++) {
                int fx = rect.left + x;
                int luma = Math.max(0, (nv21[fy * width + fx] & 0xff) - 16);
                int uv = frame + (fy >> 1) * width + (fx & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * luma + 1.596f * v));
                int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * luma + 2.018f * u));
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
