/*
 * Adds 0.1 brightness, then saturation 0.7, then boosts red and green by 5% and scales blue by
 * 0.85.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Washed out and yellow: brighter, muted, less blue.
 */
public class IFWaldenFilter extends PLSHTOORU_InstaFilter {

    public IFWaldenFilter(Context context) {
        super(new GPUImageBrightnessFilter(0.1f), new GPUImageSaturationFilter(0.7f), new GPUImageRGBFilter(1.05f, 1.05f, 0.85f));
    }
}
