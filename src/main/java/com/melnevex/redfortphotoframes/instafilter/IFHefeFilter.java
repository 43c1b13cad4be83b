/*
 * Applies contrast and saturation 1.3 each, then scales red by 1.1 and blue by 0.85, with a
 * vignette starting at 0.4 last.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Warm and rich: more contrast and saturation, a dark edge.
 */
public class IFHefeFilter extends PLSHTOORU_InstaFilter {

    public IFHefeFilter(Context context) {
        super(new GPUImageContrastFilter(1.3f), new GPUImageSaturationFilter(1.3f), new GPUImageRGBFilter(1.1f, 1f, 0.85f), vignette(0.4f));
    }
}
