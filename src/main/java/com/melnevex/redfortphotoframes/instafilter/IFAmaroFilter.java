/*
 * Adds 0.08 brightness, then contrast 1.1 and saturation 1.1, in that order, and finishes with a
 * vignette starting at 0.5 from the centre.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Bright and airy with more contrast and a soft dark edge.
 */
public class IFAmaroFilter extends PLSHTOORU_InstaFilter {

    public IFAmaroFilter(Context context) {
        super(new GPUImageBrightnessFilter(0.08f), new GPUImageContrastFilter(1.1f), new GPUImageSaturationFilter(1.1f), vignette(0.5f));
    }
}
