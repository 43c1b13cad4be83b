/*
 * Subtracts 0.1 brightness, then saturation 0.6, then scales green by 0.9, then a vignette
 * starting at 0.25.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Dark and brooding: darker, muted purple-brown, a heavy dark edge.
 */
public class IFSutroFilter extends PLSHTOORU_InstaFilter {

    public IFSutroFilter(Context context) {
        super(new GPUImageBrightnessFilter(-0.1f), new GPUImageSaturationFilter(0.6f), new GPUImageRGBFilter(1f, 0.9f, 1f), vignette(0.25f));
    }
}
