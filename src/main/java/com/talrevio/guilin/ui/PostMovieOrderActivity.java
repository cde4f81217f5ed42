/*
 * Runs a ticket-booking screen where the user picks a day, a film, a showing and up to three
 * seats, then submits them with a phone number. The choices cascade: building the day list selects
 * day 0, which rebuilds the film list and selects film 0, which rebuilds the showing list and
 * selects showing 0, which starts a seat-data load through ProgressController. The arrays days and
 * seatRows are read here but never assigned, so they must be filled before onDaysReady runs and
 * before any seat dialog is built. Seat slots live in the parallel arrays selectedRows and
 * selectedCols, which hold indexes into seatRows and into each row's SeatsColIndex, with -1
 * meaning unset.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick routes every button by view id.
 */
public class PostMovieOrderActivity extends Activity implements View.OnClickListener {

	Context context;
	/**
	 * Holds this when the activity stands alone, or the parent activity when it is embedded; every
	 * dialog and ProgressController here is built on it.
	 */
	Context dialogContext;
	Handler handler = new Handler();

	private Button backButton;
	private TextView titleView;
	private TextView discountView;
	private EditText phoneEdit;
	private Button selectDayButton;
	private Button selectMovieButton;
	private Button selectPlanButton;
	private LinearLayout seatLayout1;
	private Button seatRow1Button;
	private Button seatCol1Button;
	private Button seatAdd1Button;
	LinearLayout seatLayout2;
	private Button seatRow2Button;
	private Button seatCol2Button;
	private Button seatAdd2Button;
	LinearLayout seatLayout3;
	private Button seatRow3Button;
	private Button seatCol3Button;
	private Button selectTelButton;
	private Button showSeatsButton;
	private CheckBox autoAdjustBox;

	private Button submitButton;

	private ScrollView scrollView;

	/**
	 * Text for the discount banner; extras may replace it, and an empty value falls back in
	 * initViews to the app name plus a suffix.
	 */
	private String commonInfo = "";
	JSONArray days;
	private JSONArray movies;
	private JSONArray plans;
	int infoId;
	/**
	 * The last number taken from the text box on submit or from a picked contact; restorePhone
	 * writes a non-empty value back on each resume.
	 */
	String phone = "";
	/**
	 * One JSON object per hall row, with RowIndex and a SeatsColIndex array of seat numbers; it is
	 * never assigned in this class.
	 */
	JSONArray seatRows;
	private String seatPicUrl = "";
	/**
	 * Built by submitOrder as RowIndex|seat pairs joined by commas, for example 5|12,5|13.
	 */
	String seatsParam = "";
	String planId = "";
	String movieId = "";
	boolean autoAdjust = false;

	private String[] dayTexts;
	private String[] movieTexts;
	private String[] planTexts;
	private String[] rowTexts;
	private String[] colTexts;
	/**
	 * These map a position in the row or seat dialog back to an index into seatRows or into the
	 * row's SeatsColIndex, because rows and seats with no free place are left out of the dialog
	 * lists.
	 */
	int[] rowIndexes;
	int[] colIndexes;

	private AlertDialog dayDialog;
	private AlertDialog movieDialog;
	private AlertDialog planDialog;
	private AlertDialog rowDialog;
	private AlertDialog seatDialog;
	private final int initialIndex = 1;
	int selectedDayIndex = 0;
	private int selectedMovieIndex;
	private int selectedPlanIndex;
	/**
	 * Number of open seat slots, raised by addSeat; only the first selectedSeatCount entries of
	 * selectedRows and selectedCols count as taken.
	 */
	int selectedSeatCount = 0;
	/**
	 * -1 marks a slot with no row or seat yet; buildRowDialog and buildColumnDialog give such a
	 * slot a default.
	 */
	int[] selectedRows = new int[] { -1, -1, -1 };
	int[] selectedCols = new int[] { -1, -1, -1 };

