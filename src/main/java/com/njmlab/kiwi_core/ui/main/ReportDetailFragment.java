package com.njmlab.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.base.BaseFragment;

/**
 * A report page, arguments "reportId", "param_url" and "clickTime": the page at param_url in a
 * WebView (its links open in it too).
 */
public class ReportDetailFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return webPage(inflater, container, R.string.kiwi_report_detail_title);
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
}
