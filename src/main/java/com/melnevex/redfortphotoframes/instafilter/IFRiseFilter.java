/*
 * Adds 0.08 brightness, then scales red by 1.08 and blue by 0.9, then lowers contrast to 0.9.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * A soft warm glow: brighter, warmer, less contrast.
 */
public class IFRiseFilter extends PLSHTOORU_InstaFilter {

    public IFRiseFilter(Context context) {
        super(new GPUImageBrightnessFilter(0.08f), new GPUImageRGBFilter(1.08f, 1f, 0.9f), new GPUImageContrastFilter(0.9f));
    }
}
