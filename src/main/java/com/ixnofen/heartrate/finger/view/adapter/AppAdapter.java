/*
 * Binds a list of SeriesProduct entries to list rows, each row showing an icon that Glide loads
 * from a remote path built from the entry's icon path, plus the series name. getCount and getItem
 * treat a null list as empty, while getView reads the list directly and reuses a recycled row when
 * one is passed in.
 */
package com.ixnofen.heartrate.finger.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.entity.SeriesProduct;

import java.util.List;

public class AppAdapter extends BaseAdapter {

    private final static String TAG = AppAdapter.class.getSimpleName();

    private Context mContext;

    private List<SeriesProduct> mData;

    private LayoutInflater mInflater;

    public AppAdapter(Context context, List<SeriesProduct> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public SeriesProduct getItem(int i) {
        return mData != null ? mData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids shift whenever entries are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            // Inflating with a null parent means layout attributes on the row's root element are
            // not applied.
            view = mInflater.inflate(R.layout.app_item_layout, null);
        }
        SeriesProduct info = mData.get(i);
        ImageView icon = (ImageView) view.findViewById(R.id.app_icon);
        Glide.with(mContext).load(Uri.parse("http://www.app-host.example:80/" + info.getIconPath())).into(icon);
        TextView name = (TextView) view.findViewById(R.id.app_name);
        name.setText(info.getSeriesName());
        return view;
    }
}
