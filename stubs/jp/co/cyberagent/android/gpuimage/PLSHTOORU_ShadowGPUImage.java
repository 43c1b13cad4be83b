// Stand-in, for tests only: GPUImage renders through OpenGL ES, which the host under Robolectric
// has not. This shadow lets the real library's GPUImage be built there and hands back a copy of
// the input instead of a filtered image; the app keeps the real library.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class PLSHTOORU_ShadowGPUImage {

    /**
     * Always reports OpenGL ES 2 support, where the library checks the device's configuration and
     * GPUImage's constructor throws without it.
     */
    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), false);
    }
}
