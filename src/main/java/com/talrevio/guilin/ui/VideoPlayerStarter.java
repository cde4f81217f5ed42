/*
 * Runnable that calls VideoPlayerActivity.preparePlayer, so the call can be posted or scheduled
 * rather than made directly.
 */
package com.talrevio.guilin.ui;

class VideoPlayerStarter implements Runnable {

	final VideoPlayerActivity parent;

	VideoPlayerStarter(VideoPlayerActivity videoPlayerActivity) {
		parent = videoPlayerActivity;
	}

	public void run() {
		parent.preparePlayer();
	}

}
