/*
 * Takes the photo Uri from the starting Intent and decodes it twice through decode. The first pass
 * reads only the bounds, and the second decodes the pixels at a power-of-two sample size chosen
 * from the screen width. It then copies the centred square into the static mBitmap, starts the
 * editor and finishes in every case.
 */
package com.melnevex.redfortphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.melnevex.redfortphotoframes.image_editor.PLSHTOORU_ImageEditorActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picked photo to its centred square, since the editor's frame is square, and hands it
 * to the editor through mBitmap.
 */
public class PLSHTOORU_CropperActivity extends Activity {
    /**
     * The cropped photo that the editor reads when it starts.
     */
    public static Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag the first decode fills outWidth and outHeight without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            // Halves the size while it stays at least the screen width, so a large photo is
            // decoded near the frame's size instead of whole.
            int sWidth = getResources().getDisplayMetrics().widthPixels;
            options.inSampleSize = 1;
            // For example, outWidth 4000 on a 1080 px screen gives 4000/2 = 2000 ≥ 1080, so the
            // size becomes 2. Then 4000/4 = 1000 < 1080 stops the loop, so the decode is 2000
            // wide.
            while (options.outWidth / (options.inSampleSize * 2) >= sWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(uri, options);
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // For a 600 x 400 decode, side is 400 and the square starts at x 100, y 0.
            mBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            startActivity(new Intent(this, PLSHTOORU_ImageEditorActivity.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after success or failure, so this screen never stays in the back stack.
        finish();
    }

    /**
     * Each call opens a fresh stream, because one decode consumes it. The finally block closes it
     * even when decoding throws.
     */
    Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
