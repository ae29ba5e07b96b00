// Stand-in for RxTool (com.vondear.rxtool): a short plain toast.
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {

    public static void normal(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
