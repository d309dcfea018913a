/*
 * Handles push broadcasts by their integer "action" extra. For action 10001, the payload bytes are
 * counted in shared preferences, appended to a static buffer, parsed as JSON and saved as a
 * NotificationHistory record, and the "model" field picks a detail screen intent. When such an
 * intent is set, a notification that opens it is posted. Action 10002 stores a non-empty client id
 * under "client_id". The target intent and message text are instance fields, set during parsing
 * and read afterwards by the notification step.
 */
package com.sysavia.myapplication.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.NotificationHistory;
import com.sysavia.myapplication.ui.OfferPriceDetailgetUI;
import com.sysavia.myapplication.ui.OrderGetGoodsDetailsUI;
import com.sysavia.myapplication.ui.OrderGetSampleDetailsUI;
import com.sysavia.myapplication.ui.OrderSendGoodsDetailsUI;
import com.sysavia.myapplication.ui.OrderSendSampleDetailsUI;
import com.sysavia.myapplication.ui.WantsDetailsUI;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * Static buffer shared by all receiver instances; each payload is appended with a trailing
	 * newline, so it grows for the life of the process.
	 */
	public static StringBuilder payloadData = new StringBuilder();
	private double code_client;
	private double code_service;
	/**
	 * Set only by the model branches below; the notification step runs only when it is non-null.
	 */
	private Intent intentDifferenct;
	/**
	 * Notification text, taken from the payload's "body" field in each model branch.
	 */
	private String msg;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Dispatches on the action code: 10001 carries a message payload, 10002 a client id, and
		// any other code is ignored.
		switch (bundle.getInt("action")) {
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				if (payload != null) {

					String data = new String(payload);
					// Increments the stored MESSAGE counter once per payload; for example, a
					// stored 4 becomes 5.
					int message_sum = SPUtils.getInt(context, "MESSAGE");
					SPUtils.put(context, "MESSAGE", message_sum + 1);
					payloadData.append(data);
					payloadData.append("\n");
					LogUtils.i("GetuiSdkDemo", "Got Payload:" + data);

					// 解析json串。。。
					try {
						// The payload must be a JSON object with string fields model and body. A
						// missing key throws JSONException and a non-string value throws
						// ClassCastException; both are caught below, and in that case no history
						// record is saved.
						JSONObject jsonObject = new JSONObject(data);
						String model = (String) jsonObject.get("model");
						String body = (String) jsonObject.get("body");
						NotificationHistory notificationHistory = new NotificationHistory();
						notificationHistory.setModel(model);
						notificationHistory.setBody(body);
						notificationHistory.setContentDetails(data);
						// Uses a 12-hour hour field (hh) with no AM/PM marker; for example, 14:05
						// is stored as 02:05.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
						String time = sdf.format(new Date());
						notificationHistory.setTime(time);
						// The record is saved before routing, so it is kept even if the
						// model-specific parsing below fails.
						notificationHistory.save();
						if ("offer".equals(model)) {
							JSONObject offer = (JSONObject) jsonObject.get("offer");
							// Concatenating with an empty string turns the id into text whatever
							// its JSON type; for example, a numeric 42 becomes "42".
							String id = "" + offer.get("id");
							msg = (String) jsonObject.get("body");
							intentDifferenct = new Intent(context, OfferPriceDetailgetUI.class);
							intentDifferenct.putExtra("offerPrice_id", id);



						} else if ("order".equals(model)) {
							JSONObject order = (JSONObject) jsonObject.get("order");
							String id = "" + order.get("id");
							msg = (String) jsonObject.get("body");
							// user_flag must be a JSON boolean, and together with order_type it
							// selects one of four order screens. The first branch passes the id
							// under the key order_id; the other three use orderId.
							boolean user_flag = (Boolean) order.get("user_flag");
							String order_type = (String) order.get("order_type");
							if (true == user_flag && "sample".equals(order_type)) {
								intentDifferenct = new Intent(context, OrderGetSampleDetailsUI.class);
								intentDifferenct.putExtra("order_id", id);
							} else if (true == user_flag && "goods".equals(order_type)) {
								intentDifferenct = new Intent(context, OrderGetGoodsDetailsUI.class);
								intentDifferenct.putExtra("orderId", id);
							} else if (false == user_flag && "goods".equals(order_type)) {
								intentDifferenct = new Intent(context, OrderSendGoodsDetailsUI.class);
								intentDifferenct.putExtra("orderId", id);
							} else if (false == user_flag && "sample".equals(order_type)) {
								intentDifferenct = new Intent(context, OrderSendSampleDetailsUI.class);
								intentDifferenct.putExtra("orderId", id);
							}
						} else if ("recommend".equals(model)) {
							JSONObject recommend = (JSONObject) jsonObject.get("recommend");
							String type = (String) recommend.get("type");
							msg = (String) jsonObject.get("body");

							// Only recommendations of type wants get a target screen; other types
							// set just the message.
							if ("wants".equals(type)) {
								String id = "" + recommend.get("id");
								intentDifferenct = new Intent(context, WantsDetailsUI.class);
								intentDifferenct.putExtra("detailId", id);
								intentDifferenct.putExtra("to", "");
							}

						} else if ("soft".equals(model)) {
							// For soft, the body becomes the message, but this branch sets no
							// target screen.
							JSONObject soft = (JSONObject) jsonObject.get("soft");
							msg = (String) jsonObject.get("body");
							String url = (String) soft.get("url");
							String version_code = (String) soft.get("version_code");
						}

					} catch (JSONException | ClassCastException e) {
						e.printStackTrace();
					}


					if (intentDifferenct != null) {
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// Builds the notification with the legacy constructor, using the app icon, the
					// message as ticker text and the current time.
					Notification notification = new Notification(R.mipmap.app_icon, msg, System.currentTimeMillis());
					// Request code 100 with FLAG_UPDATE_CURRENT replaces the extras of any earlier
					// pending intent. Notification id 100 replaces the earlier notification, so
					// only one is shown at a time.
					PendingIntent pendingintent = PendingIntent.getActivity(context, 100, intentDifferenct, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = pendingintent;
					notificationManager.notify(100, notification);
					}
				}
				break;

			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				// Null or empty client ids are not stored, so any earlier value stays in place.
				if (!TextUtils.isEmpty(cid)) {
					SPUtils.put(context, "client_id", cid);
				}

				break;
			default:
				break;
		}
	}
}
