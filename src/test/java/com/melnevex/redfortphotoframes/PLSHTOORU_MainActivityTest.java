/*
 * Robolectric tests that drive the app's screens end to end. The pick flow goes from the Start
 * button through the picker result to the cropper, and the cropper's downsampled square goes to
 * the editor. The album grid is reloaded on resume, and the preview loads the editor's static
 * result file. jpeg writes solid red test images, and album gives the folder the grid lists.
 */
package com.melnevex.redfortphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.melnevex.redfortphotoframes.image_editor.PLSHTOORU_ImageEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static com.melnevex.redfortphotoframes.image_editor.PLSHTOORU_ImageEditorActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PLSHTOORU_MainActivityTest {

    /**
     * Writes a red JPEG of that size.
     */
    static File jpeg(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // JPEG at quality 90, so tests that read it back can rely only on its size, not its exact
        // pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    static File album() {
        // The folder name must equal the app name string that the main screen lists, or the grid
        // test counts nothing.
        return new File(Environment.getExternalStorageDirectory(), "Red Fort Photo Frames");
    }

    @Test
    public void startPicksPhotoAndOpensCropperUnlessCancelled() throws Exception {
        Activity main = Robolectric.buildActivity(PLSHTOORU_MainActivity.class).setup().get();
        // Robolectric records the runtime permission request as a started activity, so it is taken
        // off first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.start).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled result must start nothing, matching the guard in onActivityResult.
        assertNull(shadowOf(main).getNextStartedActivity());
        Uri photo = Uri.fromFile(jpeg(new File(main.getCacheDir(), "photo.jpg"), 400, 300));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(PLSHTOORU_CropperActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
    }

    @Test
    public void cropperScalesDownCropsCentredSquareAndOpensEditor() throws Exception {
        // 1200 x 800 on a 320 px wide screen is halved once: 600 x 400, whose centre is 400 x 400.
        // Robolectric's legacy graphics copy a cropped bitmap from the corner, so only sizes count.
        Uri photo = Uri.fromFile(jpeg(new File(System.getProperty("java.io.tmpdir"), "big.jpg"), 1200, 800));
        // setup runs onCreate, which crops, starts the editor and finishes before returning.
        Activity cropper = Robolectric.buildActivity(PLSHTOORU_CropperActivity.class, new Intent().setData(photo)).setup().get();
        Bitmap square = PLSHTOORU_CropperActivity.mBitmap;
        assertEquals(400, square.getWidth());
        assertEquals(400, square.getHeight());
        assertEquals(PLSHTOORU_ImageEditorActivity.class.getName(), shadowOf(cropper).getNextStartedActivity().getComponent().getClassName());
        // The cropper finishes itself after starting the editor.
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void albumGridListsSavedPhotosAgainOnReturn() throws Exception {
        jpeg(new File(album(), "Image-1.jpg"), 50, 50);
        ActivityController<PLSHTOORU_MainActivity> controller = Robolectric.buildActivity(PLSHTOORU_MainActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.albumGrid);
        assertEquals(1, grid.getAdapter().getCount());
        jpeg(new File(album(), "Image-2.jpg"), 50, 50);
        // Pausing and resuming runs onResume again, which lists the folder anew and now finds two
        // files.
        controller.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void previewShowsSavedImage() throws Exception {
        PLSHTOORU_ImageEditorActivity.resultingfile = jpeg(new File(album(), "Image-3.jpg"), 60, 60);
        Activity preview = Robolectric.buildActivity(PLSHTOORU_PreviewActivity.class).setup().get();
        ImageView image = preview.findViewById(R.id.previewImage);
        // Glide loads asynchronously, so the test polls until a drawable has been set.
        waitFor(() -> image.getDrawable() != null);
    }
}
