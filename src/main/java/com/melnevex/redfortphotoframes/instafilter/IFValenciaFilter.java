/*
 * Applies sepia at 0.25 intensity, then a fade from 0.1 to 0.95.
 */
package com.melnevex.redfortphotoframes.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Faded and warm: a little sepia over lifted blacks.
 */
public class IFValenciaFilter extends PLSHTOORU_InstaFilter {

    public IFValenciaFilter(Context context) {
        super(new GPUImageSepiaFilter(0.25f), fade(0.1f, 0.95f));
    }
}
