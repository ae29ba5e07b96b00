/*
 * Binds a list of series products to grid tiles, each showing a logo and a name. The owner creates
 * it with a view id, a click listener and a text colour, and fills it through notifyData, which
 * changes the list and redraws every tile. Binding loads the logo with Glide from the host plus
 * the icon path, sets the name and colour, and attaches a tap listener. getItem lets that listener
 * read the tapped product back.
 */
package com.njmlab.kiwi_common.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.common.OnItemClickListener;
import com.njmlab.kiwi_common.entity.SeriesProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the product series: logo and name. A tap reports the RecyclerView id given at
 * construction, the tile and its position.
 */
public class HomeProductSeriesAdapter extends RecyclerView.Adapter<HomeProductSeriesAdapter.ViewHolder> {
    /**
     * Icon paths are relative and resolved against this host.
     */
    private static final String ICON_HOST = "http://www.app-host.example:80/";
    /**
     * The only store of products; notifyData is the only method that changes it.
     */
    private final List<SeriesProduct> seriesProducts = new ArrayList<>();
    /**
     * Passed back as the id argument of each tap, so one listener can tell which list was tapped.
     */
    private final int adapterViewId;
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final int textColor;

    public HomeProductSeriesAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener, int textColor) {
        this.adapterViewId = adapterViewId;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.textColor = textColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.kiwi_item_series_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SeriesProduct seriesProduct = seriesProducts.get(position);
        // The path is simply appended to the host: an icon path "a/b.png" loads from the host
        // followed by "a/b.png".
        Glide.with(context).load(Uri.parse(ICON_HOST + seriesProduct.getIconPath())).into(holder.logo);
        holder.name.setText(seriesProduct.getSeriesName());
        holder.name.setTextColor(textColor);
        // Every bind sets a fresh listener, replacing the one a recycled tile carried for an
        // earlier product.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // follows later changes to the list.
                    onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return seriesProducts.size();
    }

    public SeriesProduct getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
        return seriesProducts.get(position);
    }

    /**
     * With replace the list is cleared first, otherwise the products are appended.
     */
    public void notifyData(List<SeriesProduct> list, boolean replace) {
        if (replace) {
            seriesProducts.clear();
        }
        // A null list with replace set empties the grid; without replace it leaves the list as it
        // was.
        if (list != null) {
            seriesProducts.addAll(list);
        }
        // Redraws every tile instead of reporting which rows changed.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView logo;
        final AppCompatTextView name;

        ViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.kiwi_series_product_logo);
            name = view.findViewById(R.id.kiwi_series_product_name);
        }
    }
}
