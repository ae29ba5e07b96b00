/*
 * Shows one product's details and downloads its APK. init posts the id from the arguments to the
 * detail endpoint. A reply with data goes to display, which stores it in product, fills the fields
 * and photo row, and shows the brief block. Only then does the go button start downloadFile, with
 * the APK URL and the last segment of its path as the file name. fetchProgress and taskEnd then
 * drive the button's progress text. A completed task passes the file to ApkUtil.install; any other
 * outcome resets the button.
 */
package com.ixnofen.heartrate.finger.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.florent37.arclayout.ArcLayout;
import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.mode.request.SeriesDetailRequest;
import com.ixnofen.heartrate.finger.mode.response.SeriesDetailResponse;
import com.js.mylibrary.AnimDownloadProgressButton;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.njmlab.kiwi_common.util.ApkUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

/**
 * Detail of one of the maker's products (argument "seriesId"), asked from /series/detail: logo,
 * name, version, APK size, photos (a tap opens PhotoPreviewActivity on that photo) and
 * description. The go button downloads the APK, with the progress on the button, and opens the
 * installer when it is done.
 */
public class HrfaceProductSeriesDetailFragment extends BaseFragment {
    @BindView(R.id.hr_back)
    AppCompatImageView hrfaceBack;
    @BindView(R.id.hr_more)
    AppCompatImageView hrfaceMore;
    @BindView(R.id.hr_title)
    QMUIAlphaTextView hrfaceTitle;
    @BindView(R.id.hrface_bar_top)
    ConstraintLayout hrfaceBarTop;
    @BindView(R.id.hrface_arc_content)
    ConstraintLayout hrfaceArcContent;
    @BindView(R.id.hrface_arc)
    ArcLayout hrfaceArc;
    @BindView(R.id.hrface_achor_point)
    QMUIAlphaTextView hrfaceAchorPoint;
    @BindView(R.id.guideline_horizontal)
    Guideline guidelineHorizontal;
    @BindView(R.id.product_series_detail_logo)
    AppCompatImageView productSeriesDetailLogo;
    @BindView(R.id.product_series_detail_name)
    QMUIAlphaTextView productSeriesDetailName;
    @BindView(R.id.product_series_detail_version)
    QMUIAlphaTextView productSeriesDetailVersion;
    @BindView(R.id.product_series_detail_file_size)
    QMUIAlphaTextView productSeriesDetailFileSize;
    @BindView(R.id.product_series_detail_go)
    AnimDownloadProgressButton productSeriesDetailGo;
    @BindView(R.id.product_series_detail_brief)
    ConstraintLayout productSeriesDetailBrief;
    @BindView(R.id.product_series_detail_photos_title)
    QMUIAlphaTextView productSeriesDetailPhotosTitle;
    @BindView(R.id.product_series_detail_photos)
    RecyclerView productSeriesDetailPhotos;
    @BindView(R.id.product_series_detail_description_title)
    QMUIAlphaTextView productSeriesDetailDescriptionTitle;
    @BindView(R.id.product_series_detail_description)
    QMUIAlphaTextView productSeriesDetailDescription;
    @BindView(R.id.scroll_content)
    QMUIWrapContentScrollView scrollContent;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are not held once the
     * view is gone.
     */
    Unbinder unbinder;

    /**
     * The product once the server has answered; the go button does nothing before.
     */
    private SeriesDetailResponse.Data product;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_series_detail_hrface, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init reads the bound views and the activity, so it runs once both exist.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; a late download callback must not touch the views
        // after this, which is why both callbacks check getView.
        unbinder.unbind();
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInVisible() {
    }

    /**
     * The more button is hidden and matches no case.
     */
    @OnClick({R.id.hr_back, R.id.hr_more, R.id.product_series_detail_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hr_back:
                popBackStack();
                break;
            case R.id.product_series_detail_go:
                // A product whose APK URL is empty gets downloadFile's failure toast.
                if (product != null) {
                    // The file is named after the last segment of the URL's path; a path ending in
                    // a/b/app.apk saves as app.apk.
                    downloadFile(product.getAppMainPath(), Uri.parse(product.getAppMainPath()).getLastPathSegment());
                }
                break;
            default:
                break;
        }
    }

