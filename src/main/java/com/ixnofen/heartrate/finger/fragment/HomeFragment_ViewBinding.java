/*
 * Binds a HomeFragment's view fields to views found by id in its layout, and clears them again.
 * These include a hidden SurfaceView, a WaveView, a sliding drawer and a list. The constructor
 * resolves each id under the source view and assigns the cast result to the fragment field. unbind
 * resets the same fields to null and forgets the fragment. The two calls pair up: one binding
 * object binds once and unbinds once.
 */
package com.ixnofen.heartrate.finger.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.widget.MultiDirectionSlidingDrawer;
import com.ixnofen.heartrate.finger.widget.TitleView;
import com.ixnofen.heartrate.finger.widget.WaveView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as spent.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Every lookup is required: a layout lacking one of these ids, or holding it as another
        // view class, makes construction throw before the later fields are set.
        target.hideSurfaceView = Utils.findRequiredViewAsType(source, R.id.hide_surface_view, "field 'hideSurfaceView'", SurfaceView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
        target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", ListView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", MultiDirectionSlidingDrawer.class);
        target.mBtShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'mBtShare'", TextView.class);
        // The field named messageTextView takes the view with id title_view_icon_right, as an
        // ImageView.
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.title_view_icon_right, "field 'messageTextView'", ImageView.class);
        target.ivHeartValueBg = Utils.findRequiredViewAsType(source, R.id.iv_heart_value_bg, "field 'ivHeartValueBg'", ImageView.class);
        target.ivRespValueBg = Utils.findRequiredViewAsType(source, R.id.iv_resp_value_bg, "field 'ivRespValueBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hideSurfaceView = null;
        target.titleView = null;
        target.waveView = null;
        target.appList = null;
        target.content = null;
        target.drawer = null;
        target.mBtShare = null;
        target.messageTextView = null;
        target.ivHeartValueBg = null;
        target.ivRespValueBg = null;
    }
}
