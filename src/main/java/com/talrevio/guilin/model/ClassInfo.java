/*
 * Holds one home module's id, visibility flag, code, display name and three icon resource ids. All
 * of them are set once in the constructor. There are no setters, so the values are fixed after
 * construction.
 */
package com.talrevio.guilin.model;

/**
 * A home module as config.HomeModules lists it: id, whether it is shown, code, Chinese name and
 * its three icons (home tile, large tile, filter category list).
 */
public class ClassInfo {

	private int moduleId;
	private boolean enabled;
	private String code;
	private String name;
	private int iconResId;
	private int largeIconResId;
	private int categoryIconResId;

	public ClassInfo(int moduleId, boolean enabled, String code, String name, int iconResId, int largeIconResId,
			int categoryIconResId) {
		this.moduleId = moduleId;
		this.enabled = enabled;
		this.code = code;
		this.name = name;
		this.iconResId = iconResId;
		this.largeIconResId = largeIconResId;
		this.categoryIconResId = categoryIconResId;
	}

	public int getModuleId() {
		return moduleId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same name field as getName and getClassName.
	 */
	public String getModuleName() {
		return name;
	}

	public String getClassName() {
		return name;
	}

	/**
	 * The icon of the module in the category lists of the filter screens (ic_frm_category_*).
	 */
	public int getIconResId() {
		// Returns categoryIconResId, not the field named iconResId.
		return categoryIconResId;
	}
}
