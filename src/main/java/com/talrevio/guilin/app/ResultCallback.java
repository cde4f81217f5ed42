package com.talrevio.guilin.app;

import java.util.List;

/**
 * The result is a raw List, so element types are not checked at compile time.
 */
public interface ResultCallback {
	/*
	  Called when operation is successful
	 */	  
	public void onSuccess(List result);
	
	  /**
	   * Called in case of error
	   * 
	   */
	public void onFailure(Exception ex);
}
