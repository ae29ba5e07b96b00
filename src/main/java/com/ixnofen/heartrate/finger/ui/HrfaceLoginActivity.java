package com.ixnofen.heartrate.finger.ui;

import com.njmlab.kiwi_common.base.BaseActivity;

/**
 * Placeholder until its screen is written.
 */
public class HrfaceLoginActivity extends BaseActivity {
}
