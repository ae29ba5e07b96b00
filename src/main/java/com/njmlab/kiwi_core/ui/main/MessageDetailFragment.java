/*
 * Shows a single message. onCreateView inflates the page under a title bar, finds the three text
 * views and at once posts a detail request for the message id in the arguments. The asynchronous
 * answer fills the views. On a failed status a toast shows the server's text and the views stay
 * empty. The views must be found before the request goes out, because the answer writes into them.
 */
package com.njmlab.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.R;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.njmlab.kiwi_common.entity.Message;
import com.njmlab.kiwi_common.entity.request.MessageDetailRequest;
import com.njmlab.kiwi_common.entity.response.MessageDetailResponse;
import com.vondear.rxtool.view.RxToast;

/**
 * One message, argument "messageId": its title, time and content from /msg/detail (which marks it
 * read on the server).
 */
public class MessageDetailFragment extends BaseFragment {
    private AppCompatTextView titleView;
    private AppCompatTextView timeView;
    private AppCompatTextView contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = barView(inflater, container, R.layout.kiwi_fragment_message_detail, R.string.kiwi_message_detail_title);
        titleView = view.findViewById(R.id.kiwi_message_detail_title);
        timeView = view.findViewById(R.id.kiwi_message_detail_time);
        contentView = view.findViewById(R.id.kiwi_message_detail_content);
        // Arguments must be set before the view is created. A missing bundle throws; a missing key
        // sends a null id.
        queryMessage(getArguments().getString("messageId"));
        return view;
    }

    private void queryMessage(String messageId) {
        MessageDetailRequest request = new MessageDetailRequest();
        request.setMessageId(messageId);
        postJson("https://www.pulseapp.example/msg/detail", new Gson().toJson(request), MessageDetailResponse.class, false,
                new Answer<MessageDetailResponse>() {
                    @Override
                    public void ok(MessageDetailResponse rsp) {
                        // A null answer is dropped without any toast.
                        if (rsp == null) {
                            return;
                        }
                        // Any code other than 200, or a missing data object, counts as failure.
                        if (rsp.getCode() != 200 || rsp.getData() == null) {
                            RxToast.normal(rsp.getMsg());
                            return;
                        }
                        Message message = rsp.getData();
                        titleView.setText(message.getTitle());
                        timeView.setText(message.getCreateTime());
                        contentView.setText(message.getContent());
                    }
                });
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
