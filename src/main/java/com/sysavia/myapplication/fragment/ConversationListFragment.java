package com.sysavia.myapplication.fragment;

import android.content.Intent;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.MessageOfferPriceUI;
import com.sysavia.myapplication.ui.MessageOrderUI;
import com.sysavia.myapplication.ui.MessageSystemUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.event.EventService;

/**
 * Conversation list with three fixed entries (order, offer, system) above it, whose badges come
 * from PgproWatcher counts.
 */
public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener {

	private TextView errorText;
	
	LinearLayout ll_order_message;
	LinearLayout ll_offer_message;
	LinearLayout ll_system_message;
	TextView unread_msg_order,unread_msg_offer,unread_msg_system,tv_offer,tv_order,tv_system;

	@Override
	protected void initView() {
		super.initView();
		View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
		View lstView = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_home_message, null);

		ll_order_message = lstView.findViewById(R.id.ll_order_message);
		ll_offer_message = lstView.findViewById(R.id.ll_offer_message);
		ll_system_message = lstView.findViewById(R.id.ll_system_message);

		unread_msg_order = lstView.findViewById(R.id.unread_msg_order);
		unread_msg_offer = lstView.findViewById(R.id.unread_msg_offer);
		unread_msg_system = lstView.findViewById(R.id.unread_msg_system);
		tv_offer = lstView.findViewById(R.id.tv_offer);
		tv_order = lstView.findViewById(R.id.tv_order);
		tv_system = lstView.findViewById(R.id.tv_system);

		// The badge views are already found in lstView, so counts can be set before it is
		// attached.
		SetMessageCount();

		errorItemContainer.addView(errorView);
		lstItemContainer.addView(lstView);
		errorText = errorView.findViewById(R.id.tv_connect_errormsg);

		ll_order_message.setOnClickListener(this);
		ll_offer_message.setOnClickListener(this);
		ll_system_message.setOnClickListener(this);

		try {
			// The returned handle is kept so onDestroy can unregister the same listener; -1 means
			// registration failed.
			stub_cal = EventService.getInstance().registerEventListener(Constants.NOTIFY_MESSAGE, new EventListener() {
				@Override
				public void onEvent(String id, String typeid, String Status) {
					// The update is posted to the UI thread because it changes views.
					if (id.equals(Constants.NOTIFY_MESSAGE)){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SetMessageCount();
							}
						});
					}
				}
			});
		} catch (RemoteException e) {
			stub_cal = -1;
			e.printStackTrace();
		}
	}

	/**
	 * Registration handle; -1 means no listener is registered.
	 */
	int stub_cal = -1;

	@Override
	public void onDestroy() {
		try {
			EventService.getInstance().unregisterEventListener(Constants.NOTIFY_MESSAGE, stub_cal);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * For each type, a count above zero shows the badge with the number and a prompt text; zero or
	 * less hides the badge and shows the placeholder text.
	 */
	public void SetMessageCount(){
		if (PgproWatcher.getInstance().getOfferMessageCount() > 0){
			unread_msg_offer.setText(String.valueOf(PgproWatcher.getInstance().getOfferMessageCount()));
			unread_msg_offer.setVisibility(View.VISIBLE);
			tv_offer.setText("您有一条报价消息！");
		} else {
			tv_offer.setText("暂无");
			unread_msg_offer.setVisibility(View.GONE);
		}

		if (PgproWatcher.getInstance().getOrderMessageCount() > 0){
			unread_msg_order.setText(String.valueOf(PgproWatcher.getInstance().getOrderMessageCount()));
			unread_msg_order.setVisibility(View.VISIBLE);
			tv_order.setText("您有一条订单消息！");
		} else {
			unread_msg_order.setVisibility(View.GONE);
			tv_order.setText("暂无");
		}

		if (PgproWatcher.getInstance().getSystemMessageCount() > 0){
			unread_msg_system.setText(String.valueOf(PgproWatcher.getInstance().getSystemMessageCount()));
			unread_msg_system.setVisibility(View.VISIBLE);
			tv_system.setText("您有一条系统消息！");
		} else {
			unread_msg_system.setVisibility(View.GONE);
			tv_system.setText("暂无");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
			case R.id.ll_order_message:
				intent = new Intent(getActivity(), MessageOrderUI.class);
				startActivity(intent);
				break;
			case R.id.ll_offer_message:
				intent = new Intent(getActivity(), MessageOfferPriceUI.class);
				startActivity(intent);
				break;
			case R.id.ll_system_message:
				intent = new Intent(getActivity(), MessageSystemUI.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void setUpView() {
		super.setUpView();
		// 注册上下文菜单
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                String username = conversation.getUserName();
                // Tapping your own conversation only shows a toast and opens no chat.
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                else {
                    // start chat activity
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // Chat rooms send chatType 3 and groups 2; one-to-one conversations carry no
                    // chatType extra.
                    if(conversation.isGroup()){
						if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
							// chat room
							intent.putExtra("chatType", 3);
						}else{
							// group chat
							intent.putExtra("chatType", 2);
						}

                    }
                    intent.putExtra("userId", username);
                    startActivity(intent);
                }
            }
        });
	}

	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// With a network present the chat server is unreachable; without one the device itself is
		// offline.
		if (NetUtils.hasNetwork(getActivity())) {
			errorText.setText(R.string.can_not_connect_chat_server_connection);
			
		} else {
			errorText.setText(R.string.the_current_network);
			
		}

	}

	@Override
	public void onResume() {
		// Counts are refreshed on every return, since they may change while another screen is
		// shown.
		SetMessageCount();
		VshareHelper.getInstance().setUserImageUrl("");
		super.onResume();

	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
        // Only the delete_message item removes stored messages too; any other item deletes the
        // conversation without them.
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
        	deleteMessage = false;
        }
        // The position comes from the long-pressed row of conversationListView.
        EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if(tobeDeleteCons == null){
        	// Nothing to delete, but the menu event is still consumed.
        	return true;
        }
        try {
            // delete conversation
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The list is refreshed even if the delete threw.
        refresh();
		
		return true;
	}

}
