/*
 * Runs a tone curve lifting black to 0.15 first, then scales red by 1.1 and green by 0.95.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Faded and rosy: lifted blacks with more red.
 */
public class IF1977Filter extends PLSHTOORU_InstaFilter {

    public IF1977Filter(Context context) {
        super(fade(0.15f, 1f), new GPUImageRGBFilter(1.1f, 0.95f, 1f));
    }
}
