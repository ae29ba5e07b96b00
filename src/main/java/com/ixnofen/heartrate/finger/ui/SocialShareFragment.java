/*
 * Shows a centred dialog with a three-column grid of share targets for one SocialShare object.
 * newInstance puts the object into the arguments and the listener into a field. onCreateDialog
 * builds six ShareSheetItem entries and gives them to SocialShareAdapter together with the object
 * and the current listener. Tapping a cell passes that item's tag and the object to the listener.
 * Window width is set to the shorter screen side minus 90dp, first in onCreateDialog and again in
 * onStart.
 */
package com.ixnofen.heartrate.finger.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.entity.ShareSheetItem;
import com.njmlab.kiwi_common.entity.SocialShare;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class SocialShareFragment extends DialogFragment {
    /**
     * Argument key for the SocialShare parcel; onCreateDialog reads the same key written as a
     * literal.
     */
    private static final String ARG_SHARE = "social_share";
    /**
     * Held only in this field, not in the arguments bundle, and set to null in onDetach.
     */
    private OnShareItemClickListener mListener;

    /**
     * Builds the fragment with the SocialShare that onCreateDialog needs in its arguments; without
     * that object onCreateDialog throws.
     */
    public static SocialShareFragment newInstance(SocialShare object, OnShareItemClickListener listener) {
        SocialShareFragment fragment = new SocialShareFragment();
        fragment.setmListener(listener);
        Bundle args = new Bundle();
        args.putParcelable(ARG_SHARE, object);
        fragment.setArguments(args);
        return fragment;
    }

    public OnShareItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnShareItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Nulling this field does not reach the adapter, which kept its own reference when the
        // dialog was created.
        mListener = null;
        super.onDetach();
    }

    /**
     * Resizes the dialog window each time the fragment starts. Width is the shorter screen side
     * minus 90dp: on a 1080 by 1920 pixel screen at density 3, 90dp is 270 pixels, giving 810.
     * Both the attributes and setLayout get that value, because each of the two ternaries picks
     * the smaller side.
     */
    @Override
    public void onStart() {
        super.onStart();
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getActivity());
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (screenWidth < screenHeight ? screenWidth : screenHeight) - QMUIDisplayHelper.dp2px(getActivity(), 90);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_share_hrface));
        window.setLayout((screenWidth >= screenHeight ? screenHeight : screenWidth) - QMUIDisplayHelper.dp2px(getActivity(), 90),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle data = getArguments();
        SocialShare shareObject = data.getParcelable("social_share");
        // A missing share object stops the dialog here, because a click hands that object to the
        // listener.
        if (shareObject == null) throw new RuntimeException("No share content !");
        // Six targets with click tags 0, 1, 2, 3, 4 and 6. The listener receives the tag, not the
        // list position, so the copy-link item at position 5 reports 6.
        List<ShareSheetItem> items = new ArrayList<>();
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_wechat, getResources().getString(R.string.share_wechat_friend), 0, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_moment, getResources().getString(R.string.share_wechat_moment), 1, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_qq, getResources().getString(R.string.share_qq_contact), 2, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_qzone, getResources().getString(R.string.share_qq_qzone), 3, 0));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_weibo, getResources().getString(R.string.share_weibo), 4, 1));
        items.add(new ShareSheetItem(R.mipmap.icon_more_operation_share_link, getResources().getString(R.string.share_copy_link), 6, 1));
        View view = View.inflate(getActivity(), R.layout.dialog_series_product, null);
        RecyclerView mRvRecycler = (RecyclerView) view.findViewById(R.id.dialog_product_series_list);
        mRvRecycler.setBackground(getResources().getDrawable(R.drawable.bg_dialog_share_hrface));
        // 15dp of padding above and below the grid.
        int height = QMUIDisplayHelper.dp2px(getActivity(), 15);
        mRvRecycler.setPadding(0, height, 0, height);
        // Three columns, so the six items fill two rows.
        mRvRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // The listener is captured now; a later setmListener call does not reach this adapter.
        SocialShareAdapter mAdapter = new SocialShareAdapter(mRvRecycler.getId(), getActivity(), shareObject, mListener);
        mRvRecycler.setAdapter(mAdapter);
        // replace is true, so the adapter's list holds exactly these six items.
        mAdapter.notifyData(items, true);
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // The window size is set here as well as in onStart, with the same width of the shorter
        // side minus 90dp.
        WindowManager.LayoutParams dialogLayoutParams = alertDialog.getWindow().getAttributes();
        dialogLayoutParams.width = (screenWidth < screenHeight ? screenWidth : screenHeight) - QMUIDisplayHelper.dp2px(getActivity(), 90);
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogLayoutParams.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(dialogLayoutParams);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_share_hrface));
        alertDialog.getWindow().setLayout((screenWidth >= screenHeight ? screenHeight : screenWidth) - QMUIDisplayHelper.dp2px(getActivity(), 90),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return alertDialog;

    }

    /**
     * Receives the tag of the tapped item and the share object given to newInstance.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(@NonNull int tag, SocialShare object);
    }

    /**
     * Grid adapter over ShareSheetItem entries; its list starts empty and is filled through
     * notifyData.
     */
    public static class SocialShareAdapter extends RecyclerView.Adapter<SocialShareAdapter.ViewHolder> {

        private List<ShareSheetItem> shareSheetItems = new ArrayList<>();
        private OnShareItemClickListener onShareItemClickListener;
        private int adapterViewId;
        private Context context;
        private SocialShare socialShare;

        public SocialShareAdapter(int adapterViewId, Context context, SocialShare object, OnShareItemClickListener listener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onShareItemClickListener = listener;
            this.socialShare = object;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_hrface, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Binding happens only when a context was given; with a null context the cell stays
            // blank and gets no click listener.
            ShareSheetItem shareSheetItem = shareSheetItems.get(position);
            if (this.context != null) {
                if (holder.itemShareIcon != null) {
                    // The icon is loaded from the item's drawable resource id through Glide.
                    Glide.with(this.context).load(shareSheetItem.getItemResId()).into(holder.itemShareIcon);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked at click time, so taps do nothing when it is
                        // null.
                        if (onShareItemClickListener != null)
                            onShareItemClickListener.onShareItemClick(shareSheetItem.getItemTag(), socialShare);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return shareSheetItems == null ? 0 : shareSheetItems.size();
        }

        public ShareSheetItem getItem(int position) {
            return shareSheetItems.get(position);
        }

        /**
         * With replace false the new items are appended: six items plus a list of two gives eight.
         * A null or empty list still refreshes the view, which shows an empty grid when replace is
         * true.
         */
        public void notifyData(List<ShareSheetItem> list, boolean replace) {
            if (replace) shareSheetItems.clear();
            if (list == null || list.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            shareSheetItems.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * The fields are filled by ButterKnife.bind in the constructor, through the matching
         * binding class.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_share)
            ConstraintLayout itemShare;
            @BindView(R.id.item_share_icon)
            AppCompatImageView itemShareIcon;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }


    }
}
