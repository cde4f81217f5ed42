/*
 * When a keyword TextView's animation ends, strips its click handling and removes it from layout,
 * so faded-out words take neither taps nor space.
 */
package com.talrevio.guilin.utility;

import android.view.animation.Animation;
import android.widget.TextView;

class KeywordViewHider implements Animation.AnimationListener {
    private final TextView view;
    final KeywordsFlow flow;

    KeywordViewHider(KeywordsFlow flow, final TextView view) {
        this.flow = flow;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation a) {
        view.setOnClickListener(null);
        // Must come after setOnClickListener, which marks the view clickable again even when
        // passed null.
        view.setClickable(false);
        view.setVisibility(TextView.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation a) { }
    @Override
    public void onAnimationStart(Animation a) { }
}
