/*
 * Runs a listener's onProgress work on a new background thread while posting the matching UI steps
 * to a Handler. First a pre-progress step builds and shows a spinner dialog or an inline status
 * row, then a success or failure step runs, then a cleanup step. Because a Handler runs posts in
 * order, cleanup always follows the outcome step. The worker thread writes appException and
 * errorMessage for the failure step to read. The fluent setters only set flags and texts, so they
 * must be called before progress(); the retry dialog and the status row both rerun doProgress() to
 * start another attempt.
 */
package com.talrevio.lib.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AsyncProgress {
	private final long AUTO_CLOSE_DIALOG_DURATION = 2000;
	private final long DEFAULT_PROGRESS_TIME_OUT = 5000;
	private Context ctx;
	/**
	 * Set to this in the constructor; every setter returns it so calls can be chained.
	 */
	private AsyncProgress instance;
	private String progressName;
	private Thread progressThread;
	/**
	 * Written by the worker thread when onProgress throws, and read by the failure step and the
	 * retry dialog's cancel button; a later successful run leaves the previous value in place.
	 */
	Exception appException;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction must happen on the UI thread for the posted steps to run there.
	 */
	Handler mHandler = new Handler();

	private String progressingMessage;
	String successMessage;
	String failedMessage;
	String retryText;

	AlertDialog dialog;
	ProgressDialog progressDialog;

	LinearLayout llProgressStatus;
	ProgressBar progressBarStatus;
	TextView tvProgressStatus;
	ViewGroup progressView;

	private String cancelBtnText;
	private String retryBtnText;
	String successTitle;
	String failedTitle;
	String failedConfirmBtnText;
	String successConfirmBtnText;

	AsyncProgressListener listener;

	private long progressTimeOut = DEFAULT_PROGRESS_TIME_OUT;

	/**
	 * Retry is on by default, so a failure shows the retry dialog or the clickable retry text
	 * unless setIsAskRetry(false) is called.
	 */
	boolean isAskRetry = true;
	boolean isConfirmFailed = false;
	boolean isConfirmSuccess = false;
	boolean isProgressView = false;
	boolean isProgressDialog = false;
	String errorMessage;

	public AsyncProgress(Context ctx, AsyncProgressListener listener) {
		this.ctx = ctx;
		this.listener = listener;
		instance = this;
		progressName = "";
	}

	/**
	 * Runs the listener's work on a background thread and posts the UI steps
	 * to the handler.
	 */
	final void doProgress() {
		// Each call, including every retry, creates and starts a fresh thread.
		progressThread = new Thread() {

			@Override
			public void run() {

				try {
					// This only queues the spinner setup, so onProgress may already be running
					// before the dialog or status row appears.
					mHandler.post(runnablePreProgress);

					// Runs on the worker thread, so the listener must not touch views here;
					// CodedException, InterruptedException and any RuntimeException all land in
					// the catch below.
					listener.onProgress();

					// Reached only when onProgress returns normally.
					mHandler.post(runnableProgressSuccess);
				} catch (Exception e) {
					e.printStackTrace();
					appException = e;
					errorMessage = e.getMessage();
					mHandler.post(runnableProgressFailed);
				} finally {
					// Posted last in both paths, so cleanup runs after the success or failure
					// step; it is also posted when an Error escapes the catch.
					mHandler.post(runnableAfterProgressed);
				}
			}

		};

		ErrHandler handlerForTask = new ErrHandler();

		progressThread.setUncaughtExceptionHandler(handlerForTask);
		progressThread.start();

	}

	/**
	 * Receives only throwables that are not Exceptions, such as Errors thrown from onProgress, and
	 * just logs them to standard output along with the stack trace.
	 */
	class ErrHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			System.out.println("Thread name:" + t.getName() + ",Message:"
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Success step on the UI thread. It shows the success text only if that text is non-empty: as
	 * a confirm dialog when setSuccessMessage got a title and button, otherwise as an auto-closing
	 * message. It then swaps the status row back out for the original content view.
	 */
	final Runnable runnableProgressSuccess = new Runnable() {
		@Override
		public void run() {
			try {
				if (successMessage != null && successMessage.length() > 0) {
					if (isConfirmSuccess) {
						showConfirmDialog(successTitle, successMessage,
								successConfirmBtnText);
					} else {
						showAutoCloseMessage(successMessage);
					}
				}

				if (isProgressView && progressView != null
						&& llProgressStatus != null) {
					progressView.setVisibility(View.VISIBLE);
					llProgressStatus.setVisibility(View.GONE);
					llProgressStatus.setEnabled(true);
				}

				listener.onProgressSuccess();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Failure step on the UI thread. In status-row mode the row text becomes the failed message,
	 * or the exception message when none was set; when retry is on, the retry text or a built-in
	 * default is appended after two spaces. In dialog mode retry takes precedence over a confirm
	 * dialog, and an auto-closing message is the last fallback.
	 */
	final Runnable runnableProgressFailed = new Runnable() {
		@Override
		public void run() {
			try {

				if (isProgressView) {
					String message;
					if (failedMessage != null && failedMessage.length() > 0)
						message = failedMessage;
					else
						message = errorMessage;
					if (isAskRetry) {
						message += "  ";
						message += retryText != null && retryText.length() > 0 ? retryText
								: "(\u70b9\u51fb\u91cd\u8bd5)";
					}

					tvProgressStatus.setText(message);
					llProgressStatus.setEnabled(true);

				} else {
					if (isAskRetry) {
						showRetryDialog();
					} else if (isConfirmFailed) {
						showConfirmDialog(
								(failedTitle != null && failedTitle.length() > 0) ? failedTitle
										: "\u9519\u8bef",
								(failedMessage != null && failedMessage.length() > 0) ? failedMessage
										: errorMessage,
								(failedConfirmBtnText != null && failedConfirmBtnText
										.length() > 0) ? failedConfirmBtnText
										: "\u786e\u5b9a");
					} else {
						showAutoCloseMessage((failedMessage != null && failedMessage
								.length() > 0) ? failedMessage : errorMessage);
					}
				}

				// Called right after the failure UI is shown, before the user answers any retry
				// dialog.
				listener.onProgressFailed(appException);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	final Runnable runnablePreProgress = new Runnable() {
		@Override
		public void run() {
			initProgressBar();
			showProgressBar();
		}
	};

	/**
	 * Cleanup step: closes the spinner dialog, hides the row's spinner and re-enables the row so a
	 * click can start a retry; after success the row is already hidden.
	 */
	final Runnable runnableAfterProgressed = new Runnable() {
		@Override
		public void run() {
			try {
				if (isProgressDialog && progressDialog != null) {
					progressDialog.dismiss();
				}

				if (isProgressView && progressView != null
						&& llProgressStatus != null) {
					llProgressStatus.setEnabled(true);
					progressBarStatus.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Creates the progress dialog or status view before the work starts.
	 */
	final void initProgressBar() {

		// Components are built once and reused by later attempts, so changes made afterwards do
		// not reach the dialog message, the row's initial text or the row's click listener.
		if (isProgressView && llProgressStatus == null) {
			initProgressStatusView();
		}

		if (isProgressDialog && progressDialog == null) {
			initProgressDialog();
		}

	}

	/**
	 * Spinner dialog the user cannot dismiss; it closes only in the cleanup step.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		if (progressingMessage != null) {
			progressDialog.setMessage(progressingMessage);
		}
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * Builds a horizontal row holding a 30 by 30 pixel spinner and 18 dip text, both centered.
	 * progressView must be non-null and already attached to a ViewGroup parent, since it is hidden
	 * and its parent receives the row.
	 */
	private void initProgressStatusView() {
		llProgressStatus = new LinearLayout(ctx);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.setMargins(10, 5, 10, 5);
		llProgressStatus.setOrientation(LinearLayout.HORIZONTAL);
		llProgressStatus.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		llProgressStatus.setLayoutParams(params);

		progressBarStatus = new ProgressBar(ctx);
		params = new LinearLayout.LayoutParams(30, 30);
		params.setMargins(0, 0, 0, 0);
		progressBarStatus.setLayoutParams(params);

		tvProgressStatus = new TextView(ctx);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 0, 0);
		tvProgressStatus.setLayoutParams(params);
		tvProgressStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tvProgressStatus.setText(progressingMessage);

		llProgressStatus.addView(progressBarStatus);
		llProgressStatus.addView(tvProgressStatus);

		// the status row replaces the content view inside its parent
		progressView.setVisibility(View.GONE);
		ViewGroup p = (ViewGroup) progressView.getParent();
		p.addView(llProgressStatus);

		// The click listener is attached only when retry is on at the moment the row is first
		// built.
		if (isAskRetry) {
			llProgressStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doProgress();
				}
			});
		}
	}

	/**
	 * Shows a message that is dismissed automatically after a short delay.
	 */
	final void showAutoCloseMessage(String message) {
		// Dismissal is scheduled on a new single-thread executor after 2000 ms; the task reads the
		// dialog field when it fires, so it closes whichever dialog that field then holds.
		final long duration = AUTO_CLOSE_DIALOG_DURATION;
		if (message == null || message.length() == 0)
			return;

		try {
			dialog = new AlertDialog.Builder(ctx).setMessage(message).create();

			Executors.newSingleThreadScheduledExecutor().schedule(new Runnable() {
				public void run() {
					try {
						if (dialog != null)
							dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, duration, TimeUnit.MILLISECONDS);

			if (dialog != null) {
				dialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passing a null listener to the positive button leaves only the default behavior of closing
	 * the dialog.
	 */
	final void showConfirmDialog(String title, String message,
			String confirmBtnText) {
		dialog = new AlertDialog.Builder(ctx).setTitle(title)
				.setMessage(message)
				.setPositiveButton(confirmBtnText, null)

				.create();
		dialog.show();
	}

	/**
	 * Does nothing for a mode whose components were not built. The row is disabled while work runs
	 * so a click cannot start a second attempt.
	 */
	final void showProgressBar() {
		if (isProgressDialog && progressDialog != null) {
			progressDialog.show();
		}

		if (isProgressView && progressView != null && llProgressStatus != null) {
			progressView.setVisibility(View.GONE);
			progressBarStatus.setVisibility(View.VISIBLE);
			llProgressStatus.setVisibility(View.VISIBLE);
			llProgressStatus.setEnabled(false);
		}
	}

	/**
	 * Not cancelable, so the user must pick retry, which starts a new attempt, or cancel, which
	 * reports the stored exception to the listener. The title falls back to the progress name
	 * followed by a built-in default.
	 */
	final void showRetryDialog() {
		dialog = new AlertDialog.Builder(ctx)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(
						(failedTitle != null && failedTitle.length() > 0) ? failedTitle
								: warpProgressName("\u5931\u8d25"))
				.setMessage(
						(failedMessage != null && failedMessage.length() > 0) ? failedMessage
								: errorMessage)
				.setCancelable(false)
				.setPositiveButton(
						retryBtnText != null && retryBtnText.length() > 0 ? retryBtnText
								: "\u91cd\u8bd5", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								doProgress();
							}
						})
				.setNegativeButton(
						cancelBtnText != null && cancelBtnText.length() > 0 ? cancelBtnText
								: "\u53d6\u6d88", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								listener.onProgressFailed(appException);
							}
						}).create();

		try {
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With the default empty progress name this returns the state text alone.
	 */
	private String warpProgressName(String state) {
		return progressName + state;
	}

	public AsyncProgress cancel() {
		return instance;
	}

	/**
	 * Starts the run; every setter must be called before this.
	 */
	public AsyncProgress progress() {
		doProgress();
		return instance;
	}

	public AsyncProgress setDefaultRetry() {
		isAskRetry = true;
		return instance;
	}

	public AsyncProgress setIsAskRetry(boolean isRetry) {
		isAskRetry = isRetry;
		return instance;
	}

	/**
	 * Turns on spinner dialog mode; the message is read only when the dialog is first created.
	 */
	public AsyncProgress setProgressBar(String progressMsg) {
		isProgressDialog = true;
		this.progressingMessage = progressMsg;
		return instance;
	}

	public AsyncProgress setProgressFailedMessage(String message) {
		failedMessage = message;
		return instance;
	}

	/**
	 * Turns on the confirm dialog for failures, but it appears only when retry is off, because the
	 * failure step checks retry first.
	 */
	public AsyncProgress setProgressFailedMessage(String message,
			String confirmBtnText) {
		isConfirmFailed = true;
		failedMessage = message;
		failedConfirmBtnText = confirmBtnText;
		return instance;
	}

	public AsyncProgress setProgressName(String name) {
		progressName = name;
		return instance;
	}

	/**
	 * Turns on status-row mode; the container is hidden while work runs and must have a ViewGroup
	 * parent.
	 */
	public AsyncProgress setProgressView(ViewGroup container,
			String progressMsg) {
		isProgressView = true;
		progressView = container;
		this.progressingMessage = progressMsg;

		return instance;
	}

	/**
	 * setRetryDialog and setRetryText both turn retry on and overwrite failedMessage, so the last
	 * call decides the failure text.
	 */
	public AsyncProgress setRetryDialog(String title, String message,
			String retryBtnText, String cancelBtnText) {
		isAskRetry = true;
		failedTitle = title;
		failedMessage = message;
		this.retryBtnText = retryBtnText;
		this.cancelBtnText = cancelBtnText;
		return instance;
	}

	public AsyncProgress setRetryText(String message, String retryText) {
		isAskRetry = true;
		failedMessage = message;
		this.retryText = retryText;
		return instance;
	}

	public AsyncProgress setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
		return instance;
	}

	/**
	 * Turns on confirm mode for success; the dialog shows only when successMessage is non-empty.
	 */
	public AsyncProgress setSuccessMessage(String successTitle,
			String successMessage, String confirBtnText) {
		this.isConfirmSuccess = true;
		this.successMessage = successMessage;
		this.successTitle = successTitle;
		this.successConfirmBtnText = confirBtnText;
		return instance;
	}

	public AsyncProgress setTimeout(long timeoutMillis) {
		progressTimeOut = timeoutMillis;
		// the scheduled timeout task does nothing yet
		new Timer().schedule(new TimerTask() {
			public void run() {

			}
		}, progressTimeOut);
		return instance;
	}
}
