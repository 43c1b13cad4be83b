/*
 * Shows a RecyclerView of thumbnails, one per asset path in the list, each loaded by Glide from
 * the app's packaged assets with a fade-in. The constructor records the screen size.
 * onBindViewHolder sizes each cell's box relative to that size, adds a 10-pixel left margin, and
 * makes a tap report the cell's position to the click listener. FileHolder caches the box and
 * image views that binding fills.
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

public class PLSHTOORU_GliterAdapter extends RecyclerView.Adapter<PLSHTOORU_GliterAdapter.FileHolder> {

    int width, height;

    ArrayList<String> gliterPath;
    Context context;

    PLSHTOORU_CustomItemClickListener listener;

    public PLSHTOORU_GliterAdapter(ArrayList<String> gliterPath, Context context, PLSHTOORU_CustomItemClickListener listener) {

        this.gliterPath = gliterPath;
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
                // The listener gets the position captured at bind time, not a lookup made when the
                // tap happens.
                listener.onItemClick(v, position);
            }
        });

        // The box is 164 by 164 on a 1080 by 1920 screen and scales with each side separately, so
        // a 720 by 1280 screen gives 109 by 109 pixels. A screen with another aspect ratio gives a
        // non-square box.
        RelativeLayout.LayoutParams paramsp = new RelativeLayout.LayoutParams(width * 164/1080, height * 164/1920);
        paramsp.leftMargin = 10;
        holder.stickerLay.setLayoutParams(paramsp);

        Glide.with(context).load(Uri.parse("file:///android_asset/" + gliterPath.get(position))).crossFade().into(holder.gridImage);

    }

    @Override
    public int getItemCount() {
        return gliterPath.size();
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
