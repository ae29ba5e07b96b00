/*
 * One page in a swiped photo preview. newInstance stores the path in the arguments, which the
 * fragment system keeps across recreation. onCreateView builds a full-size black ImageView, and
 * onViewCreated has Glide load the path into it once the view exists. resetView clears any scale
 * or translation on the page's view and does nothing once the view is gone.
 */
package com.njmlab.kiwi_core.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo preview: the image of a path (a file path or a URL), fitted to the page.
 */
public class PreviewItemFragment extends Fragment {
    private static final String ARG_IMAGE_PATH = "image_path";

    /**
     * Use this rather than the constructor, so the path survives when the fragment is recreated
     * from saved state.
     */
    public static PreviewItemFragment newInstance(String imagePath) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_PATH, imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppCompatImageView imageView = new AppCompatImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading through this fragment ties the request to its lifecycle. The cast holds because
        // onCreateView returns the ImageView itself.
        Glide.with(this).load(getArguments().getString(ARG_IMAGE_PATH)).into((ImageView) view);
    }

    /**
     * Puts the image back to its unmoved, unscaled display, for a page that is being left.
     */
    public void resetView() {
        View view = getView();
        // There is no view before onCreateView or after the view is destroyed.
        if (view == null) {
            return;
        }
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