    private void init() {
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getBaseActivity()), 0, 0);
        hrfaceTitle.setText(getString(R.string.series_detail_title));
        // The button starts at 0 % with the download label until a download runs.
        productSeriesDetailGo.setProgressText(getString(R.string.tip_download), 0);
        productSeriesDetailPhotos.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        SeriesDetailRequest request = new SeriesDetailRequest();
        // A precondition: the fragment must be created with arguments holding "seriesId", since
        // getArguments is used without a null check.
        request.setId(getArguments().getString("seriesId"));
        postJson("https://www.pulseapp.example/series/detail", new Gson().toJson(request), SeriesDetailResponse.class, false,
                new Answer<SeriesDetailResponse>() {
                    @Override
                    public void ok(SeriesDetailResponse detailResponse) {
                        // A null reply, or one without data, leaves product null, so the go button
                        // stays inert and nothing is filled in.
                        if (detailResponse != null && detailResponse.getData() != null) {
                            display(detailResponse.getData());
                        }
                    }
                });
    }

    private void display(SeriesDetailResponse.Data data) {
        // product is set first, so the go button works as soon as the details appear.
        product = data;
        Glide.with(this).load(data.getIconPath()).into(productSeriesDetailLogo);
        productSeriesDetailName.setText(data.getSeriesName());
        productSeriesDetailVersion.setText(getString(R.string.series_detail_version, data.getVersionName()));
        // Bytes to megabytes as a float, so fractions survive; 5,242,880 bytes gives 5242880 /
        // 1024 / 1024 = 5.0, formatted by the string resource.
        productSeriesDetailFileSize.setText(getString(R.string.series_detail_file_size, data.getFileSize() / 1024f / 1024f));
        productSeriesDetailDescription.setText(data.getDescription());
        // A new adapter is made over the reply's photo list each time details are shown.
        productSeriesDetailPhotos.setAdapter(new PhotoAdapter(data.getPhotos()));
        // The brief block is made visible only after every field in it has been filled.
        productSeriesDetailBrief.setVisibility(View.VISIBLE);
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        // Download callbacks can arrive after the view is destroyed, when the bound views are no
        // longer usable, so they return early.
        if (getView() == null) {
            return;
        }
        BreakpointInfo info = task.getInfo();
        // Percent of bytes received; 3,000,000 of 12,000,000 gives 25.0. The label gets it cut to
        // an int, and the button gets the float.
        float progress = info.getTotalOffset() * 100f / info.getTotalLength();
        productSeriesDetailGo.setProgressText(getString(R.string.series_detail_progress, (int) progress), progress);
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        if (getView() == null) {
            return;
        }
        // COMPLETED sets the button to the install label at 100 and hands the saved file to the
        // installer; every other cause logs, resets to 0 and shows a failure toast.
        if (EndCause.COMPLETED == cause) {
            productSeriesDetailGo.setProgressText(getString(R.string.series_detail_install), 100);
            ApkUtil.install(getBaseActivity(), task.getFile());
        } else {
            Logger.e("taskEnd " + cause + " " + realCause);
            // Resetting the label and progress lets a new tap start the download again.
            productSeriesDetailGo.setProgressText(getString(R.string.tip_download), 0);
            RxToast.normal(getString(R.string.tip_download_failure));
        }
    }

    /**
     * The photos in a row; a tap opens the preview on that photo.
     */
    static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
        /**
         * The reply's list is kept as is and passed whole to the preview, together with the tapped
         * index.
         */
        private final ArrayList<String> photos;

        PhotoAdapter(ArrayList<String> photos) {
            this.photos = photos;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AppCompatImageView image = new AppCompatImageView(parent.getContext());
            // Portrait tiles, 120 by 213 dp, about a 9:16 ratio, converted to pixels for this
            // screen.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    QMUIDisplayHelper.dp2px(parent.getContext(), 120), QMUIDisplayHelper.dp2px(parent.getContext(), 213));
            params.rightMargin = QMUIDisplayHelper.dp2px(parent.getContext(), 8);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ViewHolder(image);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Glide uses the item view's context, because the adapter keeps no reference to the
            // fragment.
            Glide.with(holder.itemView.getContext()).load(photos.get(position)).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("imageList", photos);
                    // The position is read when the tap happens, so the preview opens on the photo
                    // that was actually tapped.
                    intent.putExtra("index", holder.getAdapterPosition());
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View view) {
                super(view);
            }
        }
    }
}
