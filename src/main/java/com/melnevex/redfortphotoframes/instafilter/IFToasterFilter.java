/*
 * Scales red by 1.25 and blue by 0.8, then contrast 1.2, then a vignette starting at 0.3.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Burnt and warm: strong red, more contrast, a dark edge.
 */
public class IFToasterFilter extends PLSHTOORU_InstaFilter {

    public IFToasterFilter(Context context) {
        super(new GPUImageRGBFilter(1.25f, 1f, 0.8f), new GPUImageContrastFilter(1.2f), vignette(0.3f));
    }
}
