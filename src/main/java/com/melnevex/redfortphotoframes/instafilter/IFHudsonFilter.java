/*
 * Scales blue by 1.15 and red by 0.9 first, then adds 0.05 brightness and applies contrast 1.1 to
 * the tinted image.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Cool and bright: a blue cast with a little more contrast.
 */
public class IFHudsonFilter extends PLSHTOORU_InstaFilter {

    public IFHudsonFilter(Context context) {
        super(new GPUImageRGBFilter(0.9f, 1f, 1.15f), new GPUImageBrightnessFilter(0.05f), new GPUImageContrastFilter(1.1f));
    }
}
