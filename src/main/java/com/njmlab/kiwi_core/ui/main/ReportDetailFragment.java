package com.njmlab.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
        View view = inflater.inflate(R.layout.kiwi_fragment_web_detail, container, false);
        ((AppCompatTextView) view.findViewById(R.id.kiwi_bar_title)).setText(R.string.kiwi_report_detail_title);
        view.findViewById(R.id.kiwi_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        WebView webView = view.findViewById(R.id.kiwi_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("param_url"));
        return view;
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
