/*
 * Plays the video at the "url" extra on a SurfaceView. Once the surface exists, surfaceCreated
 * posts a VideoPlayerStarter to the handler, and preparePlayer builds a MediaPlayer that prepares
 * asynchronously. Playback starts only after onPrepared has fired and onVideoSizeChanged has
 * reported a non-zero size, in either order. onPause and onDestroy release the player, and
 * playback completion closes the screen.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.Timer;

/**
 * @description 视频播放
 * 
 * 
 * 
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener,
		MediaPlayer.OnErrorListener {
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Context context;
	private Context parentContext;
	/**
	 * The last non-zero size reported by onVideoSizeChanged. Both stay 0 until then.
	 */
	private int videoWidth, videoHeight;
	private LinearLayout progressLayout;
	private Handler handler = new Handler();
	/**
	 * Stays empty unless the intent carries a "url" extra.
	 */
	private String videoUrl = "";
	/**
	 * Both flags must be true before startPlayback runs. resetState clears them.
	 */
	private boolean sizeReady = false, preparedReady = false;
	@SuppressWarnings("unused")
	private Timer timer = new Timer();

	private void readVideoUrl() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("url")) {
				this.videoUrl = extras.getString("url");
			}
		}
	}

	private void initSurface() {
		this.surfaceView = (SurfaceView) findViewById(R.id.vedio_palyer_sv);
		this.surfaceHolder = this.surfaceView.getHolder(); // SurfaceHolder是SurfaceView的控制接口
		this.surfaceHolder.addCallback(this); // 因为这个类实现了SurfaceHolder.Callback接口，所以回调参数直接this
		// Old Android versions need this type before a MediaPlayer can draw into the surface.
		// Newer versions ignore it.
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		progressLayout = (LinearLayout) findViewById(R.id.vedio_palyer_progress_ll);
	}

	private void initData() {
		AppLogger.debug("initData");

	}

	private void noOp() {

	}

	/**
	 * 播放视频
	 */
	final void preparePlayer() {
		// Clears the flags and sizes first, so a new player waits for its own prepare and size
		// callbacks.
		resetState();
		try {
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setDataSource(videoUrl);
			// setDisplay needs the holder's surface, so this must run only after the surface is
			// created.
			this.mediaPlayer.setDisplay(surfaceHolder);
			this.mediaPlayer.setOnBufferingUpdateListener(this);
			this.mediaPlayer.setOnCompletionListener(this);
			this.mediaPlayer.setOnPreparedListener(this);// 注册一个监听器
			this.mediaPlayer.setOnVideoSizeChangedListener(this);
			this.mediaPlayer.setOnErrorListener(this);
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 播放的类型为音乐
			// prepareAsync() returns at once; onPrepared is called when the source is ready.
			this.mediaPlayer.prepareAsync(); // 进行缓冲
		} catch (Exception e) {
			// Any failure here, such as an empty url, only shows a toast. A player object created
			// before the failure is still released by releasePlayer. An unreachable url fails
			// later, in onError.
			Toast.makeText(context, "无法播放该视频。", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 释放MediaPlayer
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			// Nulling the field after release makes a second call, such as onDestroy after
			// onPause, do nothing.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void resetState() {
		videoWidth = 0;
		videoHeight = 0;
		preparedReady = false;
		sizeReady = false;
	}

	private void startPlayback() {
		progressLayout.setVisibility(View.GONE);

		// 判断分辨率是否正常
		if (videoWidth > 0 && videoHeight > 0) {
			// Sizes the surface to the video, for example 640 by 360.
			surfaceHolder.setFixedSize(this.videoWidth, this.videoHeight);
			mediaPlayer.start();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		AppLogger.debug("onBufferingUpdate");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放完成时执行的动作
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		if (getParent() != null) {
			this.parentContext = getParent();
			setContentView(LayoutInflater.from(parentContext).inflate(R.layout.video_player_activity, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.video_player_activity);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);
		readVideoUrl();
		initSurface();
		initData();
		// No player is created here. Playback begins only once surfaceCreated fires.
		noOp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause has usually already released the player, so this call normally finds mediaPlayer
		// null.
		releasePlayer();
		resetState();
		
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
		// onResume does not restart playback. Only a new surfaceCreated posts another start.
		releasePlayer();
		resetState();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Failures of the asynchronous prepare, such as an unreachable url, show the same toast;
		// false lets onCompletion close the screen.
		Toast.makeText(context, "无法播放该视频。", Toast.LENGTH_SHORT).show();
		// Returning false means MediaPlayer also calls onCompletion, which closes the screen.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 视频装载完成后触发
		AppLogger.debug("onPrepared");
		this.preparedReady = true;
		// If prepare finishes first, sizeReady is still false and this waits. The later size
		// callback then starts playback.
		if (this.preparedReady && this.sizeReady) {
			startPlayback();
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		AppLogger.debug("onPrepared");
		// A 0 by 0 report never sets sizeReady, so a stream without a video size never starts.
		if (width != 0 && height != 0) {
			sizeReady = true;
			this.videoWidth = width;
			this.videoHeight = height;
			if (this.preparedReady && this.sizeReady) {
				startPlayback();
			}
		}
	}

	/** 当Surface尺寸等参数改变时触发 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		// 当Surface尺寸等参数改变时触发
		AppLogger.debug("surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// SurfaceView创建后触发
		AppLogger.debug("surfaceCreated");
		// Posting defers the start until this surface callback has returned.
		this.handler.post(new VideoPlayerStarter(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// SurfaceView销毁后触发
		AppLogger.debug("surfaceChanged");
	}

}
