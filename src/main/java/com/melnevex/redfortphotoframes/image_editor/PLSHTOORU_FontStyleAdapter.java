/*
 * Shows a RecyclerView of font samples, one per file name in the array, with each row's text drawn
 * in the typeface loaded from assets under fonts/ plus that name. The constructor stores the
 * screen size. onBindViewHolder scales each row's box from that size and wires a tap to report the
 * row's position to the shared click listener. FileHolder keeps the two views that binding fills.
 */
package com.melnevex.redfortphotoframes.image_editor;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnevex.redfortphotoframes.PLSHTOORU_CustomItemClickListener;
import com.melnevex.redfortphotoframes.R;

public class PLSHTOORU_FontStyleAdapter extends RecyclerView.Adapter<PLSHTOORU_FontStyleAdapter.FileHolder> {

    int width, height;

    String[] fontPath;
    Context context;

    PLSHTOORU_CustomItemClickListener listener;

    public PLSHTOORU_FontStyleAdapter(String[] fontPath, Context context, PLSHTOORU_CustomItemClickListener listener) {

        this.fontPath = fontPath;
        this.context = context;
        this.listener = listener;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fonts_grid, parent, false);
        return new FileHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, final int position) {

        // The typeface is loaded from assets again on every bind, and a name with no matching file
        // under fonts/ makes createFromAsset throw.
        holder.txtFontsRow.setTypeface(Typeface.createFromAsset(context.getAssets(),  "fonts/" + fontPath[position]));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when this row was bound, so the listener receives the
                // index the row held at its last bind.
                listener.onItemClick(v, position);
            }
        });

        // Sizes scale from a 1080 by 1920 reference, and multiplying before dividing truncates
        // only once: a 720 by 1280 screen gives 720*182/1080 = 121 by 1280*122/1920 = 81 pixels.
        RelativeLayout.LayoutParams paramsp = new RelativeLayout.LayoutParams(width * 182/1080, height * 122/1920);
        holder.fsLay.setLayoutParams(paramsp);

    }

    @Override
    public int getItemCount() {
        return fontPath.length;
    }

    public class FileHolder extends RecyclerView.ViewHolder {

        RelativeLayout fsLay;
        TextView txtFontsRow;

        public FileHolder(View itemView) {

            super(itemView);

            fsLay = itemView.findViewById(R.id.fsLay);
            txtFontsRow = itemView.findViewById(R.id.txtFontsRow);

        }
    }
}
