/*
 * Scales red by 1.2 and blue by 0.7, then raises saturation by 1.2 on top of that cast.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Hot and orange: strong red and yellow, little blue.
 */
public class IFLordKelvinFilter extends PLSHTOORU_InstaFilter {

    public IFLordKelvinFilter(Context context) {
        super(new GPUImageRGBFilter(1.2f, 1f, 0.7f), new GPUImageSaturationFilter(1.2f));
    }
}
