/*
 * Plugs into InfoPicDetailActivity through two factory hooks: loadTask returns a
 * NewOpenDetailLoadCallback, and imageCallback returns a NewOpenDetailImageCallback bound to the
 * picture's position. showDetail hands the title, thumbnail, address, phone and intro of info to
 * bindDetail, and does nothing while info is null.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * Detail of a newly opened shop: pictures, address, phone and intro.
 */
public class NewOpenDetailActivity extends InfoPicDetailActivity {

	Info info;

	@Override
	TaskCallback loadTask() {
		return new NewOpenDetailLoadCallback(this);
	}

	@Override
	ImageLoadListener imageCallback(int position) {
		return new NewOpenDetailImageCallback(this, position);
	}

	final void showDetail() {
		if (info != null) {
			bindDetail(info.getTitle(), info.getThumbUrl(), info.getAddress(), info.getTel(), info.getIntro());
		}
	}
}
