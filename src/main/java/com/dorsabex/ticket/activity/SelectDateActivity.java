/*
 * Lets the user pick a departure date from a month calendar. onCreate binds the title bar and
 * arrow buttons and moves selectedDate to the first of its month. setupFlipper then builds a
 * ViewFlipper holding three WeekGridView grids, each with a CalendarAdapter for the previous,
 * current and next month around selectedDate. Arrow clicks, fling gestures and slide animations
 * are handled by helper listeners that receive this activity. They share selectedDate,
 * displayMonth and displayYear: previousMonth and nextMonth only move these fields, and
 * refreshGrids rebuilds the grids from selectedDate.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorsabex.ticket.adapter.CalendarAdapter;
import com.dorsabex.ticket.widget.WeekGridView;
import com.talrevio.nanning.R;

import java.text.DecimalFormat;
import java.util.Calendar;

public class SelectDateActivity extends Activity implements View.OnTouchListener
{
	Context context = this;
	/**
	 * The month shown in the centre grid; refreshGrids derives all three grids and the header text
	 * from it.
	 */
	private Calendar selectedDate = Calendar.getInstance();	// selected date
	/**
	 * It starts at the current time; initCalendar treats a time of 0 ms as no preset date and
	 * falls back to now.
	 */
	Calendar initialDate = Calendar.getInstance();
	private Calendar today = Calendar.getInstance();	// today

	/**
	 * Zero-based month (0 to 11) and year, kept apart from selectedDate; previousMonth and
	 * nextMonth wrap them and write them back into selectedDate.
	 */
	private int displayMonth = 0, displayYear = 0;
	/**
	 * The flipper carries this id so the divider can be placed under it with RelativeLayout.BELOW.
	 */
	private static final int FLIPPER_ID = 55;
	ViewFlipper flipper;
	GridView currentGrid;
	private GridView nextGrid, previousGrid;
	private Button backButton, cmdButton;
	private TextView titleView;
	private ImageView leftArrow, rightArrow;
	private TextView dayMessage;
	private RelativeLayout mainLayout;
	private int firstDayOfWeek = Calendar.MONDAY;

	CalendarAdapter currentAdapter, previousAdapter, nextAdapter;

	// Fling context
	GestureDetector gestureDetector = null;
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	Animation slideLeftInAnim;
	Animation slideLeftOutAnim;
	Animation slideRightInAnim;
	Animation slideRightOutAnim;

	private View.OnClickListener prevClickListener = new SelectDatePreviousListener(
			this);

	private View.OnClickListener nextClickListener = new SelectDateNextListener(
			this);

	Animation.AnimationListener animationListener = new SelectDateAnimationListener(
			this);

	/**
	 * Pads to at least two digits: 3 gives "03", 12 stays "12" and 123 stays "123".
	 */
	public static String formatTwoDigits(int digits)
	{
		DecimalFormat df = new DecimalFormat("00");
		return df.format(digits);
	}

	private void bindViews()
	{
		backButton = (Button) findViewById(R.id.btn_back);
		cmdButton = (Button) findViewById(R.id.btn_cmd);
		cmdButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("出发时间");
		dayMessage = (TextView) findViewById(R.id.day_message);
		mainLayout = (RelativeLayout) findViewById(R.id.ticket_select_date_rl_main);
		leftArrow = (ImageView) findViewById(R.id.left_img);
		rightArrow = (ImageView) findViewById(R.id.right_img);

		/* 添加事件 */
		leftArrow.setOnClickListener(prevClickListener);
		rightArrow.setOnClickListener(nextClickListener);
		backButton.setOnClickListener(new SelectDateCloseListener(this));

	}

	/**
	 * initCalendar replaces selectedDate's time before the grids are built, while displayMonth and
	 * displayYear keep the values set by moveToWeekStart; a zero-height divider is then placed
	 * below the flipper.
	 */
	private void setupFlipper(RelativeLayout vg)
	{
		flipper = new ViewFlipper(this);
		flipper.setId(FLIPPER_ID);
		selectedDate = initCalendar(); 
		refreshGrids();
		RelativeLayout.LayoutParams flipperParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		vg.addView(flipper, flipperParams);
		// add line below the flipper
		LinearLayout line = new LinearLayout(this);
		RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 0);
		plp.addRule(RelativeLayout.BELOW, FLIPPER_ID);
		line.setBackgroundColor(getResources().getColor(R.color.ticket_lightgray_bg_color));
		vg.addView(line, plp);
	}

	final void refreshGrids()
	{
		// Each grid gets its own copy of selectedDate, so shifting one copy by a month leaves
		// selectedDate and the other copies untouched.
		Calendar previousDate = Calendar.getInstance();
		Calendar currentDate = Calendar.getInstance();
		Calendar nextDate = Calendar.getInstance();
		previousDate.setTime(selectedDate.getTime());
		currentDate.setTime(selectedDate.getTime());
		nextDate.setTime(selectedDate.getTime());
		// shift current month back by one month for the
		// instantiation of previousGrid
		previousGrid = new WeekGridView(context);
		previousDate.add(Calendar.MONTH, -1);
		previousAdapter = new CalendarAdapter(this, previousDate);
		previousGrid.setAdapter(previousAdapter);
		previousGrid.setId(FLIPPER_ID);

		currentGrid = new WeekGridView(context);
		currentAdapter = new CalendarAdapter(this, currentDate);
		currentGrid.setAdapter(currentAdapter);
		currentGrid.setId(FLIPPER_ID);

		// shift current month forward
		nextGrid = new WeekGridView(context);
		nextDate.add(Calendar.MONTH, 1);
		nextAdapter = new CalendarAdapter(this, nextDate);
		nextGrid.setAdapter(nextAdapter);
		nextGrid.setId(FLIPPER_ID);
		currentGrid.setOnTouchListener(this);
		previousGrid.setOnTouchListener(this);
		nextGrid.setOnTouchListener(this);

		// The old grids are removed before the three new ones are added, so repeated calls do not
		// pile up children.
		if (flipper.getChildCount() != 0)
		{
			flipper.removeAllViews();
		}
		// Children go in the order current, next, previous: the flipper starts on the first child,
		// showNext reaches the next month, and showPrevious wraps around to the last child, the
		// previous month.
		flipper.addView(currentGrid);
		flipper.addView(nextGrid);
		flipper.addView(previousGrid);
		// The header shows the year, two-digit month and two-digit day, followed by 年, 月 and 日.
		final String text = selectedDate.get(Calendar.YEAR) + "年"
				+ formatTwoDigits(selectedDate.get(Calendar.MONTH) + 1) + "月"
				+ formatTwoDigits(selectedDate.get(Calendar.DAY_OF_MONTH))
				+ "日";
		dayMessage.setText(text);
	}

	/**
	 * Moves displayMonth back one, wrapping month 0 to month 11 of the year before, and writes it
	 * into selectedDate; the grids are not rebuilt here.
	 */
	final void previousMonth()
	{
		// decrement month
		displayMonth--;
		if (displayMonth == -1)
		{
			displayMonth = 11;
			displayYear--;
		}
		// The day is set to 1 before the month, so a day such as 31 cannot roll over into the
		// following month when the target month is shorter.
		selectedDate.set(Calendar.DAY_OF_MONTH, 1);
		selectedDate.set(Calendar.MONTH, displayMonth);
		selectedDate.set(Calendar.YEAR, displayYear);
	}

	/**
	 * Mirror of previousMonth: month 11 wraps to month 0 of the next year.
	 */
	final void nextMonth()
	{
		// increment month
		displayMonth++;
		if (displayMonth == 12)
		{
			displayMonth = 0;
			displayYear++;
		}
		selectedDate.set(Calendar.DAY_OF_MONTH, 1);
		selectedDate.set(Calendar.MONTH, displayMonth);
		selectedDate.set(Calendar.YEAR, displayYear);
	}

	/**
	 * Sets selectedDate to the 1st, records its month and year, shows them as year-month, then
	 * steps back to the Monday on or before the 1st.
	 */
	private void moveToWeekStart()
	{
		// set date to first day of the month
		selectedDate.set(Calendar.DAY_OF_MONTH, 1);
		displayMonth = selectedDate.get(Calendar.MONTH);
		displayYear = selectedDate.get(Calendar.YEAR);
		final String text = selectedDate.get(Calendar.YEAR) + "-"
				+ formatTwoDigits(selectedDate.get(Calendar.MONTH) + 1);
		dayMessage.setText(text);
		// determine the cell for current month's beginning
		int weekday = selectedDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (weekday < 0)
		{
			weekday = 6;
		}
		selectedDate.add(Calendar.DAY_OF_WEEK, -(weekday));
	}

	/**
	 * Resets today to now and returns selectedDate itself, not a copy, set to initialDate or to
	 * now, with Monday as the first day of the week.
	 */
	private Calendar initCalendar()
	{
		today.setTimeInMillis(System.currentTimeMillis());
		today.setFirstDayOfWeek(firstDayOfWeek);

		if (initialDate.getTimeInMillis() == 0)
		{
			selectedDate.setTimeInMillis(System.currentTimeMillis());
			selectedDate.setFirstDayOfWeek(firstDayOfWeek);
		}
		else
		{
			selectedDate.setTimeInMillis(initialDate.getTimeInMillis());
			selectedDate.setFirstDayOfWeek(firstDayOfWeek);
		}
		return selectedDate;

	}

	/**
	 * bindViews must run before moveToWeekStart, which writes dayMessage, and before setupFlipper,
	 * which needs mainLayout; refreshGrids then overwrites the year-month header text with the
	 * full date.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_select_date_activity);
		// 设置布局主要将titlebar隐藏与对应的事件绑定
		bindViews();
		// set date to first day of the month
		moveToWeekStart();
		setupFlipper(mainLayout);
		slideLeftInAnim = AnimationUtils.loadAnimation(this,
				R.anim.ticket_calendar_slide_left_in);
		slideLeftOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.ticket_calendar_slide_left_out);
		slideRightInAnim = AnimationUtils.loadAnimation(this,
				R.anim.ticket_calendar_slide_right_in);
		slideRightOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.ticket_calendar_slide_right_out);

		// All four animations share one listener, which receives this activity.
		slideLeftInAnim.setAnimationListener(animationListener);
		slideLeftOutAnim.setAnimationListener(animationListener);
		slideRightInAnim.setAnimationListener(animationListener);
		slideRightOutAnim.setAnimationListener(animationListener);
		// Gesture detection
		gestureDetector = new GestureDetector(this, new SelectDateGestureListener(this));

	}

	/**
	 * 手势监听事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Every grid sends its touches here; the detector's return value decides whether the event
		// is consumed.
		return gestureDetector.onTouchEvent(event);
	}
}
