/*
 * Applies contrast and saturation 1.3 each, then a green-up, blue-down RGB scale, then a vignette
 * starting at 0.3.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Cross-processed: strong contrast and colour, yellow-green highlights, a dark edge.
 */
public class IFXprollFilter extends PLSHTOORU_InstaFilter {

    public IFXprollFilter(Context context) {
        super(new GPUImageContrastFilter(1.3f), new GPUImageSaturationFilter(1.3f), new GPUImageRGBFilter(1f, 1.05f, 0.85f), vignette(0.3f));
    }
}
