/*
 * Keeps a comment row's nickname, content and time TextViews, attached as the row's tag for reuse.
 */
package com.talrevio.guilin.ui;

import android.widget.TextView;

class NewsCommentItemHolder {
	final NewsCommentAdapter adapter;
	TextView nickname;
	TextView content;
	TextView time;

	NewsCommentItemHolder(NewsCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
