/*
 * Wraps the order-related server calls: notifications for order updates, submitting an order,
 * loading order lists, and loading food or movie order details. Each public method makes one
 * GuilinApi request and converts the data of a successful ApiResponse into model objects, throwing
 * CodedException otherwise. syncOrderNotifications walks the returned array and builds a
 * notification for each entry. Tapping it opens the food or movie detail screen, chosen by the
 * entry's order type. The singleton keeps the Context from the first getInstance call.
 */
package com.talrevio.guilin.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.MovieOrder;
import com.talrevio.guilin.model.OrderItem;
import com.talrevio.guilin.model.ShopOrder;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.ui.FoodOrderDetailActivity;
import com.talrevio.guilin.ui.MovieOrderDetailActivity;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderManager {
    private static OrderManager instance = null;
    private GuilinApi apiClient;

    private Context context;

    private OrderManager(Context ctx) {
        this.apiClient = new GuilinApi();
        this.context = ctx;
    }

    public static OrderManager getInstance(Context ctx) {
        if (OrderManager.instance == null) {
            OrderManager.instance = new OrderManager(ctx);
        }

        return OrderManager.instance;
    }

    /**
     * Uses "0" as the user id when nobody is signed in. Entries that fail to parse or build are
     * printed and skipped so the rest still notify. The response itself is returned after all
     * notifications are posted.
     */
    public ApiResponse syncOrderNotifications() throws CodedException {

        UserProfile user = UserAccountManager.getInstance(context)
                .getCurrentUser();
        String userId = user != null ? user.getUserId() : "0";

        ApiResponse response = this.apiClient.checkOrderInfo(userId);

        if (response.isSuccess()) {
            for (int i = 0; i < ((JSONArray) response.getData()).length(); i++) {
                try {

                    // OrderID also serves as the PendingIntent request code below. InfoID, the
                    // status and the status name travel to the detail screen as extras.
                    int orderID = ((JSONArray) response.getData())
                            .getJSONObject(i).getInt("OrderID");
                    int infoID = ((JSONArray) response.getData())
                            .getJSONObject(i).getInt("InfoID");
                    String orderName = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("OrderName");
                    int orderType = ((JSONArray) response.getData())
                            .getJSONObject(i).getInt("OrderType");
                    int orderStatus = ((JSONArray) response.getData())
                            .getJSONObject(i).getInt("OrderStatus");
                    String orderStatusName = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("OrderStatusName");
                    String orderIntro = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("OrderIntro");

                    String ns = Context.NOTIFICATION_SERVICE;
                    NotificationManager mNotificationManager = (NotificationManager) context
                            .getSystemService(ns);

                    int icon = R.drawable.icon;
                    CharSequence tickerText = context.getResources()
                            .getString(R.string.app_name);
                    long when = System.currentTimeMillis();

                    Notification notification = new Notification(icon,
                            tickerText, when);

                    Context mContext = context;
                    CharSequence contentTitle = orderName;
                    CharSequence contentText = orderIntro;
                    Intent notificationIntent = null;
                    // Type 0 opens the food order detail screen and type 1 the movie order detail
                    // screen; both receive the same four extras.
                    switch (orderType) {
                        case 0:
                            notificationIntent = new Intent(context,
                                    FoodOrderDetailActivity.class);
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            notificationIntent.putExtra("info_id", infoID);
                            notificationIntent.putExtra("order_id", orderID);
                            notificationIntent.putExtra("order_status",
                                    orderStatus);
                            notificationIntent.putExtra("order_statusname",
                                    orderStatusName);
                            break;
                        case 1:
                            notificationIntent = new Intent(context,
                                    MovieOrderDetailActivity.class);
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            notificationIntent.putExtra("info_id", infoID);
                            notificationIntent.putExtra("order_id", orderID);
                            notificationIntent.putExtra("order_status",
                                    orderStatus);
                            notificationIntent.putExtra("order_statusname",
                                    orderStatusName);
                            break;
                    }
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Keyed by OrderID with FLAG_UPDATE_CURRENT, so a later update for the same
                    // order reuses the PendingIntent and replaces its extras, while different
                    // orders keep their own.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            mContext, orderID, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    notification.setLatestEventInfo(mContext, contentTitle,
                            contentText, contentIntent);
                    // The notification disappears once tapped.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    // 默认声音
                    notification.defaults |= Notification.DEFAULT_SOUND;
                    // The id is the current millis, offset by the entry's index and truncated to
                    // int, so each update posts a separate notification, even within the same
                    // millisecond.
                    long notifyID = System.currentTimeMillis() + i;

                    mNotificationManager.notify((int) notifyID, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Only the server message is kept in the exception; the error code is not.
            throw new CodedException("getDataFromServer error：" + response.getErrorMsg());
        }

        return response;
    }

    /**
     * Returns the food order detail for a user. A successful response's data must be a JSON
     * object, from which the ShopOrder is built.
     */
    public ShopOrder fetchOrder(String userID, String orderID) throws CodedException {
        ApiResponse response = this.apiClient.getFoodOrderDetail(userID, orderID);
        if (response.isSuccess()) {
            return new ShopOrder((JSONObject) response.getData());
        } else
            throw new CodedException(response.getErrorCode(), response.getErrorMsg());
    }

    /**
     * Submits an order with the buyer's contact fields and returns whatever string the server puts
     * in the response data.
     */
    public String submitOrder(String type,
                              String shopId,
                              String name,
                              String phone,
                              String address,
                              String note) throws CodedException {
        ApiResponse response = this.apiClient.postOrderStatus(type, shopId, name, phone, address, note);
        if (response.isSuccess()) {
            return (String) response.getData();
        } else
            throw new CodedException(response.getErrorCode(), response.getErrorMsg());
    }

    /**
     * count needs one slot and receives the server's total only on success. As with the catch
     * below, every failure is rethrown as a message-only CodedException, so the server error code
     * does not reach the caller.
     */
    public List<OrderItem> fetchOrderList(String type,
                                          int number,
                                          String userId,
                                          String orderStatus,
                                          int[] count) throws CodedException {
        List<OrderItem> list = new ArrayList<OrderItem>();

        try {
            ApiResponse response = this.apiClient.getOrderList(type, String.valueOf(number), userId, orderStatus);
            if (response.isSuccess()) {
                list = OrderItem.listFromJsonArray((JSONArray) response.getData());
                count[0] = response.getTotal();
            } else
                throw new CodedException(response.getErrorCode(), response.getErrorMsg());
        } catch (Exception e) {
            throw new CodedException(e.getMessage());
        }

        return list;
    }

    /**
     * Same pattern as fetchOrder but for movie orders, building a MovieOrder from the response
     * object.
     */
    public MovieOrder fetchOrderSummary(String userId, String orderId) throws CodedException {
        ApiResponse response = this.apiClient.getMovieOrderDetail(userId, orderId);
        if (response.isSuccess()) {
            return new MovieOrder((JSONObject) response.getData());
        } else
            throw new CodedException(response.getErrorCode(), response.getErrorMsg());
    }
}
