// Stand-in for EaseUI's EaseConversationListFragment (customised with an extra item container):
// a support Fragment showing an error bar container, a container for the subclass's own items and
// the conversation list. Subclasses hook initView() (containers found), setUpView() (list filled)
// and onConnectionDisconnected(). Its layout, ease_fragment_conversation_list in stubs/res, is
// looked up by name since the resources are merged into the app.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseConversationList;

public class EaseConversationListFragment extends Fragment {

    protected FrameLayout errorItemContainer;
    protected LinearLayout lstItemContainer;
    protected EaseConversationList conversationListView;

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            post(new Runnable() {
                @Override
                public void run() {
                    onConnectionConnected();
                }
            });
        }

        @Override
        public void onDisconnected(int errorCode) {
            post(new Runnable() {
                @Override
                public void run() {
                    onConnectionDisconnected();
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(id("ease_fragment_conversation_list", "layout"), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    /** Finds the containers and the list. */
    protected void initView() {
        View root = getView();
        errorItemContainer = root.findViewById(id("ease_fl_error_item", "id"));
        lstItemContainer = root.findViewById(id("ease_ll_item_container", "id"));
        conversationListView = root.findViewById(id("ease_conversation_list", "id"));
    }

    /** Fills the list and starts listening to the chat connection. */
    protected void setUpView() {
        conversationListView.refresh();
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /** Shows the error bar. */
    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    /** Hides the error bar. */
    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    /** Reloads the conversation list. */
    public void refresh() {
        if (conversationListView != null) {
            conversationListView.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    private void post(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    private int id(String name, String type) {
        return getResources().getIdentifier(name, type, getActivity().getPackageName());
    }
}