	private JSONObject currentDay;
	private JSONObject currentMovie;
	private JSONObject currentPlan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When the activity is embedded, the layout is inflated through the parent's inflater and
		// dialogs are built on the parent as well.
		if (getParent() != null) {
			dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.post_movie_order_activity, null));
		} else {
			dialogContext = this;
			setContentView(R.layout.post_movie_order_activity);
		}

		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);

		Bundle bundle = this.getIntent().getExtras();
		// Without extras, infoId stays 0 and commonInfo stays empty, and initViews then replaces
		// the empty commonInfo.
		if (bundle != null) {
			infoId = bundle.getInt("info_id");
			commonInfo = bundle.getString("common_info");
		}

		// initViews must run first, because the load is given scrollView and the cascade later
		// writes into the choice buttons.
		initViews();
		loadInitData();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(context);

		// Order matters: refreshLoginState fills the box from the account, then restorePhone
		// overwrites it with any kept number, so a picked or submitted number survives a resume.
		refreshLoginState();
		restorePhone();

		super.onResume();
	}

	private void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setText("返回");

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("优惠预订");

		discountView = (TextView) findViewById(R.id.post_movie_order_tv_discount_info);

		if (commonInfo.length() == 0) {
			commonInfo = context.getResources()
					.getString(R.string.app_name);
			commonInfo += " 优惠预订";
		}
		discountView.setText(commonInfo);

		phoneEdit = (EditText) findViewById(R.id.post_movie_order_et_tel);

		submitButton = (Button) findViewById(R.id.post_movie_order_btn_submit);
		submitButton.setOnClickListener(this);

		selectDayButton = (Button) findViewById(R.id.post_movie_order_btn_select_day);
		selectDayButton.setOnClickListener(this);

		selectMovieButton = (Button) findViewById(R.id.post_movie_order_btn_select_movie);
		selectMovieButton.setOnClickListener(this);

		selectPlanButton = (Button) findViewById(R.id.post_movie_order_btn_select_plan);
		selectPlanButton.setOnClickListener(this);

		selectTelButton = (Button) findViewById(R.id.post_movie_order_btn_select_tel);
		selectTelButton.setOnClickListener(this);

		seatRow1Button = (Button) findViewById(R.id.post_movie_order_btn_seats_row_01);
		seatRow1Button.setOnClickListener(this);

		seatRow2Button = (Button) findViewById(R.id.post_movie_order_btn_seats_row_02);
		seatRow2Button.setOnClickListener(this);

		seatRow3Button = (Button) findViewById(R.id.post_movie_order_btn_seats_row_03);
		seatRow3Button.setOnClickListener(this);

		seatCol1Button = (Button) findViewById(R.id.post_movie_order_btn_seats_col_01);
		seatCol1Button.setOnClickListener(this);

		seatCol2Button = (Button) findViewById(R.id.post_movie_order_btn_seats_col_02);
		seatCol2Button.setOnClickListener(this);

		seatCol3Button = (Button) findViewById(R.id.post_movie_order_btn_seats_col_03);
		seatCol3Button.setOnClickListener(this);

		seatAdd1Button = (Button) findViewById(R.id.post_movie_order_btn_seats_add_01);
		seatAdd1Button.setOnClickListener(this);

		seatAdd2Button = (Button) findViewById(R.id.post_movie_order_btn_seats_add_02);
		seatAdd2Button.setOnClickListener(this);

		showSeatsButton = (Button) findViewById(R.id.post_movie_order_btn_show_seats);
		showSeatsButton.setOnClickListener(this);

		autoAdjustBox = (CheckBox) findViewById(R.id.post_movie_order_ckb_auto_adjust);

		seatLayout1 = (LinearLayout) findViewById(R.id.post_movie_order_ll_seats_01);
		seatLayout2 = (LinearLayout) findViewById(R.id.post_movie_order_ll_seats_02);
		seatLayout3 = (LinearLayout) findViewById(R.id.post_movie_order_ll_seats_03);

		scrollView = (ScrollView) findViewById(R.id.post_movie_order_sv_main);
	}

	private void loadInitData() {
		new ProgressController(dialogContext,
				"初始化数据", "正在初始化数据...", "初始化数据失败", "",
				false, true, true, scrollView,
				new MovieOrderLoadCallback(this)).start();
	}

	/**
	 * Called from selectPlan, so seat data is fetched again each time a showing is chosen,
	 * including the automatic choice of showing 0.
	 */
	private void loadSeats() {
		new ProgressController(dialogContext,
				"获取座位数据", "正在获取座位数据...", "",
				true, new MovieDataLoadCallback(this))
				.start();
	}

	/**
	 * days must already be filled; building the day list selects day 0 and runs the whole cascade
	 * down to a seat load.
	 */
	final void onDaysReady() {
		buildDayDialog();
	}

	private void buildDayDialog(){
		dayTexts = new String[days.length()];

		// A day whose entry fails to parse is printed and leaves a null label at its position,
		// while the rest of the list is still built.
		for (int i = 0; i < days.length(); i++) {
			try {

				final JSONObject day = days.getJSONObject(i);
				dayTexts[i] = day.getString("DayText");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// create dialog
		dayDialog = new AlertDialog.Builder(dialogContext)
				.setTitle("日期")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setSingleChoiceItems(dayTexts, selectedDayIndex,
						new FirstChoiceClickListener(this)).create();
		// Always selects the first day after building, whatever selectedDayIndex held.
		selectDay(0);
	}

	private void buildMovieDialog() {
		// One try wraps the whole loop, so a single bad entry stops the film dialog from being
		// built and skips selectMovie.
		try {

			movieTexts = new String[movies.length()];

			for (int i = 0; i < movies.length(); i++) {

				final JSONObject movie = movies.getJSONObject(i);
				movieTexts[i] = movie.getString("MovieName");

			}

			movieDialog = new AlertDialog.Builder(dialogContext)
					.setTitle("电影")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setSingleChoiceItems(movieTexts, selectedMovieIndex,
							new SecondChoiceClickListener(this)).create();
			// Resets to the first film of the newly chosen day, which chains into buildPlanDialog.
			selectMovie(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildPlanDialog() {
		planTexts = new String[plans.length()];

		for (int i = 0; i < plans.length(); i++) {
			try {

				final JSONObject plan = plans.getJSONObject(i);

				double price = plan.getDouble("Price");
				// The pattern 0 prints no decimals and rounds half to even, so 35.5 shows as 36
				// and 34.5 as 34; a label reads as the time, then the hall name, then the price
				// followed by 元.
				DecimalFormat df = new DecimalFormat("0");
				planTexts[i] = plans.getJSONObject(i).getString("PlanTimeStr")
						+ " " + plans.getJSONObject(i).getString("HallName")
						+ " " + df.format(price) + "元";

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		planDialog = new AlertDialog.Builder(dialogContext)
				.setTitle("场次")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setSingleChoiceItems(planTexts, selectedPlanIndex,
						new ThirdChoiceClickListener(this)).create();
		// Selecting showing 0 also sets planId and seatPicUrl and starts loadSeats.
		selectPlan(0);
	}

	/**
	 * The first pass counts rows that still have a free seat, and the second pass fills rowIndexes
	 * and rowTexts with those rows. A seat counts as taken when any of the first selectedSeatCount
	 * slots holds that row and column, including the slot being built.
	 */
	final void buildRowDialog(int seatIndex) {
		try {
			int count = seatRows.length();
			for (int i = 0; i < seatRows.length(); i++) {
				int selectedCount = 0;
				for (int j = 0; j < seatRows.getJSONObject(i)
						.getJSONArray("SeatsColIndex").length(); j++) {

					boolean avaliable = true;
					// Example: row 2 holds two seats, slot 0 is at row 2 column 0 and slot 1 is at
					// row 2 column 1, so selectedCount reaches 2 and row 2 is dropped from the
					// list.
					for (int l = 0; l < selectedSeatCount; l++) {

						if (i == selectedRows[l]) {

							if (j == selectedCols[l]) {
								avaliable = false;
								break;
							}

						}

					}

					if (!avaliable) {
						selectedCount++;
					}
				}

				if ((seatRows.getJSONObject(i).getJSONArray("SeatsColIndex")
						.length() - selectedCount) > 0) {

				} else {
					count--;
				}
			}

			// Both passes apply the same test, so index ends at exactly count.
			rowIndexes = new int[count];
			rowTexts = new String[count];
			int index = 0;
			for (int i = 0; i < seatRows.length(); i++) {
				int selectedCount = 0;
				for (int j = 0; j < seatRows.getJSONObject(i)
						.getJSONArray("SeatsColIndex").length(); j++) {

					boolean avaliable = true;
					for (int l = 0; l < selectedSeatCount; l++) {

						if (i == selectedRows[l]) {

							if (j == selectedCols[l]) {
								avaliable = false;
								break;
							}

						}

					}

					if (!avaliable) {
						selectedCount++;
					}
				}

				if ((seatRows.getJSONObject(i).getJSONArray("SeatsColIndex")
						.length() - selectedCount) > 0) {
					rowIndexes[index] = i;
					rowTexts[index] = String.valueOf(seatRows.getJSONObject(i)
							.getInt("RowIndex"))
							+ "排";

					index++;
				}
			}

			// create dialog
			rowDialog = new AlertDialog.Builder(dialogContext).setTitle("座位")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setSingleChoiceItems(rowTexts, -1, new PickerItemClickListener(this,seatIndex))
					.create();

			// A slot without a row defaults to the first row that has a free seat. A slot that
			// already has a row keeps its row and seat.
			int row = selectedRows[seatIndex];

			if (row == -1) {
				// If no row has a free seat, rowIndexes is empty, this access throws, and the
				// exception is only printed.
				row = rowIndexes[0];
				// selectSeatRow also builds the seat list and picks the first free seat, so a new
				// slot gets both a row and a seat.
				selectSeatRow(seatIndex, row);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same two-pass scheme as buildRowDialog, limited to one row: it counts free seats,
	 * then fills colIndexes with their positions in SeatsColIndex and colTexts with the seat
	 * numbers followed by 号.
	 */
	private void buildColumnDialog(int seatIndex, int row) {
		try {
			// A row of -1, from a slot with no row yet, makes getJSONObject throw, and the
			// exception is only printed.
			int count = seatRows.getJSONObject(row)
					.getJSONArray("SeatsColIndex").length();
			for (int j = 0; j < seatRows.getJSONObject(row)
					.getJSONArray("SeatsColIndex").length(); j++) {

				boolean avaliable = true;
				for (int l = 0; l < selectedSeatCount; l++) {

					if (row == selectedRows[l]) {

						if (j == selectedCols[l]) {
							avaliable = false;
							break;
						}

					}

				}

				if (!avaliable) {
					count--;
				}
			}

			// With no free seat in the row, this clears seatDialog and returns early, leaving
			// colIndexes from the previous build.
			if (count > 0) {
			} else {
				seatDialog = null;
				return;
			}

			colIndexes = new int[count];
			colTexts = new String[count];

			int index = 0;
			for (int j = 0; j < seatRows.getJSONObject(row)
					.getJSONArray("SeatsColIndex").length(); j++) {

				boolean avaliable = true;
				for (int l = 0; l < selectedSeatCount; l++) {

					if (row == selectedRows[l]) {

						if (j == selectedCols[l]) {
							avaliable = false;
							break;
						}

					}

				}

				if (avaliable) {
					colIndexes[index] = j;
					colTexts[index] = String.valueOf(seatRows
							.getJSONObject(row).getJSONArray("SeatsColIndex")
							.get(j))
							+ "号";
					index++;
				}
			}

			seatDialog = new AlertDialog.Builder(dialogContext).setTitle("座位")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setSingleChoiceItems(colTexts, -1, new SecondPickerItemClickListener(this,seatIndex))
					.create();

			// A slot that already holds a seat keeps it, and a fresh slot, such as one just given
			// a row by selectSeatRow, takes the first free seat; either way setSeatColumn
			// refreshes the seat button text.
			int col = selectedCols[seatIndex];

			if (col == -1) {
				col = colIndexes[0];
			}

			setSeatColumn(seatIndex, col);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no current user, shows a dialog that can't be cancelled and leaves logging in or
	 * finishing to the two listeners; otherwise it copies the account's mobile number into the
	 * box.
	 */
	private void refreshLoginState() {
		try {

			UserProfile account = UserAccountManager.getInstance(context)
					.getCurrentUser();

			if (account == null) {

				new AlertDialog.Builder(dialogContext)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("未登陆").setCancelable(false)
						.setMessage("您还未登陆，无法预订，请先登录。")
						.setPositiveButton("我要登陆", new MovieOrderLoginListener(this))
						.setNegativeButton("放弃", new MovieOrderFinishListener(this))
						.show();

			} else {
				phoneEdit.setText(account.getMobileNo());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void restorePhone() {
		// Empty means no number has been kept yet, so the account number set by refreshLoginState
		// stays in the box.
		if (!phone.equals("")) {
			phoneEdit.setText(phone);
		}
	}

	private void submitOrder() {
		// phone keeps the typed text even when the checks below reject it, so restorePhone brings
		// it back after a resume.
		phone = phoneEdit.getText().toString();
		if (phone.length() == 0) {
			new DelayedDialog(
					new AlertDialog.Builder(dialogContext)
							.setTitle("错误的手机号码")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage("手机号码不能为空！")
							.setPositiveButton("确定", null).create())
					.show(2000L);
			return;
		}

		if (!BitmapUtils.isMobileNumber(phone)) {
			new DelayedDialog(
					new AlertDialog.Builder(dialogContext)
							.setTitle("错误的手机号码")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage("请先输入正确格式的手机号码！")
							.setPositiveButton("确定", null).create())
					.show(2000L);
			return;
		}

		// Stored in a field, like seatsParam, just before submitting.
		autoAdjust = autoAdjustBox.isChecked();

		seatsParam = "";

		try {
			for (int i = 0; i < selectedSeatCount; i++) {
				// At most three pairs are written, one per seat slot.
				if (i > 2) {
					break;
				}
				// Example: two slots both at seatRows index 4, whose RowIndex is 5, at
				// SeatsColIndex positions 0 and 1 holding 12 and 13, give 5|12,5|13.
				seatsParam = seatsParam
						+ String.valueOf(seatRows.getJSONObject(
								selectedRows[i]).getInt("RowIndex"))
						+ "|"
						+ String.valueOf(seatRows.getJSONObject(
								selectedRows[i])
								.getJSONArray("SeatsColIndex")
								.get(selectedCols[i]));

				// A comma goes only between pairs and never after the last one.
				if (i < selectedSeatCount - 1 && i < 3) {
					seatsParam = seatsParam + ",";
				}
			}

			AppLogger.debug(seatsParam);

		} catch (Exception e) {
			e.printStackTrace();
			// A slot without a row or seat: nothing is submitted.
			new DelayedDialog(
					new AlertDialog.Builder(dialogContext)
							.setTitle("错误的座位")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage("请先选择座位！")
							.setPositiveButton("确定", null).create())
					.show(2000L);
			return;
		}

		// Reached only after the number checks pass and every slot encodes without an exception.
		new ProgressController(dialogContext,
				"提交预订信息", "正在提交...","",
				true, new MovieOrderSubmitCallback(this))
				.start();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_back:
			PostMovieOrderActivity.this.finish();
			return;
		case R.id.post_movie_order_btn_show_seats:

			Intent intent = new Intent(context, ImageViewerActivity.class);

			// The same URL is passed as thumbnail and full picture; it is the HallSeatPicUrl of
			// the current showing and stays empty until a showing is chosen.
			intent.putExtra("thumb_url", seatPicUrl);
			intent.putExtra("pic_url", seatPicUrl);

			PostMovieOrderActivity.this.startActivity(intent);

			return;
		case R.id.post_movie_order_btn_select_day:
			dayDialog.show();
			return;
		case R.id.post_movie_order_btn_select_movie:
			movieDialog.show();
			return;
		case R.id.post_movie_order_btn_select_plan:
			this.planDialog.show();
			return;
		case R.id.post_movie_order_btn_seats_row_01:
			showRowDialog(0);
			return;
		case R.id.post_movie_order_btn_seats_row_02:
			showRowDialog(1);
			return;
		case R.id.post_movie_order_btn_seats_row_03:
			showRowDialog(2);
			return;
		case R.id.post_movie_order_btn_seats_col_01:
			// Each seat button rebuilds its list from the slot's current row, so seats that other
			// slots have taken since the last build are left out.
			showColumnDialog(0, this.selectedRows[0]);
			return;
		case R.id.post_movie_order_btn_seats_col_02:
			showColumnDialog(1, this.selectedRows[1]);
			return;
		case R.id.post_movie_order_btn_seats_col_03:
			showColumnDialog(2, this.selectedRows[2]);
			return;
		case R.id.post_movie_order_btn_seats_add_01:
		// Both add buttons share one path, and addSeat decides which slot opens from the running
		// count.
		case R.id.post_movie_order_btn_seats_add_02:
			addSeat();
			return;
		case R.id.post_movie_order_btn_select_tel:
			pickContact();
			return;
		case R.id.post_movie_order_btn_submit:
			submitOrder();
			return;
		default:
			return;
		}
	}

	/**
	 * Rebuilds before each show so that the list reflects the latest choices of the other slots.
	 */
	private void showRowDialog(int seatIndex) {
		buildRowDialog(seatIndex);
		if (rowDialog != null) {
			rowDialog.show();
		}
	}

	private void showColumnDialog(int seatIndex, int row) {
		buildColumnDialog(seatIndex, row);
		if (seatDialog != null) {
			seatDialog.show();
		}
	}

	/**
	 * Each call opens the next slot: count 1 shows slot 0 with the first add button, 2 shows slot
	 * 1 and swaps to the second add button, and 3 shows slot 2 and hides adding. Slots 1 and 2 get
	 * a default row and seat right away through buildRowDialog, but slot 0 gets none here.
	 */
	final void addSeat() {
		selectedSeatCount++;

		switch (selectedSeatCount) {
		case 1:
			seatLayout1.setVisibility(View.VISIBLE);
			seatAdd1Button.setVisibility(View.VISIBLE);
			break;
		case 2:
			seatLayout2.setVisibility(View.VISIBLE);
			seatAdd1Button.setVisibility(View.GONE);
			seatAdd2Button.setVisibility(View.VISIBLE);
			buildRowDialog(1);
			break;
		case 3:
			seatLayout3.setVisibility(View.VISIBLE);
			seatAdd2Button.setVisibility(View.GONE);
			buildRowDialog(2);
			break;

		}
	}

	final void selectDay(int dayIndex) {
		try {
			// dayTexts must already cover dayIndex, so this works only after buildDayDialog; the
			// new day's Movies then replaces movies before the film list is rebuilt.
			selectDayButton.setText(dayTexts[dayIndex]);
			selectedDayIndex = dayIndex;
			currentDay = days.getJSONObject(dayIndex);
			movies = currentDay.getJSONArray("Movies");
			buildMovieDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void selectSeatRow(int seatIndex, int row) {
		try {

			// Choosing a row clears the seat, so buildColumnDialog treats the slot as fresh and
			// assigns the first free seat in the new row.
			selectedRows[seatIndex] = row;
			selectedCols[seatIndex] = -1;

			buildColumnDialog(seatIndex, row);

			// The button shows the hall's RowIndex and not the array position, so position 4 with
			// RowIndex 5 reads 5排.
			String rowText = String.valueOf(seatRows.getJSONObject(row).getInt(
					"RowIndex")) + "排";

			switch (seatIndex) {
			case 0:
				seatRow1Button.setText(rowText);
				break;
			case 1:
				seatRow2Button.setText(rowText);
				break;
			case 2:
				seatRow3Button.setText(rowText);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * col is a position in the row's SeatsColIndex, and the button shows the seat number stored
	 * there, so position 1 holding 13 reads 13号; the slot's row must already be set.
	 */
	final void setSeatColumn(int seatIndex, int col) {
		try {

			selectedCols[seatIndex] = col;
			int row = selectedRows[seatIndex];

			String colText = String.valueOf(seatRows.getJSONObject(row)
					.getJSONArray("SeatsColIndex").get(col))
					+ "号";

			switch (seatIndex) {
			case 0:
				seatCol1Button.setText(colText);
				break;
			case 1:
				seatCol2Button.setText(colText);
				break;
			case 2:
				seatCol3Button.setText(colText);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void selectMovie(int movieIndex) {
		try {
			selectMovieButton.setText(movieTexts[movieIndex]);
			selectedMovieIndex = movieIndex;
			// Reads the list from currentDay, so selectDay must have run first.
			final JSONArray movies = currentDay.getJSONArray("Movies");
			currentMovie = movies.getJSONObject(movieIndex);
			movieId = currentMovie.getString("MovieID");

			// Each film's MoviePlans feed the showing list, and rebuilding it resets the choice to
			// showing 0.
			plans = currentMovie.getJSONArray("MoviePlans");
			buildPlanDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void selectPlan(int planIndex) {
		try {
			// Sets planId and seatPicUrl from the chosen showing, then starts a new seat load.
			selectPlanButton.setText(planTexts[planIndex]);
			selectedPlanIndex = planIndex;
			currentPlan = plans.getJSONObject(planIndex);
			planId = currentPlan.getString("MoviePlanID");
			seatPicUrl = currentPlan.getString("HallSeatPicUrl");
			loadSeats();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void pickContact() {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		// onActivityResult matches request code 1 to read the picked contact.
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// A cancelled pick or a missing result leaves both phone and the box unchanged.
		case 1:

			// 返回成功
			if (resultCode == RESULT_OK && data != null) {
				// 得到联系人标识号
				String registId = data.getData().getLastPathSegment();

				// The phone field and the text box both keep the stripped number, so restorePhone
				// writes the same value back on the next resume.
				phone = BitmapUtils.removeChar(BitmapUtils
						.getContactPhone(dialogContext, registId), ' ');

				// 过滤掉手机号的分隔符
				phoneEdit.setText(phone);

			}
			break;

		default:
			break;
		}
	}
}
