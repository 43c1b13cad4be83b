/*
 * Sets up the launcher screen and asks for storage write permission on API 23 and above. The Start
 * button opens the gallery picker, and onActivityResult passes a picked Uri on to the cropper.
 * Each onResume lists the app's folder in external storage again and gives the grid a new adapter
 * over those paths.
 */
package com.melnevex.redfortphotoframes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

/**
 * Launcher screen: a Start button that picks a photo for the cropper, and a grid of the photos
 * the editor has saved before.
 */
public class PLSHTOORU_MainActivity extends Activity {
    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    static final int PICK_IMAGE = 1;
    GridView albumGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        albumGrid = findViewById(R.id.albumGrid);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks from the shared external image collection, and the chosen item's content
                // Uri comes back in the result Intent.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        // Below API 23, storage permission is granted at install, so the runtime request only runs
        // on newer versions.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same folder that the editor's SaveAsync writes to, read again on every return so a
        // new save shows up.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the folder does not exist or cannot be read, which leaves the
        // grid empty.
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        // A new adapter is built each time, so deleted or added files are shown with no
        // incremental update.
        albumGrid.setAdapter(new PLSHTOORU_AlbumAdapter(this, paths));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, starts nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, PLSHTOORU_CropperActivity.class).setData(data.getData()));
        }
    }
}
