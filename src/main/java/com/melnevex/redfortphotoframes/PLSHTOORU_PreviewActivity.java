/*
 * Loads the file named by the editor's static resultingfile into the preview image with Glide.
 */
package com.melnevex.redfortphotoframes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnevex.redfortphotoframes.image_editor.PLSHTOORU_ImageEditorActivity;

/**
 * Shows the image that the editor has just saved.
 */
public class PLSHTOORU_PreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ImageView previewImage = findViewById(R.id.previewImage);
        // Glide decodes off the main thread, so the image appears after onCreate returns.
        Glide.with(this).load(PLSHTOORU_ImageEditorActivity.resultingfile).into(previewImage);
    }
}
