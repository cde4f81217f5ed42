/*
 * Lets a user fill in a hotel room order: hotel and room names, check-in and check-out dates taken
 * from dateList, a room count and a total price that is recomputed whenever the dates or count
 * change. The hotel fields come from intent extras in onCreate. initData and onResume each start a
 * ProgressController task with a callback, and refreshOrder redraws the order from dateList. Dates
 * come back from SelectHotelDateActivity and a phone number from the contacts picker, both through
 * onActivityResult. Submitting checks the contact name and phone, then starts SubmitOrderCallback
 * on another progress task.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.model.RoomDayPrice;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetHotelOrderActivity extends Activity implements View.OnClickListener
{

    private Button         backButton, cmdButton, submitButton, contractButton, roomNumRightButton, roomNumLeftButton;
    private TextView       titleView, hotelNameView, roomNameView, inMonthView, outMonthView, inDayView, outDayView, inWeekView, outWeekView, roomNumView;
    TextView               telNumView;
    private TextView       totalMoneyView;
    private RelativeLayout dateLayout;
    private final Handler  handler;

    /**
     * Seven labels indexed by Calendar.DAY_OF_WEEK - 1, so Calendar.SUNDAY (1) maps to the first
     * entry.
     */
    private final String[] weekNames;
    int    infoId;
    int    roomId;
    String hotelName;
    private String         roomTypeName;
    String hotelAddress;
    double                 longitude;
    double                 latitude;

    int                    roomCount;
    private double         totalPrice;
    Context                dialogContext;
    Context                context;
    TextView               userNameView;
    TextView               userNumView;
    String                 contactName;
    String                 contactPhone;
    /**
     * Positions in dateList; the order covers the inclusive range between them, set by
     * refreshOrder or by the date picker result.
     */
    int                    checkInIndex;
    int                    checkOutIndex;
    /**
     * Raw list whose items are cast to RoomDayPrice wherever they are read; every date display and
     * price sum indexes into it.
     */
    List   dateList;
    int          reservedCount;
    UserProfile            userProfile = null;
    /**
     * onActivityResult matches the literal values 1 and 2, so changing either code here also needs
     * the switch changed.
     */
    private final int      dateRequestCode;
    private final int      contactRequestCode;

    public SetHotelOrderActivity()
    {
        handler = new Handler();
        weekNames = (new String[]
        { "\u5468\u65E5", "\u5468\u4E00", "\u5468\u4E8C", "\u5468\u4E09",
                "\u5468\u56DB", "\u5468\u4E94", "\u5468\u516D"
        });
        dateRequestCode = 1;
        contactRequestCode = 2;
    }

    private void initViews()
    {
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        cmdButton = (Button) findViewById(R.id.btn_cmd);
        cmdButton.setVisibility(View.GONE);
        submitButton = (Button) findViewById(R.id.set_hotel_order_btn_submit);
        submitButton.setOnClickListener(this);
        dateLayout = (RelativeLayout) findViewById(R.id.set_hotel_order_hotel_date_rl);
        dateLayout.setOnClickListener(this);
        contractButton = (Button) findViewById(R.id.set_hotel_order_btn_contract);
        contractButton.setOnClickListener(this);
        roomNumRightButton = (Button) findViewById(R.id.set_hotel_order_room_num_btn_right);
        roomNumRightButton.setOnClickListener(this);
        roomNumLeftButton = (Button) findViewById(R.id.set_hotel_order_room_num_btn_left);
        roomNumLeftButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("填写订单");
        hotelNameView = (TextView) findViewById(R.id.set_hotel_order_tv_hotel_name);
        roomNameView = (TextView) findViewById(R.id.set_hotel_order_tv_room_name);
        inMonthView = (TextView) findViewById(R.id.set_hotel_order_tv_in_date_month);
        outMonthView = (TextView) findViewById(R.id.set_hotel_order_tv_out_date_month);
        inDayView = (TextView) findViewById(R.id.set_hotel_order_tv_in_date_day);
        outDayView = (TextView) findViewById(R.id.set_hotel_order_tv_out_date_day);
        inWeekView = (TextView) findViewById(R.id.set_hotel_order_tv_in_date_week);
        outWeekView = (TextView) findViewById(R.id.set_hotel_order_tv_out_date_week);
        roomNumView = (TextView) findViewById(R.id.set_hotel_order_tv_room_num);
        telNumView = (TextView) findViewById(R.id.set_hotel_order_tv_order_tel_num);
        totalMoneyView = (TextView) findViewById(R.id.set_hotel_order_tv_total_money);
        userNameView = (TextView) findViewById(R.id.set_hotel_order_tv_user_name);
        userNumView = (TextView) findViewById(R.id.set_hotel_order_tv_user_num);
    }

    private void initData()
    {
        // Resets the order to one room and index 0, then starts the load on a progress task
        // running InitDataCallback.
        roomCount = 1;
        totalPrice = 0.0D;
        checkInIndex = 0;
        checkOutIndex = 0;
        (new ProgressController(context, "初始化数据", "正在初始化数据...", "", true,
                new InitDataCallback(this))).start();
    }

    final void refreshOrder()
    {
        // Places both check-in and check-out on the index DateIndexFinder picks from dateList, so
        // the stay starts as a single priced day. It needs dateList to be set, because the index
        // lookup, the size checks and the price loop all read it.
        showRoomCount();
        hotelNameView.setText(hotelName);
        roomNameView.setText(roomTypeName);
        telNumView.setText("");
        checkInIndex = DateIndexFinder.getInstance(context).findIndex(dateList);
        checkOutIndex = checkInIndex;
        showCheckInDate();
        showCheckOutDate();
        calcTotalPrice();
    }

    private void showCheckInDate()
    {
        // Out-of-range indices, including negatives or an empty list, skip the update and leave
        // the previous date on screen.
        if (checkInIndex >= 0 && checkInIndex < dateList.size())
            try
            {
                Calendar calendar = Calendar.getInstance();
                // getRoomDate is multiplied by 1000, so it is read as seconds since the epoch;
                // Date takes milliseconds.
                java.util.Date date = new Date(
                        ((RoomDayPrice) dateList.get(checkInIndex))
                                .getRoomDate() * 1000L);
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                // Zero-pads to two digits by keeping the last two characters of "0" + month: 3
                // gives "03", and 12 gives "012" and then "12".
                inMonthView.setText((new StringBuilder(String.valueOf(("0" + month)
                        .substring(("0" + month).length() - 2)))).append("月")
                        .toString());
                inDayView.setText(("0" + day).substring(("0" + day).length() - 2));
                inWeekView.setText(weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                Toast.makeText(context,
                        (new StringBuilder("发生错误：")).append(exception.getMessage())
                                .toString(), 0).show();
            }
    }

    private void showCheckOutDate()
    {
        // Mirrors showCheckInDate for the check-out index; only the toast length differs, long
        // here and short there.
        if (checkOutIndex >= 0 && checkOutIndex < dateList.size())
            try
            {
                Calendar calendar = Calendar.getInstance();
                java.util.Date date = new Date(
                        ((RoomDayPrice) dateList.get(checkOutIndex)).getRoomDate() * 1000L);
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                outMonthView.setText((new StringBuilder(String.valueOf(("0" + month)
                        .substring(("0" + month).length() - 2)))).append("月")
                        .toString());
                outDayView.setText(("0" + day).substring(("0" + day).length() - 2));
                outWeekView.setText(weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                Toast.makeText(context,
                        (new StringBuilder("发生错误：")).append(exception.getMessage())
                                .toString(), 1).show();
            }
    }

    private void showRoomCount()
    {
        roomNumView.setText((new StringBuilder(String.valueOf(roomCount))).append("间")
                .toString());
    }

    private void calcTotalPrice()
    {
        // Sums price × roomCount for every day from checkInIndex to checkOutIndex inclusive. With
        // prices 200 and 220 on indices 2 and 3 and two rooms, the total is (200 + 220) × 2 = 840,
        // shown as "840.0元". Equal indices price one day. If checkOutIndex is below checkInIndex
        // the loop does not run and the total is 0.
        totalPrice = 0.0D;
        int i;
        for (i = checkInIndex; i <= checkOutIndex; i++)
			try
			{
				totalPrice += ((RoomDayPrice) dateList.get(i)).getPrice()
						* (double) roomCount;
			}
			catch (Exception exception)
            {
                // A failed lookup only skips that day and shows a toast, so the total shown can
                // leave days out.
                Toast.makeText(context, "计算价格时发生错误", 1).show();
            }
        totalMoneyView.setText(new StringBuilder(String.valueOf(totalPrice)).append("元")
                .toString());
    }

    private void submitOrder()
    {
        contactPhone = userNumView.getText().toString();
        contactName = userNameView.getText().toString();
        // The name is checked before the phone, so only the first empty field gets a dialog; the
        // order goes out only when both are non-empty.
        if (contactName.length() == 0)
        {
            (new android.app.AlertDialog.Builder(dialogContext))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("错误")
                    .setMessage("请填写联系人姓名")
                    .setPositiveButton("确定",
                            new NameEmptyListener(this)).show();
        }
        else if (contactPhone.length() == 0)
        {
            (new android.app.AlertDialog.Builder(dialogContext))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("错误")
                    .setMessage("请填写客户联系电话")
                    .setPositiveButton("确定",
                            new PhoneEmptyListener(this)).show();
        }
        else
        {
            (new ProgressController(dialogContext, "提交订单", "正在提交订单", "", true,
                    new SubmitOrderCallback(this))).start();
        }
    }

    @Override
    public void finish()
    {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // -1 is Activity.RESULT_OK; a cancelled picker leaves the order unchanged.
        if (resultCode == -1)
        {
            switch (requestCode)
            {
            case 1:
                // The date screen returns both indices under the same keys onClick sent, and the
                // price is recomputed from them.
                checkInIndex = intent.getExtras().getInt("date_index_in");
                checkOutIndex = intent.getExtras().getInt("date_index_out");
                showCheckInDate();
                showCheckOutDate();
                calcTotalPrice();
                break;
            case 2:
            	Uri contactData = intent.getData();
                // The last segment of the picked contact URI goes to BitmapUtils.getContactPhone,
                // and the result fills only the phone field; the name field is not touched.
                String number = contactData.getLastPathSegment();
                String contactNumber = BitmapUtils.getContactPhone(context, number);
                userNumView.setText(contactNumber);
                break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_back:
            finish();
            break;
        case R.id.set_hotel_order_hotel_date_rl:
            // Sends the room id and the current indices along with the request.
            Intent intent = new Intent(context, SelectHotelDateActivity.class);
            intent.putExtra("roomID", roomId);
            intent.putExtra("date_index_in", checkInIndex);
            intent.putExtra("date_index_out", checkOutIndex);
            startActivityForResult(intent, dateRequestCode);
            break;
        case R.id.set_hotel_order_room_num_btn_left:
            // The room count is held between 1 and 3; presses beyond either end do nothing.
            if (roomCount > 1)
            {
                roomCount--;
                showRoomCount();
                calcTotalPrice();
            }
            break;
        case R.id.set_hotel_order_room_num_btn_right:
            if (roomCount < 3)
            {
                roomCount++;
                showRoomCount();
                calcTotalPrice();
            }
            break;
        case R.id.set_hotel_order_btn_contract:
            startActivityForResult(
                    new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI),
                    contactRequestCode);
            break;
        case R.id.set_hotel_order_btn_submit:
            submitOrder();
            break;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        context = this;
        // A child activity hosted in a parent inflates its layout through the parent and builds
        // its dialogs on it; otherwise the activity itself fills both roles.
        if (getParent() != null)
        {
            dialogContext = getParent();
            setContentView(LayoutInflater
                    .from(getParent())
                    .inflate(
                            R.layout.set_hotel_order_activity,
                            null));
        }
        else
        {
            dialogContext = this;
            setContentView(R.layout.set_hotel_order_activity);
        }
        super.onCreate(bundle);
        MobclickAgent.onError(context);
        Bundle extras = getIntent().getExtras();
        // Without extras the hotel fields keep their defaults of 0 or null.
        if (extras != null)
        {
            infoId = extras.getInt("info_id");
            hotelName = extras.getString("info_title");
            roomId = extras.getInt("roomID");
            roomTypeName = extras.getString("room_type_name");
            longitude = extras.getDouble("gps_jd");
            latitude = extras.getDouble("gps_wd");
            hotelAddress = extras.getString("info_address");
        }
        // Views are bound before initData starts its load.
        initViews();
        initData();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume()
    {
        (new ProgressController(context, "初始化数据", "正在初始化数据...", "", true,
                new ResumeInitCallback(this))).start();
        // A fresh load runs on every resume; on first launch it follows the one initData started,
        // because onResume comes after onCreate.
        super.onResume();
        MobclickAgent.onResume(context);
    }
}
