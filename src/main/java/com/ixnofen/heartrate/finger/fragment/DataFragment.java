/*
 * Shows the user's heart-rate and breathing records as a list grouped by month, newest first, and
 * lets a long press delete one record. When the stored "islogin" flag is true, pages come from the
 * server with an HTTP POST. Otherwise they are cut from the local Realm table in pages of
 * pageSize. Both paths feed the same adapter through notifyData, which replaces the list on page 1
 * and appends on later pages. pageNum is shared state: load-more raises it, and refresh and delete
 * reset it to 1. The Realm instance opened with the fragment is closed in onDestroy.
 */
package com.ixnofen.heartrate.finger.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.HrfingerApplication;
import com.ixnofen.heartrate.finger.mode.HeartRateItem;
import com.ixnofen.heartrate.finger.mode.request.HeartRateItemRequest;
import com.ixnofen.heartrate.finger.mode.response.HrListResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.common.OnItemClickListener;
import com.njmlab.kiwi_common.util.DateUtils;
import com.njmlab.kiwi_common.util.LogUtlis;
import com.njmlab.kiwi_common.util.ObjectUtils;
import com.njmlab.kiwi_common.widget.GroupItemDecoration;
import com.njmlab.kiwi_common.widget.GroupRecyclerAdapter;
import com.njmlab.kiwi_common.widget.GroupRecyclerView;
import com.ixnofen.heartrate.finger.ui.HrfaceLoginActivity;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DataFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener {
    public static String TAG = "DataFragment";
    Unbinder unbinder;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.analysis_data_list)
    GroupRecyclerView analysisDataList;
    @BindView(R.id.group_empty)
    ConstraintLayout groupEmpty;
    @BindView(R.id.group_empty_tip)
    QMUIAlphaTextView groupEmptyTip;
    @BindView(R.id.unlogin_data_remind)
    ConstraintLayout unlogin_data_remind ;
    @BindView(R.id.unlogin_data_remind_pic)
    QMUIAlphaTextView unloginDataRemindPic ;
    @BindView(R.id.unlogin_data_remind_text)
    QMUIAlphaTextView unloginDataRemindText ;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String period = "all";
    private int completeNullDay = 0;
    /**
     * One-based page counter that both loaders read; it is only moved by onLoadMore, onRefresh and
     * the delete menu.
     */
    private int pageNum = 1;
    /**
     * Local page size; the server request in queryData asks for 50 per page instead.
     */
    private int pageSize = 100;
    private AnalysisListAdapter analysisListAdapter;
    private GroupItemDecoration groupItemDecoration;
    /**
     * Record count from the last local query or server response; onLoadMore compares the adapter
     * size against it to decide whether more data exists.
     */
    private int total = 0;
    /**
     * Number of local pages, derived in queryDataFromLocalPage.
     */
    private int pageSum = 0;
    /**
     * Opened when the fragment object is built and used for every local query and delete. The
     * delete handlers swap it for a fresh instance; onDestroy closes whichever one is current.
     */
    private Realm realm = Realm.getDefaultInstance();
    private RealmResults<HeartRateItem> queryRealmheartRateItemList;
    private List<HeartRateItem> sortRealmheartRateItemList;
    private Boolean loginMode ;
    //使用onCreateView进行View的获取及初始化
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        // Fills the @BindView fields; the unbinder is kept but this fragment does not call it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before addListener because it populates the views the listeners are
        // attached to; both wait until the activity exists because the adapter and layout manager
        // take getBaseActivity().
        init();
        addListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public int index() {
        return 1;
    }

    /**
     * Sets up the top bar, list, group headers and load-more control, then picks the data source
     * from the stored login flag.
     */
    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.common_data));
        analysisListAdapter = new AnalysisListAdapter(analysisDataList.getId(), getBaseActivity(), this);

        // The decoration draws the month headers from the adapter's groups, so it must be
        // re-notified after every adapter data change.
        groupItemDecoration = new GroupItemDecoration<String, HeartRateItem>();
        analysisDataList.setLayoutManager(new LinearLayoutManager(getBaseActivity()
                , LinearLayoutManager.VERTICAL, false));
        analysisDataList.addItemDecoration(groupItemDecoration);
        groupItemDecoration.setTextSize(QMUIDisplayHelper.dp2px(getBaseActivity(), 12));
        groupItemDecoration.setTextColor(getResources().getColor(R.color.item_decoration_text_color));
        groupItemDecoration.setBackground(getResources().getColor(R.color.divider_coarse_color_gray));
        analysisDataList.setAdapter(analysisListAdapter);
        analysisDataList.notifyDataSetChanged();
        groupItemDecoration.notifyDataSetChanged(analysisListAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh is turned off, so only load-more is driven by the user here.
        refreshLayout.setEnableRefresh(false);

        LogUtlis.logInfo(TAG,"DataFragment loginMode="+loginMode );
        // The flag is read from storage with false as the default, so a missing entry means the
        // local-database path.
        loginMode = Boolean.valueOf(LocalStorage.get("islogin", false));
        if( loginMode == true ){ //登录态
            unlogin_data_remind.setVisibility(View.GONE);
            queryData();
        } else{ //非登录态上
            queryDataFromLocalPage();
        }


        // The "hider" value is set on the application instance by the dismiss icon, so once
        // dismissed the reminder stays hidden on later init calls too.
        if( HrfingerApplication.getInstance().getIsHidder().equals("hider") ){
            unlogin_data_remind.setVisibility(View.GONE);
        }
    }


    private void addListener() {
        // 登录还是显示具体内容
        unloginDataRemindText.setOnClickListener(new unloginDataRemindTextListener());
        // 登录还是显示具体内容
        unloginDataRemindPic.setOnClickListener(new unloginDataRemindPicListener());

    }

    /**
     * Tapping the reminder text opens the login screen.
     */
    class unloginDataRemindTextListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent loginIntent = new Intent(getBaseActivity(), HrfaceLoginActivity.class);
            startActivity(loginIntent);
        }
    }

    /**
     * Tapping the reminder icon hides the banner and records the dismissal on the application
     * instance, which init checks.
     */
    class unloginDataRemindPicListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            unlogin_data_remind.setVisibility(View.GONE);
            HrfingerApplication.getInstance().setIsHidder("hider");
        }
    }

    /** 从本地分页获取数据 */
    private void queryDataFromLocalPage(){
        // Every call reloads the whole table and re-sorts it by recordDate descending, then slices
        // out the page for pageNum.
        queryRealmheartRateItemList = realm.where(HeartRateItem.class).findAll();
        sortRealmheartRateItemList = queryRealmheartRateItemList.sort("recordDate", Sort.DESCENDING);

        total = queryRealmheartRateItemList.size();
        // Ceiling division: total 250 with pageSize 100 gives 249 / 100 + 1 = 3 pages. For total 0
        // it gives 1, but the total <= 0 test below catches that case first.
        pageSum = ( total -1 ) / pageSize + 1;

        LogUtlis.logInfo(TAG, "DataFragment total=" + total);
        LogUtlis.logInfo(TAG, "DataFragment pageSum=" + pageSum);
        LogUtlis.logInfo(TAG, "DataFragment pageNum=" + pageNum);


        List<HeartRateItem> listData  = new ArrayList<>() ;

        Log.i(TAG, "realmheartRateItemList size="+sortRealmheartRateItemList.size() );

        // Logs every stored row, not just the current page.
        for( int i=0; i<sortRealmheartRateItemList.size(); i++ ){
            HeartRateItem data  = sortRealmheartRateItemList.get(i);
            Log.i(TAG, "queryDataFromLocalPage data="+data.getId()+"-"+data.getBreathingRate()+"-"+data.getHeartRate()+"-"+data.getTimestamp()  );
        }


        // No rows, or pageNum is past the last page; the empty state is shown only for page 1, so
        // running off the end on load-more leaves the list as it was.
        if( total <=0 || pageSum < pageNum ){
            if( 1 == pageNum ){

                groupEmpty.setVisibility(View.VISIBLE);
                groupEmptyTip.setVisibility(View.VISIBLE);
                groupEmptyTip.setText(getString(R.string.tip_no_data));

            }

        } else {

            // Page 1 takes up to pageSize rows from the start of the sorted results.
            if( pageNum == 1 ){ //第一页

                // When total equals pageSize this falls to the else branch, which takes subList(0,
                // pageSize), i.e. all rows.
                if( total < pageSize ){ //只有一页

                    if( total == 1 ){ //只有一条数据
                        listData = new ArrayList<>();
                        listData.add( sortRealmheartRateItemList.get(0) );
                    } else{
                        listData  = sortRealmheartRateItemList.subList(0, total );
                    }
                    Log.i(TAG, "queryDataFromLocalPage total < 50=" );
                } else{

                    listData  = sortRealmheartRateItemList.subList(0, pageSize );


                }

            } else { // 非第一页,计算起始
                // Later pages start at (pageNum - 1) * pageSize, and the end is capped at total.
                // Example: total 250, pageNum 3 gives 300 > 250, so the slice is [200, 250).
                Integer begin ;
                Integer end ;
                if( pageNum * pageSize > total ) {
                    begin = ( pageNum - 1) * pageSize  ;
                    end = total ;
                } else{
                    begin = ( pageNum - 1) * pageSize  ;
                    end = pageNum * pageSize ;
                }

                Log.i(TAG, "queryDataFromLocalPage begin="+begin );
                Log.i(TAG, "queryDataFromLocalPage end="+end );


                listData  = sortRealmheartRateItemList.subList(begin,end );
            }


        }


        // The adapter is fed only while the fragment is visible; otherwise the page just computed
        // is dropped.
        if( isVisible() ) {
            if( ObjectUtils.isNotEmpty(listData) ){
                // Page 1 replaces the adapter contents; any later page is appended to them.
                analysisListAdapter.notifyData( listData, 1 == pageNum );
                groupItemDecoration.notifyDataSetChanged(analysisListAdapter);
                groupEmpty.setVisibility(View.GONE);
            } else if( 1 == pageNum ){
                groupEmpty.setVisibility(View.VISIBLE);
                groupEmptyTip.setVisibility(View.VISIBLE);
                groupEmptyTip.setText(getString(R.string.tip_no_data));
            }
        }




    }

    /**
     * Builds detached HeartRateItem copies with the same fields, except syncFlag, which is always
     * set to 0.
     */
    private List<HeartRateItem> turnToHeartRateItem( List<HeartRateItem> localHeartRateItems){
        List<HeartRateItem> copyItems = new ArrayList<>() ;
        for( HeartRateItem item : localHeartRateItems ){
            HeartRateItem copyItem = new HeartRateItem() ;
            copyItem.setId(item.getId());
            copyItem.setUserId(item.getUserId());
            copyItem.setRecordDate(item.getRecordDate());
            copyItem.setHeartRate(item.getHeartRate());
            copyItem.setBreathingRate(item.getBreathingRate());
            copyItem.setAppType(item.getAppType());
            copyItem.setSyncFlag(0);
            copyItem.setTimestamp(item.getTimestamp());

            copyItems.add(copyItem);
        }
        return copyItems ;
    }

    /**
     * Fetches one page of the user's records from the server for the current pageNum; the callback
     * fills the list or shows the empty state.
     */
    private void queryData() {
        String userId = LocalStorage.get("userId", "");
        HeartRateItemRequest heartRateItemRequest = new HeartRateItemRequest();
        heartRateItemRequest.setUserId(userId);
        heartRateItemRequest.setPageNum(pageNum);
        // The page size sent to the server is fixed at 50.
        heartRateItemRequest.setPageSize(50);


        LogUtlis.logInfo(TAG, "queryData userId=" + userId);
        LogUtlis.logInfo(TAG, "queryData heartRateItemRequest=" + new Gson().toJson(heartRateItemRequest));


        // The request is tagged with the fragment so OkGo can match it to this owner; the body is
        // the request object as JSON.
        OkGo.<String>post("http://www.vitals-service.example:80/hr/list").tag(this)
                .upJson(new Gson().toJson(heartRateItemRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            LogUtlis.logInfo(TAG, response.body());
                            HrListResponse hrListResponse = new Gson().fromJson(response.body(), HrListResponse.class);

                            // A reply without data or without a list shows the server's message as
                            // a toast, and the empty tip only on page 1.
                            if( null == hrListResponse.getData() || null == hrListResponse.getData().getList() ){
                                RxToast.normal(hrListResponse.getMsg());
                                if( 1 == pageNum ){
                                    groupEmpty.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setText(getString(R.string.tip_no_data));
                                }
                            } else{
                                List<HeartRateItem> listData = hrListResponse.getData().getList();
                                // Keeps the server's total so onLoadMore can tell when every
                                // record has been loaded.
                                total = hrListResponse.getData().getTotal();

                                // As with the local path, only a visible fragment updates the
                                // adapter; an empty list on page 1 shows the empty tip.
                                if( isVisible() ) {
                                    if (!listData.isEmpty()) {
                                        analysisListAdapter.notifyData(listData, 1 == pageNum);
                                        groupItemDecoration.notifyDataSetChanged(analysisListAdapter);
                                        groupEmpty.setVisibility(View.GONE);
                                    } else if( 1 == pageNum ){
                                        groupEmpty.setVisibility(View.VISIBLE);
                                        groupEmptyTip.setVisibility(View.VISIBLE);
                                        groupEmptyTip.setText(getString(R.string.tip_no_data));
                                    }
                                }
                            }


                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // On a failed request the empty container is shown but its tip text is
                        // hidden.
                        if( isVisible() ) {
                            groupEmpty.setVisibility(View.VISIBLE);
                            groupEmptyTip.setVisibility(View.GONE);
                            groupEmptyTip.setText(getString(R.string.tip_no_data));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so any progress indicator is always
                        // dismissed.
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public boolean isMain() {
        return true;
    }



    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {

    }

    /**
     * Highlights the pressed row's parent view, then offers a popup menu whose delete item removes
     * the record from the server (when logged in) and from the local table, then reloads page 1.
     */
    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {
        ((ViewGroup) view.getParent()).setBackgroundColor(getResources().getColor(R.color.text_color_gray_little));
        // position is captured at long-press time and reused later by the async delete callback.
        final HeartRateItem heartRateItem = analysisListAdapter.getItem(position);
        final String id = heartRateItem.getId() ;
        PopupMenu popup = new PopupMenu(getBaseActivity(), view);
        popup.setGravity(Gravity.NO_GRAVITY);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pop_analysis_list, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu choice resets paging, so the reload after a delete starts from page 1.
                pageNum = 1;
                if (item.getItemId() == R.id.pop_menu_delete) {

                    //上传到服务器

                    HeartRateItemRequest heartRateItemRequest = new HeartRateItemRequest() ;
                    String userId = LocalStorage.get("userId", "");

                    heartRateItemRequest.setUserId(userId);
                    heartRateItemRequest.setId(heartRateItem.getId());


                    // Login state is re-read here rather than taken from loginMode, so it reflects
                    // storage at the time of the click.
                    Boolean isLogin = Boolean.valueOf(LocalStorage.get("islogin", false));
                    if( isLogin ){
                        OkGo.<String>post("http://www.vitals-service.example:80/hr/delete").tag(this)
                                .upJson(new Gson().toJson(heartRateItemRequest))
                                .execute(new StringCallback(){
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Logger.json(response.body());
                                        if(response.isSuccessful()){
                                            // The row leaves the adapter only after the server
                                            // reports success; a failed request leaves list and
                                            // database unchanged.
                                            analysisListAdapter.deleteItem(position);

                                            try{
                                                Realm previous = realm ;
                                                realm = Realm.getDefaultInstance() ;
                                                previous.close(); // after the new one opens: the list shows rows read through it
                                                // The local row is looked up by the same id that was
                                                // sent to the server. Any exception in this local
                                                // delete is caught and printed, and the method goes
                                                // on to reload from the server.
                                                HeartRateItem deleteItem = realm.where(HeartRateItem.class).equalTo("id", id).findFirst();
                                                realm.executeTransaction(new Realm.Transaction(){
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        LogUtlis.logInfo(TAG,"delete HeartRateItem id="+id );
                                                        deleteItem.deleteFromRealm(); // 从数据库中删除
                                                    }
                                                });
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                            // Reloads page 1 from the server, which replaces the
                                            // adapter contents because pageNum was reset above.
                                            queryData();

                                            // The post to the layout's view queue makes the
                                            // refresh and load-more state reset run on the UI
                                            // thread after the current work.
                                            final RefreshLayout refreshLay = refreshLayout ;
                                            // 下拉刷新
                                            refreshLayout.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    refreshLay.finishRefresh();
                                                    // 上拉刷新
                                                    refreshLay.finishLoadMore(false);

                                                }
                                            });

                                            analysisDataList.notifyDataSetChanged();
                                            groupItemDecoration.notifyDataSetChanged(analysisListAdapter);
                                        }

                                    }
                                });
                    }else{


                        // Offline path: the row is deleted only from the local table, inside a
                        // Realm transaction.
                        final RefreshLayout refreshLay = refreshLayout ;
                        try{
                            Realm previous = realm ;
                            realm = Realm.getDefaultInstance() ;
                            previous.close(); // after the new one opens: the list shows rows read through it
                            HeartRateItem deleteItem = realm.where(HeartRateItem.class).equalTo("id", id).findFirst() ;
                            realm.executeTransaction(new Realm.Transaction(){
                                @Override
                                public void execute(Realm realm) {
                                    LogUtlis.logInfo(TAG,"delete HeartRateItem id="+id );
                                    deleteItem.deleteFromRealm(); // 从数据库中删除

                                    // The adapter update and the local page reload run inside the
                                    // transaction callback, right after the row is deleted.
                                    analysisListAdapter.deleteItem(position);
                                    // Rebuilds page 1 from the local table, replacing the adapter
                                    // contents.
                                    queryDataFromLocalPage() ;
                                    // 下拉刷新
                                    refreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshLay.finishRefresh();
                                            // 上拉刷新
                                            refreshLay.finishLoadMore(false);

                                        }
                                    });

                                    analysisDataList.notifyDataSetChanged();
                                    groupItemDecoration.notifyDataSetChanged(analysisListAdapter);
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }



                }
                return true;
            }
        });
        // Restores the row's normal background whether the menu was used or dismissed.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                ((ViewGroup) view.getParent()).setBackground(getResources()
                        .getDrawable(R.drawable.qmui_list_item_bg_with_border_bottom));
            }
        });
        popup.show();
    }


    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        // Increments the page before loading, so the first load-more asks for page 2.
        pageNum ++ ;
        Boolean isLogin = Boolean.valueOf( LocalStorage.get("islogin", false) );
        if( isLogin ){
            queryData();
        } else{
            queryDataFromLocalPage();
        }

        // After one second the load-more control is closed. If the adapter already holds total or
        // more items, it is closed with no more data so further load-more is blocked.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                if( analysisListAdapter.getItemCount() >= total ){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else{
                    refreshLayout.finishLoadMore();
                }
            }
        }, 1000);

    }

    /**
     * Resets to page 1 and always queries the server, whatever the login flag. The refresh and
     * load-more indicators are closed one second later.
     */
    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        // 下拉刷新
        pageNum = 1;
        queryData();
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                // 上拉刷新
                refreshLayout.finishLoadMore(false);
            }
        }, 1000);

    }

    /**
     * Holds the records in a flat list and regroups all of them into month sections after each
     * change. Clicks and long presses are forwarded to the listener together with the list's view
     * id.
     */
    public static class AnalysisListAdapter extends GroupRecyclerAdapter<String, HeartRateItem> {
        private List<HeartRateItem> heartRateItemList = new ArrayList<>();
        private OnItemClickListener onItemClickListener;
        private Context context;
        /**
         * Passed back with each click so the listener can tell which list the event came from.
         */
        private int adapterViewId;

        public AnalysisListAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            super(context);
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Every row, whatever its view type, uses the item_analysis_data layout.
         */
        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_analysis_data, parent, false));
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder baseHolder, HeartRateItem item, int position) {
            final ViewHolder holder = (ViewHolder) baseHolder;
            LogUtlis.logInfo(TAG, "onBindViewHolder recordDate before ="+item.getRecordDate()  );
            // Parses recordDate in the format with seconds and shows it as month, day, hour and
            // minute.
            String dateString = DateUtils.dateTodfMMddHHMM( DateUtils.sToDateBydfyyyyMMddHHMMSS( item.getRecordDate() ) )  ;

            holder.itemAnalysisDataTime.setText(dateString);
            LogUtlis.logInfo(TAG, "onBindViewHolder dateText after1="+ dateString );

            // If that gives an empty string, the date is parsed again in the format without
            // seconds.
            if( ObjectUtils.isEmpty(dateString) ){
                dateString = DateUtils.dateTodfMMddHHMM( DateUtils.sToDateBydfyyyyMMddHHMM( item.getRecordDate() ) )  ;
                holder.itemAnalysisDataTime.setText(dateString);
                LogUtlis.logInfo(TAG, "onBindViewHolder dateText after2="+ dateString );
            }

            holder.itemAnalysisDataHeartRate.setText(""+ item.getHeartRate().intValue() );

            // intValue() truncates, so both rates are shown as whole numbers.
            Integer heartRateInt = item.getHeartRate().intValue() ;
            Integer breathRateInt = item.getBreathingRate().intValue() ;

            holder.itemAnalysisDataHeartRate.setText(String.valueOf(heartRateInt));
            holder.itemAnalysisDataBreath.setText(String.valueOf(breathRateInt));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewClick(
                                adapterViewId, holder.itemView, holder.getAdapterPosition()
                        );
                    }
                }
            });
            // The long press passes the heart-rate text view rather than the row. The fragment
            // highlights that view's parent and anchors the popup to it. Returning false leaves
            // the event unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewLongClick(
                                adapterViewId, holder.itemAnalysisDataHeartRate, holder.getAdapterPosition()
                        );
                    }
                    return false;
                }
            });
        }

        /**
         * When isPullToRefresh is true the list is cleared first, so the call replaces the data. A
         * null or empty data list then leaves the list empty or unchanged. Regrouping and a full
         * redraw follow in either case.
         */
        public void notifyData(List<HeartRateItem> data, boolean isPullToRefresh) {
            if (isPullToRefresh) {
                heartRateItemList.clear();
            }

            if( null != data && !data.isEmpty() ) {
                heartRateItemList.addAll(data);
            }
            groupingData();
            notifyDataSetChanged();
        }

        /**
         * Sorts by recordDate as strings, newest first, then buckets items by year and month in
         * first-seen order. The group keys therefore come out newest month first.
         */
        private void groupingData() {
            Collections.sort(heartRateItemList, new Comparator<HeartRateItem>() {
                @Override
                public int compare(HeartRateItem o1, HeartRateItem o2) {
                    return (o2.getRecordDate().compareTo(o1.getRecordDate()));
                }
            });
            LinkedHashMap<String, List<HeartRateItem>> map = new LinkedHashMap<>();
            List<String> stringList = new ArrayList<>();
            for (HeartRateItem item : heartRateItemList) {
                // Takes the text before the last '-'. For "YYYY-MM-DD hh:mm:ss" that is "YYYY-MM".
                // With no '-' at all it takes substring(0, 0), which is empty.
                String currentDate = TextUtils.substring(item.getRecordDate(), 0, -1 == TextUtils.lastIndexOf(item.getRecordDate(), '-') ? 0 : TextUtils.lastIndexOf(item.getRecordDate(), '-'));
                String[] dateAry = StringUtils.split(currentDate, "-");
                String currentDate2 = "";
                // With at least a year and a month part, the key is year + common_year + month +
                // common_month. Otherwise every such item goes into a single group keyed by the
                // empty string.
                if (2 <= dateAry.length) {
                    currentDate2 = dateAry[0] + context.getString(R.string.common_year) + dateAry[1] + context.getString(R.string.common_month);
                }
                if (map.get(currentDate2) == null) {
                    map.put(currentDate2, new ArrayList<HeartRateItem>());
                }
                map.get(currentDate2).add(item);
            }

            for (Map.Entry<String, List<HeartRateItem>> entry : map.entrySet()) {
                stringList.add(entry.getKey());
            }

            // Hands the grouped map and ordered keys to the base class, which builds the sections.
            resetGroups(map, stringList);
        }

        /**
         * Indexes the flat, sorted list; the fragment uses it with the adapter position it was
         * given.
         */
        public HeartRateItem getItem(int pos) {
            return heartRateItemList.get(pos);
        }

        /**
         * Removes the entry from both the flat list and the base class's grouped data, then
         * redraws everything.
         */
        public void deleteItem(int pos) {
            heartRateItemList.remove(pos);
            removeItem(pos);
            notifyDataSetChanged();
        }

        /**
         * Row views are bound from item_analysis_data by ButterKnife in the constructor.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_analysis_data_time)
            QMUIAlphaTextView itemAnalysisDataTime;
            @BindView(R.id.item_analysis_data_heart_rate)
            QMUIAlphaTextView itemAnalysisDataHeartRate;
            @BindView(R.id.item_analysis_data_breath)
            QMUIAlphaTextView itemAnalysisDataBreath;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
