/*
 * Shows the order form for one chosen train ticket and turns the passenger rows the user fills in
 * into a TicketOrder. onCreate reads the ticket from the intent, binds views and starts
 * OrderLoadListener, whose success callback draws the header and adds the first row. Each row is
 * an inflated layout in passengerContainer; its click listeners call back into the picker methods
 * here, which take their options from ticketConfig and the saved passengers. Submitting reads
 * every row, validates it, writes orderForm and starts the confirm task. finish always returns the
 * shared orderSuccess flag to the caller.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsabex.ticket.adapter.OrderTopGridAdapter;
import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.model.PassengerForm;
import com.dorsabex.ticket.model.SeatAvailability;
import com.dorsabex.ticket.model.Ticket;
import com.dorsabex.ticket.model.TicketOrder;
import com.dorsabex.ticket.store.UserInfoService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SubmitOrderActivity extends Activity implements View.OnClickListener{
    public static final String TAG = "SubmitOrderActivity";
    
    /**
     * Set to this activity in onCreate before any view lookup or async task, since initViews and
     * every dialog use it.
     */
    Context context;
    
    private Button backButton;
    private Button cmdButton;
    private TextView titleView;
    
    // top view
    private TextView dateView;
    private TextView trainNoView;
    private TextView fromStationView;
    private TextView toStationView;
    private TextView startTimeView;
    private TextView arriveTimeView;
    private GridView ticketInfoGrid;
    
    // middle view  
    private int passengerCount = 0;
    
    // bottom view
    ImageView checkCodeImage;
    Bitmap checkCodeBitmap;
    private EditText passCodeInput;
    private Button submitButton;
    private Button addPassengerButton;
    LinearLayout passengerContainer;
    /**
     * Static, so one value is shared by every instance of this activity; finish sends it back to
     * the caller as the order result.
     */
    public static boolean orderSuccess = false;

    
    private LinearLayout rootLayout;
    
    /**
     * Replaced by the intent extra when one is present; otherwise this empty Ticket stays, and
     * OrderLoadListener reads its order from it.
     */
    Ticket leftTicket = new Ticket();
    /**
     * Filled by OrderLoadListener. Its discount, price and passenger-type lists supply the three
     * pickers and each new row's defaults, and its ticket types decide whether the header grid is
     * shown.
     */
    SeatAvailability ticketConfig = new SeatAvailability();
    /**
     * Replaced by the ticket's own order during loading, then completed by collectOrderForm just
     * before the confirm task starts.
     */
    TicketOrder orderForm = new TicketOrder();
    /**
     * Saved passengers as PassengerForm objects; getDate is the value the pickers and lookups
     * treat as a passenger's display name.
     */
    List passengers = new ArrayList();
    HashMap cacheMap = new HashMap();
    /**
     * submitOrder reads its countT entry into the progress text.
     */
    HashMap submitParams = new HashMap();
    HashMap leftTicketMap = new HashMap();
    
    /**
     * Finds the first saved passenger whose trimmed display name equals the trimmed argument and
     * returns its id number, or an empty string when none matches; a null name throws on trim.
     */
    String getPhoneByName(String name) {
        for(int i = 0; i < passengers.size(); i++)
            if(((PassengerForm) passengers.get(i)).getDate().trim().equals(name.trim()))
                return ((PassengerForm) passengers.get(i)).getIdNumber();
        return "";
    }
    
    /**
     * Uses the same trimmed-name match as getPhoneByName but returns the bed-type value; an empty
     * string means no passenger matched.
     */
    String getCardNoByName(String name) {
        for(int i = 0; i < passengers.size(); i++)
            if(((PassengerForm) passengers.get(i)).getDate().trim().equals(name.trim()))
                return ((PassengerForm) passengers.get(i)).getBedType();
        return "";
    }
    
    /**
     * Must run after setContentView, since every lookup targets that layout; the command button is
     * hidden on this screen.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        cmdButton = (Button) findViewById(R.id.btn_cmd);     
        cmdButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(this.context.getResources().getString(R.string.ticket_order_top_title));

        checkCodeImage = (ImageView) findViewById(R.id.ticket_order_bottom_view_iv_check_code);
        passCodeInput = (EditText) findViewById(R.id.ticket_order_bottom_view_et_pass_code);
        submitButton = (Button) findViewById(R.id.ticket_order_bottom_view_btn_submit);
        addPassengerButton = (Button) findViewById(R.id.ticket_order_bottom_view_btn_add_passenger);
        
        rootLayout = (LinearLayout) findViewById(R.id.ticket_order_ll_root);
        
        dateView = (TextView) findViewById(R.id.ticket_order_top_view_tv_date);
        trainNoView = (TextView) findViewById(R.id.ticket_order_top_view_tv_train_no);
        fromStationView = (TextView) findViewById(R.id.ticket_order_top_view_tv_from_station);
        toStationView = (TextView) findViewById(R.id.ticket_order_top_view_tv_to_station);
        startTimeView = (TextView) findViewById(R.id.ticket_order_top_view_tv_start_time);
        arriveTimeView = (TextView) findViewById(R.id.ticket_order_top_view_tv_arrive_time);
        ticketInfoGrid = (GridView) findViewById(R.id.ticket_order_top_view_gv_ticket_info);
    }
    
    /**
     * Removing a row renumbers the rest from one, so removing the second of three leaves labels 1
     * and 2; passengerCount drops in step with the container.
     */
    final void removePassenger(View view) {
        passengerContainer.removeView(view);
        passengerCount--;
        
        for(int i = 0; i < passengerContainer.getChildCount(); i++) {
            TextView passengerIndex = (TextView) passengerContainer.getChildAt(i).findViewById(R.id.ticket_submit_order_passenger_index);
            passengerIndex.setText("乘客" + String.valueOf(i+1));
        }
        // Called last so the remove buttons reflect the new child count, hiding the button when
        // only one row remains.
        updateRemoveButtons();
    }
    
    /**
     * Each listener captures the row view, so a picker always edits the row it was opened from.
     * Only the name listener also gets index, which is passengerCount at the time the row was
     * added and does not shift when earlier rows are removed.
     */
    private void bindPassengerListeners(View view, int index) {
        View removeButton = view.findViewById(R.id.ticket_submit_order_btn_remove);
        removeButton.setOnClickListener(new SubmitOrderFieldClickListener(SubmitOrderActivity.this, view));
        
        View ticketTypeButton = view.findViewById(R.id.ticket_submit_order_btn_ticket_type);
        ticketTypeButton.setOnClickListener(new SubmitOrderSelectClickListener(SubmitOrderActivity.this, view));
        
        View ticketTypeText = view.findViewById(R.id.ticket_submit_order_tv_ticket_type);
        ticketTypeText.setOnClickListener(new SubmitOrderOptionClickListener(SubmitOrderActivity.this, view));
        
        View seatTypeButton = view.findViewById(R.id.ticket_submit_order_btn_seat_type);
        seatTypeButton.setOnClickListener(new SubmitOrderPassengerClickListener(SubmitOrderActivity.this, view));
        
        View seatTypeText = view.findViewById(R.id.ticket_submit_order_tv_seat_type);
        seatTypeText.setOnClickListener(new SeatTypeClickListener(SubmitOrderActivity.this, view));
        
        View cardTypeButton = view.findViewById(R.id.ticket_submit_order_btn_passenger_card_type);
        cardTypeButton.setOnClickListener(new PassengerCardTypeClickListener(SubmitOrderActivity.this, view));
        
        View cardTypeText = view.findViewById(R.id.ticket_submit_order_tv_passenger_card_type);
        cardTypeText.setOnClickListener(new PassengerCardTypeTextClickListener(SubmitOrderActivity.this, view));
        
        View passengerButton = view.findViewById(R.id.ticket_submit_order_btn_passenger_name);
        passengerButton.setOnClickListener(new PassengerNameClickListener(SubmitOrderActivity.this, view, index));
    }
    
    /**
     * Lists items with the first one preselected; CardSelectListener receives the items and the
     * three fields of the new row.
     */
    private void showPassengerChooser(final EditText passengerName, final EditText phoneNum, final EditText cardNum, final String[] items) {
        new AlertDialog.Builder(context)
        .setTitle("请选择乘客")
        .setCancelable(true).setSingleChoiceItems(items, 0, 
                new CardSelectListener(SubmitOrderActivity.this, items, passengerName, phoneNum, cardNum))
        .create()
        .show();
    }
    
    /**
     * Shared by every picker. defaultIndex marks the current value, and the title, index, target
     * view and items all go to PassengerSelectListener, which receives the choice.
     */
    private void showSingleChoice(final TextView textView, final int index, final String[] items, final int defaultIndex, final String title) {
        new AlertDialog.Builder(context)
        .setTitle(title)
        .setCancelable(true).setSingleChoiceItems(items, defaultIndex, 
                new PassengerSelectListener(SubmitOrderActivity.this, title, index, textView, items))
        .create()
        .show();
    }
        
    /**
     * Checks rows in order and stops at the first empty name or empty second-array entry, naming
     * its one-based position, or using a resource message when there is only one row. Once all
     * rows pass, it rejects duplicate names and then an empty trimmed pass code, returning true
     * only if none of those fired.
     */
    private boolean validatePassengers(String[] passengerNames, String[] phoneNumbers) {
        boolean validData = false;
        int i = 0;
        
        while(i < passengerNames.length) {
            if(TextUtils.isEmpty(passengerNames[i])) {
                String str = "第" + String.valueOf(i+1) + "名乘客的姓名还没有填写，请检查！";
                if(passengerNames.length == 1)
                    str = context.getString(R.string.ticket_order_error_passenger_name);
                TicketUtil.showAlert(context, str);
                return false;
            }
            if(TextUtils.isEmpty(phoneNumbers[i]))  {
                String str = "第" + String.valueOf(i+1) + "名乘客的身份证号还没有填写，请检查！";
                if(passengerNames.length == 1)
                    str = context.getString(R.string.ticket_order_error_passenger_cardno);
                TicketUtil.showAlert(context, str);
                return false;
            }
            i++;
        }
        
        if(hasDuplicateNames())
            TicketUtil.showAlert(context, "不能提交相同的联系人，请检查确认");
        else if(TextUtils.isEmpty(passCodeInput.getText().toString().trim()))
            TicketUtil.showAlert(context, context.getString(R.string.ticket_order_error_pass_code));
        else
            validData = true;
        return validData;
    }
    
    /**
     * Each of these views sends its click to this activity's onClick, which dispatches on the view
     * id.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        addPassengerButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        checkCodeImage.setOnClickListener(this);
    }

    /**
     * Preselects the option equal to the row's current trimmed text, else the first. For options
     * A, B, C and text " B ", the dialog opens on index 1. passengerCount, not the row position,
     * is passed as the index.
     */
    final void showTicketTypePicker(View view) {
        TextView textView = (TextView) view.findViewById(R.id.ticket_submit_order_tv_ticket_type);
        String[] ticketTypes = new String[ticketConfig.getDiscounts().size()];
        int ticketDefaultIndex = 0;
        for(int i = 0; i < ticketTypes.length; i++) {
            ticketTypes[i] = (String) ticketConfig.getDiscounts().get(i);
            if(ticketTypes[i].trim().equals(textView.getText().toString().trim()))
                ticketDefaultIndex = i;
        }
        showSingleChoice(textView, passengerCount, ticketTypes, ticketDefaultIndex, context.getString(R.string.ticket_order_tip_ticket_type));
    }

    /**
     * Builds the options from the saved passengers' display names and preselects the one matching
     * the row's name field; the row index from PassengerNameClickListener is passed through
     * unchanged.
     */
    final void showPassengerNamePicker(View view, int index) {
        EditText editText = (EditText) view.findViewById(R.id.ticket_submit_order_et_passenger_name);
        String[] passengerNames = new String[passengers.size()];
        int passengerDefaultIndex = 0;
        for(int i = 0; i < passengerNames.length; i++) {
            passengerNames[i] = ((PassengerForm) passengers.get(i)).getDate();
            if(passengerNames[i].trim().equals(editText.getText().toString().trim()))
                    passengerDefaultIndex = i;
        }
        showSingleChoice(editText, index, passengerNames, passengerDefaultIndex, context.getString(R.string.ticket_order_tip_passenger_name));
    }

    /**
     * Starts OrderLoadListener behind a loading progress bar with the default retry; onCreate
     * calls it after the views exist because the success callback draws into them.
     */
    private void loadData() {
        new AsyncProgress(context, new OrderLoadListener(SubmitOrderActivity.this))
            .setProgressBar(context.getResources().getString(R.string.ticket_loading))
            .setDefaultRetry().progress();
    }

    /**
     * Uses the same matching as showTicketTypePicker, over ticketConfig's price list and the row's
     * seat-type text.
     */
    final void showSeatTypePicker(View view) {
        TextView textView = (TextView) view.findViewById(R.id.ticket_submit_order_tv_seat_type);
        String[] seatTypes = new String[ticketConfig.getPrices().size()];
        int seatDefaultIndex = 0;
        for(int i = 0; i < seatTypes.length; i++) {
            seatTypes[i] = (String) ticketConfig.getPrices().get(i);
            if(seatTypes[i].trim().equals(textView.getText().toString().trim()))
                seatDefaultIndex = i;
        }
        showSingleChoice(textView, passengerCount, seatTypes, seatDefaultIndex, context.getString(R.string.ticket_order_tip_seat_type));
    }

    /**
     * Reloads the check code first, then fills the header text views from leftTicket and its
     * order.
     */
    final void showOrderInfo() {
        refreshCheckCode();
        
        dateView.setText(leftTicket.getTravelDate());
        trainNoView.setText(leftTicket.getOrder().getOrderNo());
        fromStationView.setText(leftTicket.getOrder().getStartTime());
        toStationView.setText(leftTicket.getOrder().getEndTime());
        startTimeView.setText(leftTicket.getOrder().getTrainDate());
        arriveTimeView.setText(leftTicket.getOrder().getFromStation());
        // The grid and root layout are made visible only when ticketConfig and its ticket types
        // are non-null; otherwise the busy dialog appears instead.
        if(ticketConfig != null && ticketConfig.getTicketTypes() != null) {
        	OrderTopGridAdapter ticketInfoAdapter = new OrderTopGridAdapter(context, ticketConfig);
            ticketInfoGrid.setAdapter(ticketInfoAdapter);

            rootLayout.setVisibility(View.VISIBLE);
        }else{
            showSystemBusyError();
        }
    }

    /**
     * Uses the same matching as showTicketTypePicker, over the passenger-type list and the row's
     * card-type text.
     */
    final void showCardTypePicker(View view) {
        TextView textView = (TextView) view.findViewById(R.id.ticket_submit_order_tv_passenger_card_type);
        String[] cardTypes = new String[ticketConfig.getPassengerTypes().size()];
        int cardDefaultIndex = 0;
        for(int i = 0; i < cardTypes.length; i++) {
            cardTypes[i] = (String) ticketConfig.getPassengerTypes().get(i);
            if(cardTypes[i].trim().equals(textView.getText().toString().trim()))
                cardDefaultIndex = i;
        }
        showSingleChoice(textView, passengerCount, cardTypes, cardDefaultIndex, context.getString(R.string.ticket_order_tip_card_type));
    }

    /**
     * With no extras, or without this key, leftTicket keeps its default empty Ticket.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.containsKey(IntentKeys.ENTITY_LEFT_TICKET)) 
            leftTicket = (Ticket) extras.getSerializable(IntentKeys.ENTITY_LEFT_TICKET);
    }

    /**
     * Clears the typed code so text entered for the previous image is not reused, then loads a new
     * one without a progress bar or retry.
     */
    final void refreshCheckCode() {
        passCodeInput.setText("");
        new AsyncProgress(context, new SubmitOrderBackgroundLoader(SubmitOrderActivity.this)).progress();
        
    }

    /**
     * Called from onClick only after collectOrderForm has filled orderForm and returned true.
     */
    private void confirmOrder() {
        new AsyncProgress(context, new SubmitOrderCheckTask(SubmitOrderActivity.this))
        .setProgressBar(context.getResources().getString(R.string.ticket_order_confirming))
        .setDefaultRetry().progress();
    }

    /**
     * Runs QueueCountCheckTask behind a checking progress bar with the default retry.
     */
    final void checkOrder() {
        new AsyncProgress(context, new QueueCountCheckTask(SubmitOrderActivity.this))
        .setProgressBar(context.getString(R.string.ticket_order_checking))
        .setDefaultRetry().progress();
    }

    /**
     * The progress text is the submitting string followed by submitParams' countT value; string
     * concatenation appends "null" when that key is absent.
     */
    final void submitOrder() {
        new AsyncProgress(context, new SubmitOrderConfirmTask(SubmitOrderActivity.this))
        .setProgressBar(context.getString(R.string.ticket_order_submitting) + submitParams.get("countT"))
        .setDefaultRetry().progress();
    }
    
    /**
     * Inflates a new row and appends it to the container. Each picker text defaults to the first
     * entry of its ticketConfig list when that list is non-empty.
     */
    final void addPassenger() {
        View middlePassengerView = LayoutInflater.from(context).inflate(R.layout.ticket_submit_order_item_middle, null, false);
        // The container is fetched here, so removePassenger and updateRemoveButtons work only
        // after at least one addPassenger call.
        passengerContainer = (LinearLayout) findViewById(R.id.ticket_order_ll_passenger_parent);
        passengerContainer.addView(middlePassengerView);
        
        TextView passengerIndex = (TextView) middlePassengerView.findViewById(R.id.ticket_submit_order_passenger_index);
        TextView ticketType = (TextView) middlePassengerView.findViewById(R.id.ticket_submit_order_tv_ticket_type);
        TextView seatType = (TextView) middlePassengerView.findViewById(R.id.ticket_submit_order_tv_seat_type);
        TextView cardType = (TextView) middlePassengerView.findViewById(R.id.ticket_submit_order_tv_passenger_card_type);
        EditText passengerName = (EditText) middlePassengerView.findViewById(R.id.ticket_submit_order_et_passenger_name);
        EditText phoneNum = (EditText) middlePassengerView.findViewById(R.id.ticket_submit_order_et_phone_num);
        EditText cardNum = (EditText) middlePassengerView.findViewById(R.id.ticket_submit_order_et_passenger_card_num);
        
        passengerIndex.setText("乘客" + String.valueOf(passengerCount + 1));
        if(ticketConfig.getDiscounts().size() > 0) ticketType.setText((CharSequence) ticketConfig.getDiscounts().get(0));
        if(ticketConfig.getPrices().size() > 0) seatType.setText((CharSequence) ticketConfig.getPrices().get(0));
        if(ticketConfig.getPassengerTypes().size() > 0) cardType.setText((CharSequence) ticketConfig.getPassengerTypes().get(0));
        
        // The first row is filled straight from the first saved passenger, if there is one. Each
        // later row instead opens a chooser of passengers not yet used in any row.
        if(passengerContainer.getChildCount() == 1) {
            if(passengers.size() > 0) {
                passengerName.setText(((PassengerForm) passengers.get(0)).getDate());
                phoneNum.setText(((PassengerForm) passengers.get(0)).getIdNumber());
                cardNum.setText(((PassengerForm) passengers.get(0)).getBedType());
            }
        }else {
            showPassengerChooser(passengerName, phoneNum, cardNum, this.getUnusedPassengerNames());
        }
        
        // The listeners get the count before the increment, so the first row is bound with index
        // 0.
        updateRemoveButtons();
        bindPassengerListeners(middlePassengerView, passengerCount);
        passengerCount++;
    }
    
    /**
     * A sole row's remove button is made INVISIBLE, which keeps its layout space, so the form
     * never empties through it. With two or more rows every remove button is shown.
     */
    private void updateRemoveButtons() {
        if(passengerContainer.getChildCount() == 1)
            passengerContainer.getChildAt(0).findViewById(R.id.ticket_submit_order_btn_remove).setVisibility(View.INVISIBLE);
        else {
            for(int i = 0; i < passengerContainer.getChildCount(); i++)
                passengerContainer.getChildAt(i).findViewById(R.id.ticket_submit_order_btn_remove).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads every row into parallel arrays by position, validates them, and only then writes to
     * orderForm. The local passengerCount comes from the container and shadows the field.
     */
    private boolean collectOrderForm() {
        
        
        int passengerCount = passengerContainer.getChildCount();
        String[] passengerTypes = new String[passengerCount]; 
        String[] ticketTypes = new String[passengerCount]; 
        String[] cardTypes = new String[passengerCount]; 
        String[] passengerNames = new String[passengerCount]; 
        String[] phoneNumbers = new String[passengerCount]; 
        String[] cardNumbers = new String[passengerCount]; 
        
        for(int i = 0; i < passengerCount; i++) {
            View view = passengerContainer.getChildAt(i);
            TextView ticketType = (TextView) view.findViewById(R.id.ticket_submit_order_tv_ticket_type);
            TextView seatType = (TextView) view.findViewById(R.id.ticket_submit_order_tv_seat_type);
            TextView cardType = (TextView) view.findViewById(R.id.ticket_submit_order_tv_passenger_card_type);
            EditText passengerName = (EditText) view.findViewById(R.id.ticket_submit_order_et_passenger_name);
            EditText phoneNum = (EditText) view.findViewById(R.id.ticket_submit_order_et_phone_num);
            EditText cardNum = (EditText) view.findViewById(R.id.ticket_submit_order_et_passenger_card_num);
            
            passengerTypes[i] = ticketType.getText().toString().trim();
            ticketTypes[i] = seatType.getText().toString().trim();
            cardTypes[i] = cardType.getText().toString().trim();
            passengerNames[i] = passengerName.getText().toString().trim();
            phoneNumbers[i] = phoneNum.getText().toString().trim();
            cardNumbers[i] = cardNum.getText().toString().trim();
        }
        // The card numbers are passed as the second array, so the second empty check applies to
        // the card-number field.
        if(validatePassengers(passengerNames, cardNumbers)) {
            UserInfoService userInfoService = UserInfoService.getInstance(context);
            // Picker texts go through UserInfoService's code conversion. Typed fields are stored
            // as trimmed strings, and the pass code is stored as typed.
            orderForm.setSeatPrices(userInfoService.toPassengerTypeCodes(passengerTypes));
            orderForm.setSeatCodes(userInfoService.toSeatTypeCodes(ticketTypes));
            orderForm.setTicketTypes(passengerNames);
            orderForm.setSeatClasses(phoneNumbers);
            orderForm.setPriceLevels(cardNumbers);
            orderForm.setPassengerTypes(userInfoService.toCardTypeCodes(cardTypes));
            orderForm.setSubmitKey(passCodeInput.getText().toString());
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns the trimmed name text of each row in container order, so its length equals the
     * current child count.
     */
    private String[] getPassengerNames() {
        String[] passengerNames = new String[passengerContainer.getChildCount()];
        for(int i = 0; i < passengerNames.length; i++) {
            View view = passengerContainer.getChildAt(i);
            EditText passengerName = (EditText) view.findViewById(R.id.ticket_submit_order_et_passenger_name);
            passengerNames[i] = passengerName.getText().toString().trim();
        }
        return passengerNames;
    }
    
    /**
     * Returns saved names not already in a row, with a fixed extra entry last. The array is sized
     * passengers.size() + 1 so that entry always fits. With three saved passengers and one already
     * used, it returns two names plus the extra entry.
     */
    private String[] getUnusedPassengerNames() {
        String[] usedNames = getPassengerNames();
        String[] unusedNames = new String[passengers.size() + 1];
        int index = 0;
        for(int i = 0; i < passengers.size(); i++) {
            boolean isUsed = false;
            for(int k = 0; k < usedNames.length; k++) {
                if(((PassengerForm) passengers.get(i)).getDate().equals(usedNames[k])) {
                    isUsed = true;
                    break;
                }
            }
            if(!isUsed) {
                unusedNames[index] = ((PassengerForm) passengers.get(i)).getDate();
                index++;
            }
        }
        unusedNames[index] = "新增乘车人";
        return Arrays.copyOf(unusedNames, index + 1);
    }

    /**
     * Compares every pair of row names by exact, case-sensitive equality after trimming, and stops
     * at the first match.
     */
    private boolean hasDuplicateNames() {
        boolean duplicated = false;
        String[] passengerNames = getPassengerNames();
        for(int i = 0; i < passengerNames.length; i++)
            for(int k = i + 1; k < passengerNames.length; k++) {
                if(passengerNames[i].equals(passengerNames[k]))
                    return true;
            }
        return duplicated;
    }

    /**
     * Its OK button is wired to SubmitOrderFinishListener for this activity.
     */
    private void showSystemBusyError() {
        new AlertDialog.Builder(context)
            .setTitle(context.getResources().getString(R.string.ticket_error))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage("系统繁忙，请稍后再试")
            .setPositiveButton(context.getResources().getString(R.string.ticket_ok), new SubmitOrderFinishListener(SubmitOrderActivity.this))
            .create()
            .show();
        return ;
    }

    /**
     * Every exit, including the back button and request code 7, reports RESULT_OK with the static
     * orderSuccess flag, so the caller has to read the flag rather than the result code.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.ORDER_SUCCESS, orderSuccess);
        this.setResult(RESULT_OK, intent);
        super.finish();
        return;
    }
    
    /**
     * Only a RESULT_OK reply to request code 7 closes this screen; every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
            case 7:
                finish();
                break;
            }
        }
    }
    
    /**
     * Adding a row is refused once passengerCount exceeds 4. Submitting starts confirmation only
     * when collectOrderForm accepted the form.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ticket_order_bottom_view_btn_add_passenger:
                if(passengerCount > 4)
                    TicketUtil.showAlert(context, context.getString(R.string.ticket_order_error_add_passenger));
                else
                    addPassenger();
                break;
            case R.id.ticket_order_bottom_view_iv_check_code:
                refreshCheckCode(); 
                break;
            case R.id.ticket_order_bottom_view_btn_submit:
                if(collectOrderForm())
                    confirmOrder(); 
                break;
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard mode is set before content is attached so the keyboard stays hidden when
        // the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ticket_submit_order_activity);
        // context is set before initViews, which uses it for the title. The intent is read before
        // loadData because the load reads leftTicket.
        context = this;
        readIntentExtras();
        initViews();
        bindClickListeners();
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
