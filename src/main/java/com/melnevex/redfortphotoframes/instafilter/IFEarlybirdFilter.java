/*
 * Applies sepia at 0.4 intensity, then a fade from 0.1 to 0.9, then a vignette starting at 0.35.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Warm and old: part sepia, faded, with a dark edge.
 */
public class IFEarlybirdFilter extends PLSHTOORU_InstaFilter {

    public IFEarlybirdFilter(Context context) {
        super(new GPUImageSepiaFilter(0.4f), fade(0.1f, 0.9f), vignette(0.35f));
    }
}
