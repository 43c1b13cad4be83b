/*
 * Applies contrast 1.4, then saturation 0.7, then an RGB scale that boosts red and green by 5% and
 * cuts blue by 10%.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Hard and metallic: high contrast, muted colours, a yellow cast.
 */
public class IFBrannanFilter extends PLSHTOORU_InstaFilter {

    public IFBrannanFilter(Context context) {
        super(new GPUImageContrastFilter(1.4f), new GPUImageSaturationFilter(0.7f), new GPUImageRGBFilter(1.05f, 1.05f, 0.9f));
    }
}
