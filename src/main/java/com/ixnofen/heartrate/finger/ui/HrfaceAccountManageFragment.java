package com.ixnofen.heartrate.finger.ui;

import com.njmlab.kiwi_common.base.BaseFragment;

/**
 * Placeholder until its screen is written.
 */
public class HrfaceAccountManageFragment extends BaseFragment {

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
