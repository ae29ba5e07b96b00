/*
 * Collects one feedback report and posts it as JSON: the type from the radio group, the trimmed
 * text, login and app-version fields, and every picked image as a base64 string. The screenshots
 * list is shared between the fragment and ScreenshotAdapter. A tap on the trailing add tile goes
 * through onItemViewClick to the system picker. onActivityResult appends the returned Uri string
 * and refreshes the adapter. submit later walks the same list to encode each image. A reply with
 * code 200 toasts and leaves the screen; any other reply toasts a failure and keeps the form
 * filled in so it can be sent again.
 */
package com.ixnofen.heartrate.finger.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.florent37.arclayout.ArcLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.njmlab.kiwi_common.common.OnItemClickListener;
import com.njmlab.kiwi_common.entity.BaseResponse;
import com.njmlab.kiwi_common.util.ApkUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Feedback: an issue or a suggestion, its text and screenshots picked on the device, posted to
 * the app's server.
 */
public class HrfaceAddFeedbackFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Request code that lets onActivityResult tell the image picker's result apart from any other
     * result delivered to this fragment.
     */
    private static final int REQUEST_PICK_IMAGE = 5010;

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
    @BindView(R.id.add_feedback_issue)
    AppCompatRadioButton addFeedbackIssue;
    @BindView(R.id.add_feedback_suggestion)
    AppCompatRadioButton addFeedbackSuggestion;
    @BindView(R.id.add_feedback_type)
    RadioGroup addFeedbackType;
    @BindView(R.id.add_feedback_content_title)
    QMUIAlphaTextView addFeedbackContentTitle;
    @BindView(R.id.add_feedback_content)
    AppCompatEditText addFeedbackContent;
    @BindView(R.id.add_feedback_content_container)
    ConstraintLayout addFeedbackContentContainer;
    @BindView(R.id.add_feedback_screenshots_title)
    QMUIAlphaTextView addFeedbackScreenshotsTitle;
    @BindView(R.id.add_feedback_screenshots)
    RecyclerView addFeedbackScreenshots;
    @BindView(R.id.add_feedback_submit)
    QMUIRoundButton addFeedbackSubmit;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are not kept
     * once the view is gone.
     */
    Unbinder unbinder;
    /**
     * Uris of the picked screenshots, in the order they were added.
     */
    private final ArrayList<String> screenshots = new ArrayList<>();
    /**
     * Built in init over the very list the fragment mutates, so adding to screenshots and calling
     * notifyDataSetChanged is all it takes to show a new tile.
     */
    private ScreenshotAdapter screenshotAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_add_feedback_hrfinger, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs both the bound views and getBaseActivity, so it runs here, after onCreateView
        // and once the activity exists.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the bound fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK result, and even an OK result can carry no Intent or
        // no Uri; in each of these cases nothing is added.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Kept as the Uri's string form so the list can go straight into an Intent extra and
            // be turned back into a Uri later. Nothing checks for duplicates, so picking the same
            // image twice adds two entries.
            screenshots.add(data.getData().toString());
            screenshotAdapter.notifyDataSetChanged();
        }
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

    @OnClick({R.id.hr_back, R.id.hr_more, R.id.add_feedback_submit})
    public void onViewClicked(View view) {
        // The more button falls through to default and does nothing here.
        switch (view.getId()) {
            case R.id.hr_back:
                popBackStack();
                break;
            case R.id.add_feedback_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The last tile adds a screenshot from the device's picker; the others open the preview on
     * the picked screenshots.
     */
    @Override
    public void onItemViewClick(int id, View view, int position) {
        // The adapter reports screenshots.size() + 1 items, so the position equal to the size is
        // the add tile; with two screenshots, positions 0 and 1 open the preview and position 2
        // opens the picker.
        if (position == screenshots.size()) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(getBaseActivity(), PhotoPreviewActivity.class);
            // The whole list goes with the tapped position, so the preview can open on that image
            // and still reach the others.
            intent.putStringArrayListExtra("imageList", screenshots);
            intent.putExtra("index", position);
            startActivity(intent);
        }
    }

    @Override
    public void onItemViewLongClick(int id, View view, int position) {

    }

    private void init() {
        // Padding the arc content by the status-bar height keeps the title bar from sitting under
        // the status bar.
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getBaseActivity()), 0, 0);
        hrfaceTitle.setText(getString(R.string.account_feedback));
        // A horizontal manager lays the tiles out as a single row.
        addFeedbackScreenshots.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        screenshotAdapter = new ScreenshotAdapter(addFeedbackScreenshots.getId(), getBaseActivity(), screenshots, this);
        addFeedbackScreenshots.setAdapter(screenshotAdapter);
    }

    private void submit() {
        // The text is trimmed, so input made only of whitespace counts as empty and stops the
        // submit with a toast before any request is built.
        String content = addFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            RxToast.normal(getString(R.string.feedback_content_empty));
            return;
        }
        JsonObject request = new JsonObject();
        // Any checked id other than the suggestion button, including -1 when nothing is checked,
        // sends "issue".
        request.addProperty("type", addFeedbackType.getCheckedRadioButtonId() == R.id.add_feedback_suggestion ? "suggestion" : "issue");
        request.addProperty("content", content);
        // userId is added only when the stored login flag is true; a report from a logged-out user
        // goes without it.
        if (LocalStorage.get("islogin", false)) {
            request.addProperty("userId", LocalStorage.get("userId", ""));
        }
        request.addProperty("appType", getBaseApplication().getAppType());
        // The version code is sent as a string, while the version name goes as the value ApkUtil
        // returns.
        request.addProperty("appVersionCode", String.valueOf(ApkUtil.versionCode(getBaseActivity(), getBaseActivity().getPackageName())));
        request.addProperty("appVersionName", ApkUtil.versionName(getBaseActivity(), getBaseActivity().getPackageName()));
        // Each screenshot goes as base64 of its bytes; one that cannot be read is left out.
        JsonArray images = new JsonArray();
        for (String screenshot : screenshots) {
            try {
                images.add(base64(Uri.parse(screenshot)));
            } catch (IOException | RuntimeException e) {
                // Only the failing Uri is logged; the loop goes on, so the report still carries
                // the images that could be read.
                Logger.e("screenshot not read: " + screenshot);
            }
        }
        // The array is always present; it is empty when nothing was picked or none of the picked
        // images could be read.
        request.add("screenshots", images);
        // The body is the JSON text of request, and the reply is parsed as a BaseResponse.
        postJson("https://www.pulseapp.example/feedback/add", request.toString(), BaseResponse.class, true,
                new Answer<BaseResponse>() {
                    @Override
                    public void ok(BaseResponse rsp) {
                        // Success needs a non-null reply whose code equals HTTP_OK (200); a null
                        // reply or any other code takes the failure branch.
                        if (rsp != null && HttpURLConnection.HTTP_OK == rsp.getCode()) {
                            RxToast.normal(getString(R.string.feedback_submit_success));
                            // The screen is left only on success, so after a failure the text and
                            // screenshots are still there.
                            popBackStack();
                        } else {
                            RxToast.normal(getString(R.string.feedback_submit_failure));
                        }
                    }
                });
    }

    /**
     * The screenshots as square tiles, then an "add" tile. A tap reports the list's id, the tile
     * and its position.
     */
    public static class ScreenshotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Id of the RecyclerView, handed back as the id argument of every click so the listener
         * can tell this list apart.
         */
        private final int adapterViewId;
        private final Context context;
        /**
         * The constructor stores the caller's list without copying it, so the fragment's additions
         * show up after notifyDataSetChanged.
         */
        private final ArrayList<String> screenshots;
        private final OnItemClickListener onItemClickListener;

        public ScreenshotAdapter(int adapterViewId, Context context, ArrayList<String> screenshots, OnItemClickListener listener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.screenshots = screenshots;
            this.onItemClickListener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a screenshot tile and type 1 is the single add tile, which sits at the
            // position equal to the list's size.
            return position < screenshots.size() ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each tile is a 72 dp square converted to pixels for this screen's density.
            int size = QMUIDisplayHelper.dp2px(context, 72);
            View tile;
            if (viewType == 0) {
                // Screenshot tiles are ImageViews, which lets onBindViewHolder cast itemView to
                // ImageView for type 0.
                tile = new AppCompatImageView(context);
                ((ImageView) tile).setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                AppCompatTextView add = new AppCompatTextView(context);
                add.setGravity(Gravity.CENTER);
                add.setText(R.string.feedback_screenshot_add);
                add.setBackgroundResource(R.color.text_color_gray_little);
                tile = add;
            }
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // An 8 dp right margin spaces the tiles along the row.
            params.rightMargin = QMUIDisplayHelper.dp2px(context, 8);
            tile.setLayoutParams(params);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // wrap the tile.
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // Only screenshot positions load an image; the add tile keeps the text and background
            // set when it was created.
            if (position < screenshots.size()) {
                // The stored string is parsed back into a Uri, and Glide loads it into the tile.
                Glide.with(context).load(Uri.parse(screenshots.get(position))).into((ImageView) holder.itemView);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition when the tap happens, not
                    // captured at bind time, so the reported index follows later changes to the
                    // list.
                    onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the number of screenshots for the add tile, so an empty list still
            // shows a single tile.
            return screenshots.size() + 1;
        }
    }
}
