/*
 * Both counters are static, so every instance reads and writes the same two values, and
 * constructing any Counter resets both to zero.
 */
package com.talrevio.guilin.model;

public class Counter {
	private static int counterA;
	private static int counterB;
	public Counter(){
		this.counterA = 0;
		this.counterB = 0;
	}
	public static int getCounterA() {
		return counterA;
	}
	public static int getCounterB() {
		return counterB;
	}
	public void setCounterA(int counterA) {
		this.counterA = counterA;
	}
	public  void setCounterB(int counterB) {
		this.counterB = counterB;
	}
	
}
