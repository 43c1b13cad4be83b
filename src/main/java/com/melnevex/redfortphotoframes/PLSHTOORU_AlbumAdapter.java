/*
 * Backs a grid of square image tiles with a list of image path strings. The constructor fixes the
 * tile side from half the screen width, and getCount sizes the grid from the list. getView
 * inflates a fresh tile for each position and hands that path to Glide, which loads it
 * center-cropped into the tile.
 */
package com.melnevex.redfortphotoframes;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PLSHTOORU_AlbumAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> arrayList;
    int width;

    public PLSHTOORU_AlbumAdapter(Context context, ArrayList<String> arrayList) {

        this.context = context;
        this.arrayList = arrayList;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Half the screen width in pixels, truncated; getView subtracts 20 from it, so a
        // 1080-pixel-wide screen gives 540 and tiles of 520 by 520.
        width = displayMetrics.widthPixels / 2;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path string; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid = inflater.inflate(R.layout.workrow_image, null);

        grid.setLayoutParams(new AbsListView.LayoutParams(width - 20, width - 20));

        ImageView imageView = grid.findViewById(R.id.gridImage);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(context).load(arrayList.get(position)).into(imageView);

        return grid;
    }

}
