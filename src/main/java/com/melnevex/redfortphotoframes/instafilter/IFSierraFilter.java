/*
 * Applies a tone curve mapping black to 0.15 and white to 0.9, then saturation 0.8.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Faded and soft: lifted blacks, lowered whites, muted colours.
 */
public class IFSierraFilter extends PLSHTOORU_InstaFilter {

    public IFSierraFilter(Context context) {
        super(fade(0.15f, 0.9f), new GPUImageSaturationFilter(0.8f));
    }
}
