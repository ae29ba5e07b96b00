/*
 * Shows a grid of product series fetched from the server and decides what a tap on one of them
 * does. onCreateView inflates and binds the views, then onActivityCreated runs init. init pads the
 * header, sets up a four-column grid with the adapter and the refresh listener, and loads the list
 * once. Each load posts a request, and a response with data replaces the adapter's whole list;
 * each pull-down repeats the load. A tap checks connectivity, reads the product back from the
 * adapter by position, and then opens that app, pushes a detail screen or shows a toast. The bound
 * view fields are valid only between onCreateView and onDestroyView.
 */
package com.ixnofen.heartrate.finger.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.florent37.arclayout.ArcLayout;
import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.adapter.HomeProductSeriesAdapter;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.njmlab.kiwi_common.common.OnItemClickListener;
import com.njmlab.kiwi_common.entity.SeriesProduct;
import com.njmlab.kiwi_common.entity.request.SeriesListRequest;
import com.njmlab.kiwi_common.entity.response.SeriesProductResponse;
import com.njmlab.kiwi_common.util.ApkUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

/**
 * The maker's other apps (/series/list) as a grid; a pull down reloads it, a tap does what the
 * home screen's product sheet does.
 */
public class HrfaceProductSeriesFragment extends BaseFragment implements OnItemClickListener {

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
    @BindView(R.id.product_list)
    RecyclerView productList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, so view
     * fields must not be used after that.
     */
    Unbinder unbinder;
    /**
     * Created in init, so onItemViewClick depends on init having run; it also holds the only copy
     * of the loaded products, which a tap reads back by position.
     */
    private HomeProductSeriesAdapter homeProductSeriesAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_series_hrfinger, container, false);
        // Binding has to happen here, because init, called from onActivityCreated after this
        // returns, touches the bound fields.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view is bound and the activity is attached, since init reads the status
        // bar height and resources through getBaseActivity().
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    @OnClick({R.id.hr_back, R.id.hr_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only back is handled; a tap on more falls through to the default case and does
            // nothing.
            case R.id.hr_back:
                popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemViewClick(int id, View view, int position) {
        // Connectivity is checked before the product is looked up, so while offline a tap never
        // opens an app or a detail screen.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        // The position is the one the adapter reports for the tapped tile, so it indexes the same
        // list the grid shows.
        SeriesProduct seriesProduct = homeProductSeriesAdapter.getItem(position);
        // As on the home screen: another installed app opens, this app or one not installed opens
        // the detail screen, an empty package only says the product does not exist.
        if (ApkUtil.isInstalled(getBaseActivity(), seriesProduct.getPackageName())
                && !getBaseActivity().getPackageName().equals(seriesProduct.getPackageName())) {
            ApkUtil.open(getBaseActivity(), seriesProduct.getPackageName());
        } else if (!TextUtils.isEmpty(seriesProduct.getPackageName())) {
            HrfaceProductSeriesDetailFragment fragment = new HrfaceProductSeriesDetailFragment();
            Bundle bundle = new Bundle();
            // The product's id travels to the detail screen in the fragment arguments under the
            // key "seriesId".
            bundle.putString("seriesId", seriesProduct.getId());
            fragment.setArguments(bundle);
            startFragment(fragment, true);
        } else {
            RxToast.normal(getString(R.string.series_product_not_exist));
        }
    }

    @Override
    public void onItemViewLongClick(int id, View view, int position) {

    }

    private void init() {
        // Pushes the header's contents down by the status bar height so they sit below it.
        hrfaceArcContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getBaseActivity()), 0, 0);
        hrfaceTitle.setText(getString(R.string.label_kiwi));
        // Four tiles per row; for example, 9 products fill two full rows plus one tile on a third.
        productList.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
        // The grid's own view id is handed over, so each tap reports it as the id argument of
        // onItemViewClick.
        homeProductSeriesAdapter = new HomeProductSeriesAdapter(productList.getId(),
                getBaseActivity(), this, getResources().getColor(R.color.text_color_black));
        productList.setAdapter(homeProductSeriesAdapter);
        // One listener covers both gestures: pull-down reloads, and load-more ends at once.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadProducts();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The list comes whole, there is no further page.
                layout.finishLoadMoreWithNoMoreData();
            }
        });
        // The first load runs at setup, so the grid fills without a pull.
        loadProducts();
    }

    private void loadProducts() {
        SeriesListRequest seriesListRequest = new SeriesListRequest();
        seriesListRequest.setRemovePrefix(1);
        // The request object is serialised with Gson as the JSON body, and the reply is parsed
        // into SeriesProductResponse.
        postJson("https://www.pulseapp.example/series/list", new Gson().toJson(seriesListRequest), SeriesProductResponse.class, true,
                new Answer<SeriesProductResponse>() {
                    @Override
                    public void ok(SeriesProductResponse seriesProductResponse) {
                        // The refresh is finished before the data check, so the spinner stops even
                        // when the reply carries no data.
                        refreshLayout.finishRefresh();
                        if (seriesProductResponse != null && seriesProductResponse.getData() != null) {
                            // Replace mode clears the list first, so repeated pulls show the new
                            // list instead of adding duplicate tiles.
                            homeProductSeriesAdapter.notifyData(seriesProductResponse.getData().getList(), true);
                        }
                    }
                });
    }
}
