/*
 * Lists the current user's messages. onCreateView builds the page and requests the list with the
 * application's app type and the stored user id. A successful answer replaces every row of a
 * LinearLayout with one inflated row per message. Tapping a row opens MessageDetailFragment with
 * that message's id, which is the argument the detail page reads. On a failed status a toast shows
 * the server's text and the rows stay as they were.
 */
package com.njmlab.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ixnofen.heartrate.finger.R;
import com.ixnofen.heartrate.finger.config.LocalStorage;
import com.njmlab.kiwi_common.base.BaseFragment;
import com.njmlab.kiwi_common.entity.Message;
import com.njmlab.kiwi_common.entity.request.MessageListRequest;
import com.njmlab.kiwi_common.entity.response.MessageListResponse;
import com.vondear.rxtool.view.RxToast;

/**
 * The user's messages from /msg/list, one row (title, time) each; a tap opens the message.
 */
public class MessageFragment extends BaseFragment {
    private LinearLayout listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = barView(inflater, container, R.layout.kiwi_fragment_message, R.string.kiwi_message_title);
        listView = view.findViewById(R.id.kiwi_message_list);
        queryMessages();
        return view;
    }

    private void queryMessages() {
        MessageListRequest request = new MessageListRequest();
        request.setAppType(getBaseApplication().getAppType());
        // With no stored user id, an empty string is sent.
        request.setUserId(LocalStorage.get("userId", ""));
        postJson("https://www.pulseapp.example/msg/list", new Gson().toJson(request), MessageListResponse.class, false,
                new Answer<MessageListResponse>() {
                    @Override
                    public void ok(MessageListResponse rsp) {
                        if (rsp == null) {
                            return;
                        }
                        // A null list fails like a non-200 code or missing data. An empty list
                        // succeeds and simply clears the rows.
                        if (rsp.getCode() != 200 || rsp.getData() == null || rsp.getData().getList() == null) {
                            RxToast.normal(rsp.getMsg());
                            return;
                        }
                        displayMessages(rsp.getData().getList());
                    }
                });
    }

    private void displayMessages(Iterable<Message> messages) {
        // Clears the earlier rows so that a repeated answer does not add duplicates.
        listView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
        // final, so each row's click listener captures its own message.
        for (final Message message : messages) {
            // Inflated against the list so the row's layout params apply, but not attached yet;
            // addView below attaches it.
            View row = inflater.inflate(R.layout.kiwi_item_message, listView, false);
            ((AppCompatTextView) row.findViewById(R.id.kiwi_item_message_title)).setText(message.getTitle());
            ((AppCompatTextView) row.findViewById(R.id.kiwi_item_message_time)).setText(message.getCreateTime());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDetailFragment detail = new MessageDetailFragment();
                    Bundle data = new Bundle();
                    data.putString("messageId", message.getId());
                    detail.setArguments(data);
                    startFragment(detail, true);
                }
            });
            listView.addView(row);
        }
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
