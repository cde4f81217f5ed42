/*
 * Feeds a six-week grid of dates to an adapter view, one Date per cell. To build the list, the
 * shared calendar field is first rewound to the Sunday before the month's first Monday-aligned
 * week, and currentMonth records that month. The calendar is then stepped forward one day per
 * cell. getView reads the stored dates and styles each cell against currentMonth and today. The
 * calendar field is advanced in place, so it ends one day past the last cell, and a Calendar
 * passed to the constructor is that same object.
 */
package com.dorsabex.ticket.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {

    private Calendar calendar = Calendar.getInstance();
    private Calendar selectedDate = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();
    private int currentMonth = 0;
    private Activity activity;
    Resources resources;
    ArrayList dates;
    
    /**
     * 构造函数
     *
     * @param act
     */
    public CalendarAdapter(Activity act) {
        activity = act;
        resources = activity.getResources();
        dates = buildDays();
    }

    /**
     * The given Calendar picks the month to show and is itself stepped forward by buildDays, so
     * the caller's object no longer holds its original date afterwards.
     */
    public CalendarAdapter(Activity act, Calendar c) {
        calendar = c;
        activity = act;
        resources = activity.getResources();
        dates = buildDays();
    }

    /**
     * Compares local-time year, month and day of month only, so two instants on the same calendar
     * day match whatever their times.
     */
    private Boolean isSameDay(Date date1, Date date2) {
        if (date1.getYear() != date2.getYear()) {
            return false;
        }
        if (date1.getMonth() != date2.getMonth()) {
            return false;
        }
        if (date1.getDate() != date2.getDate()) {
            return false;
        }
        return true;
    }

    private void moveToGridStart() {

        //获得当前月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth = calendar.get(Calendar.MONTH);
        //将日历移回到日历开始显示的日期
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (weekday < 0) {
            weekday = 6;
        }
        calendar.add(Calendar.DAY_OF_WEEK, -weekday);
        //再后退一天
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    
    
    private ArrayList buildDays() {
        moveToGridStart();

        ArrayList d = new ArrayList();
        // Forty-two cells, six rows of seven, always cover the month, because the grid starts at
        // most seven days before it and a month has at most 31 days.
        for (int i = 1; i <= 6 * 7; i++) {
        	d.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);//前移一格
        }
        return d;
    }

    public void setSelectedDate(Calendar c) {
        selectedDate = c;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int i) {
        return dates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

    	// A fresh cell is built on every call and the recycled view is ignored; the ids i + 5000
    	// and i + 500 tie each cell and its day label to its position.
    	View result = null;
        LinearLayout dayView = new LinearLayout(activity);
        dayView.setId(i + 5000);
        dayView.setGravity(Gravity.CENTER);
        dayView.setOrientation(LinearLayout.VERTICAL);
        TextView textViewDay,textViewToday;
        Date d = (Date) getItem(i);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int month = c.get(Calendar.MONTH);

        //加载默认背景
        textViewDay = new TextView(activity);
        textViewDay.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewDay.setTextSize(16);
        textViewDay.getPaint().setFakeBoldText(true);
        
        textViewToday = new TextView(activity);
        
        if (month == currentMonth) {//本月日期
            textViewDay.setTextColor(Color.BLACK);
            dayView.setBackgroundResource(R.drawable.ticket_select_date_current_month_bg);
        } else {//其它月份日期
        	textViewDay.setTextColor(resources.getColor(R.color.ticket_calendar_other_month_front_color));
        	dayView.setBackgroundResource(R.drawable.ticket_select_date_other_month_bg);
        }
        
        
        // Checked after the month styling so today's white text and background override it; the
        // small label is added to the cell only for today.
        if (isSameDay(today.getTime(), d)) {//为今天
        	textViewDay.setTextColor(Color.WHITE);
        	dayView.setBackgroundResource(R.drawable.ticket_select_date_today_bg);
        	textViewToday.setGravity(Gravity.CENTER_HORIZONTAL);
        	textViewToday.setTextSize(12);
        	textViewToday.getPaint().setFakeBoldText(true);
        	textViewToday.setText("今天");
        	textViewToday.setTextColor(Color.parseColor("#004986"));
        }

        int day = d.getDate();
        textViewDay.setText(String.valueOf(day));
        textViewDay.setText(String.valueOf(day));
        textViewDay.setId(i + 500);
        dayView.setTag(d);
        result = dayView;
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dayView.addView(textViewDay, params);
        if(isSameDay(today.getTime(), d))
        {
        	dayView.addView(textViewToday, params);
        }
        return result;
    }
    
    /**
     * Only forwards to the base class; dates is not rebuilt, so the grid keeps the month it was
     * built for.
     */
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }
}
