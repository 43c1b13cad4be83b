/*
 * Wraps GPUImage filters in a group for the IF subclasses and gives them two helpers, fade and
 * vignette.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.graphics.PointF;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Base of the IF filters: a look made of GPUImage's own filters, applied in the given order.
 */
class PLSHTOORU_InstaFilter extends GPUImageFilterGroup {

    PLSHTOORU_InstaFilter(GPUImageFilter... filters) {
        // The group feeds each filter's output into the next in this order, so reordering the
        // arguments changes the look.
        super(Arrays.asList(filters));
    }

    /**
     * A straight tone curve that maps black to the given level and white to the other, which
     * fades the photo when black is lifted or white lowered.
     */
    static GPUImageToneCurveFilter fade(float black, float white) {
        GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
        // Two points make a straight line; fade(0.15, 1) maps input 0 to 0.15 and 0.5 to 0.575.
        curve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, black), new PointF(1f, white)});
        return curve;
    }

    /**
     * Darkens the edges, from the given distance off the centre to black at 0.8.
     */
    static GPUImageVignetteFilter vignette(float start) {
        // Centred at the middle of the image, shading to black, with the full darkening reached at
        // distance 0.8.
        return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, start, 0.8f);
    }
}
