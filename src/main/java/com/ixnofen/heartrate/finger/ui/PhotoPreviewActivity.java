/*
 * Shows a swipeable, full-screen preview of a list of image paths passed in the launching intent,
 * starting at a given position. onCreate inflates the layout, binds views through ButterKnife and
 * calls init, which reads the "index" and "imageList" extras, fills a PreviewPagerAdapter and
 * jumps to the start page. The activity listens to its own pager; on each page change it resets
 * the fragment of the page just left and updates a "current/total" counter in buttonApply. Only
 * button_back has an effect on click: it closes the activity.
 */
package com.ixnofen.heartrate.finger.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.base.BaseActivity;
import com.njmlab.kiwi_core.ui.main.PreviewItemFragment;
import com.njmlab.kiwi_core.ui.main.PreviewPagerAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.CheckView;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;
import com.zhihu.matisse.internal.utils.Platform;

import java.util.ArrayList;

public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.original)
    CheckRadioView original;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.originalLayout)
    LinearLayout originalLayout;
    @BindView(R.id.bottom_toolbar)
    FrameLayout bottomToolbar;
    @BindView(R.id.check_view)
    CheckView checkView;
    @BindView(R.id.button_back)
    TextView buttonBack;
    /**
     * Start page taken from the "index" extra; 0 when the extra is absent.
     */
    private int index = 0;
    private ArrayList<String> imageList = new ArrayList<>();
    @BindView(R.id.top_toolbar)
    FrameLayout topToolbar;
    @BindView(R.id.pager)
    PreviewViewPager pager;
    @BindView(R.id.button_apply)
    TextView buttonApply;
    protected PreviewPagerAdapter mAdapter;
    /**
     * Page shown before the current one; -1 means no page has been recorded yet, so nothing is
     * reset.
     */
    protected int mPreviousPos = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview_hrface);
        Platform.hasKitKat();
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int index) {
        // The adapter's instantiateItem call is used to get the fragment for the page being left,
        // which is then reset to its default view state.
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) pager.getAdapter();
        // Skipped when no previous page is recorded or when the same page is reported again.
        if (mPreviousPos != -1 && mPreviousPos != index) {
            ((PreviewItemFragment) adapter.instantiateItem(pager, mPreviousPos))
                    .resetView();
        }
        mPreviousPos = index;
        // The counter is one-based: with five images, selecting page 2 shows "3/5".
        buttonApply.setText(pager.getCurrentItem() + 1 + "/" + imageList.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    private void init() {
        QMUIStatusBarHelper.translucent(this);
        // The window is translucent after the line above, so the top toolbar gets top padding equal
        // to the status bar height.
        topToolbar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        index = getIntent().getIntExtra("index", 0);
        imageList = getIntent().getStringArrayListExtra("imageList");
        // The listener is attached before the adapter is set and the start page chosen, so the
        // initial page change can also update the counter.
        pager.addOnPageChangeListener(this);
        mAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), null);
        pager.setAdapter(mAdapter);
        mAdapter.addAll(imageList);
        mAdapter.notifyDataSetChanged();
        // false jumps straight to the start page without a scroll animation.
        pager.setCurrentItem(index, false);
        // Recording the start page means the first swipe away from it resets that page's view.
        mPreviousPos = index;
        buttonApply.setText(pager.getCurrentItem() + 1 + "/" + imageList.size());
        size.setText(getString(R.string.title_photo_preview));
    }

    @OnClick({R.id.button_back, R.id.button_apply})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.button_back) {
            finish();
        }
    }
}
