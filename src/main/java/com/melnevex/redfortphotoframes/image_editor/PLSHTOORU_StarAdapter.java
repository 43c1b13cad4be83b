/*
 * Shows a RecyclerView of thumbnails, one per asset path in the list, each loaded by Glide from
 * the packaged assets with a fade-in. The constructor keeps the screen dimensions.
 * onBindViewHolder uses them to size each cell's box, sets a 10-pixel left margin, and makes a tap
 * pass the cell's position to the click listener. FileHolder holds the box and image views located
 * once per inflated row.
 */
package com.melnevex.redfortphotoframes.image_editor;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melnevex.redfortphotoframes.PLSHTOORU_CustomItemClickListener;
import com.melnevex.redfortphotoframes.R;

import java.util.ArrayList;

public class PLSHTOORU_StarAdapter extends RecyclerView.Adapter<PLSHTOORU_StarAdapter.FileHolder> {

    int width, height;

    ArrayList<String> imagePath;
    Context context;

    PLSHTOORU_CustomItemClickListener listener;

    public PLSHTOORU_StarAdapter(ArrayList<String> imagePath, Context context, PLSHTOORU_CustomItemClickListener listener) {

        this.imagePath = imagePath;
        this.context = context;
        this.listener = listener;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_row_image, parent, false);
        return new FileHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was last bound.
                listener.onItemClick(v, position);
            }
        });

        // Both sides scale from a 164-pixel cell on a 1080 by 1920 reference screen, so 720 by
        // 1280 yields 720*164/1080 = 109 by 1280*164/1920 = 109 pixels. Multiplying before
        // dividing keeps the integer result from collapsing toward zero.
        RelativeLayout.LayoutParams paramsp = new RelativeLayout.LayoutParams(width * 164/1080, height * 164/1920);
        paramsp.leftMargin = 10;
        holder.stickerLay.setLayoutParams(paramsp);

        Glide.with(context).load(Uri.parse("file:///android_asset/" + imagePath.get(position))).crossFade().into(holder.gridImage);

    }

    @Override
    public int getItemCount() {
        return imagePath.size();
    }

    public class FileHolder extends RecyclerView.ViewHolder {

        RelativeLayout stickerLay;
        ImageView gridImage;

        public FileHolder(View itemView) {

            super(itemView);

            gridImage = itemView.findViewById(R.id.gridImage);
            stickerLay = itemView.findViewById(R.id.stickerLay);

        }
    }
}
