/*
 * Binds a DataFragment's view fields to views found by id in its inflated layout, and clears them
 * again. The constructor looks up each id under the source view, checks its class and assigns it
 * straight to the fragment's field, so those fields must not be private. unbind sets every field
 * back to null and forgets the fragment, and it may run only once per binding.
 */
package com.ixnofen.heartrate.finger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.widget.GroupRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DataFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private DataFragment target;

    @UiThread
    public DataFragment_ViewBinding(DataFragment target, View source) {
        this.target = target;

        // Throws when the id is absent or the view has another class; the quoted text names the
        // field in that error.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.analysisDataList = Utils.findRequiredViewAsType(source, R.id.analysis_data_list, "field 'analysisDataList'", GroupRecyclerView.class);
        target.groupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", ConstraintLayout.class);
        target.groupEmptyTip = Utils.findRequiredViewAsType(source, R.id.group_empty_tip, "field 'groupEmptyTip'", QMUIAlphaTextView.class);
        target.unloginDataRemindText = Utils.findRequiredViewAsType(source, R.id.unlogin_data_remind_text, "field 'unloginDataRemindText'", QMUIAlphaTextView.class);
        target.unloginDataRemindPic = Utils.findRequiredViewAsType(source, R.id.unlogin_data_remind_pic, "field 'unloginDataRemindPic'", QMUIAlphaTextView.class);
        target.unlogin_data_remind = Utils.findRequiredViewAsType(source, R.id.unlogin_data_remind, "field 'unlogin_data_remind'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be garbage collected once the fragment's view
        // is gone; later use of them fails with NullPointerException.
        target.topbar = null;
        target.refreshLayout = null;
        target.analysisDataList = null;
        target.groupEmpty = null;
        target.groupEmptyTip = null;
        target.unloginDataRemindText = null;
        target.unloginDataRemindPic = null;
        target.unlogin_data_remind = null;
    }
}
