package com.talrevio.guilin.app;

import android.view.KeyEvent;

/**
 * Receives the same key code and KeyEvent pair the platform passes to key listeners.
 */
public interface KeyEventHandler {
	/*
	  Called when a key event occurs
	 */
	public boolean onKey(int keyCode, KeyEvent event);
}
