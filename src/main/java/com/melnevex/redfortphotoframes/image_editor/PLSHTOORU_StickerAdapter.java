/*
 * Feeds a grid of sticker thumbnails from a list of asset paths. getCount follows the list size.
 * getView inflates a new cell on each call, sizes it from the screen dimensions, and lets Glide
 * load the matching asset into it with a fade-in.
 */
package com.melnevex.redfortphotoframes.image_editor;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnevex.redfortphotoframes.R;

import java.util.ArrayList;

public class PLSHTOORU_StickerAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> asset_path;
    AssetManager assetManager;
    public static int item_pos;
    public static String scale_direction;

    public PLSHTOORU_StickerAdapter(Context c, ArrayList<String> asset_path) {
        mContext = c;
        this.asset_path = asset_path;
    }

    @Override
    public int getCount() {
        return asset_path.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid = inflater.inflate(R.layout.sticker_row, null);

        // The cell is 200 by 200 on a 1080 by 1920 screen and scales with each side, so a 720 by
        // 1280 screen gives 133 by 133 pixels. The display metrics are read twice per call.
        grid.setLayoutParams(new AbsListView.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels * 200/1080,
                mContext.getResources().getDisplayMetrics().heightPixels * 200/1920));

        ImageView imageView = grid.findViewById(R.id.gridImage);
        Glide.with(mContext).load(Uri.parse("file:///android_asset/" + asset_path.get(position))).crossFade().into(imageView);

        return grid;
    }
}
