package com.talrevio.guilin.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

/**
 * Runs a TaskCallback on a worker thread. Meanwhile it shows either a ProgressDialog or an inline
 * spinner that takes the place of anchorView.
 */
public class ProgressController {
	/**
	 * The Handler binds to the constructing thread's looper. The controller must be created on the
	 * UI thread so the posted tasks can touch views.
	 */
	final Handler handler = new Handler();

	private final int delayMillis = 2000;

	// 2 Runnable used for showing/hiding progress indicator
	final Runnable showTask = new ShowProgressTask(this);

	final Runnable hideTask = new HideProgressTask(this);

	// Called when the task is successfully execute, executes on UI thread
	final Runnable successTask = new SuccessTask(this);

	// Called when there was an error, executes on UI thread here you can decide if whether to user can retry action
	final Runnable failureTask = new FailureTask(this);

	// Used for task execution in separate thread, here task is executed by calling execute() method of callback.
	private Thread worker;

	// Used for storing Exception object
	CodedException error;

	// Used for storing error message
	String errorMessage;

	// Reference to progress bar view
	private ProgressBar progressBar;

	// Reference to text view where progress message will be displayed
	TextView messageView;

	// Container for progress indicator view and message text view
	LinearLayout container;

	// ProgressDialog for Dialog Mode
	ProgressDialog dialog;

	ProgressOptions options;

	public ProgressController(Context ctx, String title, String progressMessage, String successMessage, String errorMessage, boolean dialogMode, boolean clickToRetry, boolean dialogOnError, ViewGroup anchorView,	TaskCallback callback) {
		options = new ProgressOptions(this,ctx, title, progressMessage, successMessage, errorMessage, dialogMode, clickToRetry, dialogOnError, anchorView, callback);
		setupViews();
	}

	public ProgressController(Context ctx, String title, String progressMessage, String errorMessage, boolean dialogOnError, TaskCallback callback) {
		// Short form: always uses dialog mode with no anchor view and an empty success message.
		options = new ProgressOptions(this,ctx, title, progressMessage, "", errorMessage, true, dialogOnError, true, null, callback);
		setupViews();
	}

	/**
	 * Every call creates a new thread. Retries reuse this controller, and worker is overwritten
	 * each time.
	 */
	final void startWorker() {
		worker = new WorkerThread(this);
		LoggingExceptionHandler handler = new LoggingExceptionHandler(this);
		worker.setUncaughtExceptionHandler(handler);
		worker.start();
	}

	private void setupViews() {
		if (options.isDialogModeEnabled()) {
			dialog = new ProgressDialog(options.getContext());
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			if (options.getMessage() != null) {
				dialog.setMessage(options.getMessage());
			}

			// Not cancelable, so the dialog closes only when hideTask runs.
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
		} else {
			if (options.getAnchorView() != null) {
				container = new LinearLayout(options.getContext());
				android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
						android.widget.LinearLayout.LayoutParams.MATCH_PARENT);

				lp.setMargins(10, 5, 10, 5);

				container.setOrientation(LinearLayout.HORIZONTAL);
				container.setGravity(Gravity.CENTER);
				container.setLayoutParams(lp);

				progressBar = new ProgressBar(options.getContext());
				// The spinner is fixed at 30x30 pixels.
				lp = new android.widget.LinearLayout.LayoutParams(30, 30);
				lp.setMargins(0, 0, 0, 0);
				progressBar.setLayoutParams(lp);

				messageView = new TextView(options.getContext());
				android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
				lp2.setMargins(10, 0, 0, 0);
				messageView.setLayoutParams(lp2);
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				messageView.setText(options.getMessage());

				container.addView(progressBar);
				container.addView(messageView);

				// Inline mode hides the anchor and inserts the container into the anchor's parent,
				// so the anchor must already sit in a ViewGroup.
				options.getAnchorView().setVisibility(View.GONE);
				((ViewGroup) options.getAnchorView().getParent()).addView(container);

				if (options.clickToRetry) {
					container.setOnClickListener(new ViewClickListener(this));
				}
			}
		}
	}

	/**
	 * Starts executing the task in a worker thread.
	 */
	public void start() {
		startWorker();
	}

	/**
	 * Interrupts the worker thread.
	 */
	public void cancel() {
		// interrupt() only sets a flag; execute() has to check it to actually stop.
		try {
			AppLogger.debug("cancel");
			if(worker != null){
				worker.interrupt();
				throw new Exception("Thread stop,thread id:" + worker.getId());
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

}
