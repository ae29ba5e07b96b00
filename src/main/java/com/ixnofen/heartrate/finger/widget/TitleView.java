/*
 * Title bar container that inflates title_view_layout into itself from both constructors.
 * setBackListener keeps the supplied click listener in mListener.
 */
package com.ixnofen.heartrate.finger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixnofen.heartrate.finger.R;

public class TitleView extends FrameLayout{

	private Context mContext;
	private ImageView mBtnBack;
	private ImageView rightBtn;
	private View.OnClickListener mListener;

	public TitleView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true makes the layout's views direct children of this FrameLayout.
		inflater.inflate(R.layout.title_view_layout, this, true);
	}

	public void setBackListener(View.OnClickListener listener) {
		mListener = listener;
	}

	public void setLeftListener(View.OnClickListener listener) {
	}

}
