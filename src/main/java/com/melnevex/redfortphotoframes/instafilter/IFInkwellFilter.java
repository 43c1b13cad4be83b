/*
 * Removes colour first, so the contrast 1.2 that follows works on grey values only.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

/**
 * Black and white with more contrast.
 */
public class IFInkwellFilter extends PLSHTOORU_InstaFilter {

    public IFInkwellFilter(Context context) {
        super(new GPUImageGrayscaleFilter(), new GPUImageContrastFilter(1.2f));
    }
}
