/*
 * Turns gestures on the month grid of SelectDateActivity into month paging and date selection. A
 * horizontal fling flips the activity's view flipper one page and moves its month forward or back.
 * A tap finds the touched cell, stores its Date in the activity's shared initialDate calendar and
 * marks it in all three month adapters. It then returns that date as a yyyy-MM-dd result if it
 * falls in the allowed window. The flipper, animations, grids and adapters all live on the
 * activity and must be set up before gestures arrive.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.nanning.R;

import java.util.Calendar;
import java.util.Date;

class SelectDateGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SelectDateActivity activity;

    SelectDateGestureListener(SelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        boolean result = false;
        // Any exception while flipping is swallowed, and the fling is then reported as unhandled.
        try {
            // Flings that travel more than 250 vertically are not treated as month swipes, so
            // mostly vertical drags return false.
            if (Math.abs(e1.getY() - e2.getY()) > 250) {
                return result;
            }
            // e1 is the down event and e2 the up event: a leftward travel over 120 with horizontal
            // speed above 200 advances one month, and the mirrored case goes back. The animations
            // are set before showNext/showPrevious so the flip slides in the matching direction.
            if ((e1.getX() - e2.getX() > 120) && Math.abs(velocityX) > 200) {
                activity.flipper.setInAnimation(activity.slideLeftInAnim);
                activity.flipper.setOutAnimation(activity.slideLeftOutAnim);
                activity.flipper.showNext();
                activity.nextMonth();
                result = true;
            } else if ((e2.getX() - e1.getX() > 120)
                    && Math.abs(velocityX) > 200) {
                activity.flipper.setInAnimation(activity.slideRightInAnim);
                activity.flipper.setOutAnimation(activity.slideRightOutAnim);
                activity.flipper.showPrevious();
                activity.previousMonth();
                result = true;
            }
        } catch (Exception e) {
            // nothing
        }

        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // pointToPosition gives the adapter position under the tap, which is turned into the
        // cell's view id below.
        int cord = activity.currentGrid.pointToPosition((int) event.getX(),
                (int) event.getY());

        // item views use their position plus 5000 as id
        LinearLayout itemView = (LinearLayout) activity.currentGrid
                .findViewById(cord + 5000);

        // Cells without a Date tag leave initialDate unchanged, and the result below is then built
        // from the date selected earlier.
        if (itemView != null && itemView.getTag() != null) {
            Date date = (Date) itemView.getTag();
            // All three adapters get the same selection, so the neighbouring months show the same
            // highlight after a flip.
            activity.initialDate.setTime(date);
            activity.currentAdapter.setSelectedDate(activity.initialDate);
            activity.currentAdapter.notifyDataSetChanged();

            activity.previousAdapter.setSelectedDate(activity.initialDate);
            activity.previousAdapter.notifyDataSetChanged();

            activity.nextAdapter.setSelectedDate(activity.initialDate);
            activity.nextAdapter.notifyDataSetChanged();
        }

        // Calendar.MONTH is zero-based, hence the +1, and single digits are zero-padded: year Y,
        // MONTH 2, day 7 becomes "Y-03-07".
        String yearString = String
                .valueOf(activity.initialDate.get(Calendar.YEAR));

        String monthString = String.valueOf(activity.initialDate
                .get(Calendar.MONTH) + 1);

        String dayString = String.valueOf(activity.initialDate
                .get(Calendar.DAY_OF_MONTH));

        if (monthString.length() == 1) {
            monthString = "0" + monthString;
        }

        if (dayString.length() == 1) {
            dayString = "0" + dayString;
        }

        String selectedDateStr = yearString + "-" + monthString + "-"
                + dayString;

        // A date before today or more than 20 days ahead raises an alert and keeps the picker
        // open. Otherwise the string is returned under IntentKeys.DATE and the activity finishes.
        if (TicketUtil.isBeforeToday(selectedDateStr)
                || TicketUtil.getDaysFromToday(selectedDateStr) > 20) {
            TicketUtil.showAlert(activity.context,
                    activity.context.getString(R.string.ticket_selete_date_error));
        } else {
            Intent intent = new Intent();
            intent.putExtra(IntentKeys.DATE, selectedDateStr);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

        return false;
    }

}
