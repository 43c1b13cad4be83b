/*
 * Applies a fade lifting black to 0.12, then a warm RGB scale, then contrast 0.9 to soften.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Peachy and faded: lifted blacks, warm pink, soft contrast.
 */
public class IFNashvilleFilter extends PLSHTOORU_InstaFilter {

    public IFNashvilleFilter(Context context) {
        super(fade(0.12f, 1f), new GPUImageRGBFilter(1.1f, 0.95f, 0.9f), new GPUImageContrastFilter(0.9f));
    }
}
