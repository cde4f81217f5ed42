package com.talrevio.guilin.ui;

// About section loaders
public interface SectionLoader {
	/**
	 * Runs a template's data hook, then binds its sections in order.
	 */
	public abstract void loadSections();
}
