/*
 * Applies saturation 1.5, then contrast 1.3, then a vignette starting at 0.25 from the centre.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Toy camera: strong colour and contrast in a dark edge.
 */
public class IFLomoFilter extends PLSHTOORU_InstaFilter {

    public IFLomoFilter(Context context) {
        super(new GPUImageSaturationFilter(1.5f), new GPUImageContrastFilter(1.3f), vignette(0.25f));
    }
}
