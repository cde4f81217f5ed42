/*
 * Routes taps in the user center list by the tapped item's class id. Entries 5 and 6 open their
 * screens directly. The rest open their target only when UserAccountManager reports a non-empty
 * user id; otherwise they open LoginActivity with a next_activity extra. Ids outside 1 to 9 do
 * nothing.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.InfoClass;

class UserCenterItemClickListener implements AdapterView.OnItemClickListener
{
    final UserCenterActivity activity;

    UserCenterItemClickListener(UserCenterActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter's item must be an InfoClass or the cast throws.
        InfoClass item = ((InfoClass) parent.getItemAtPosition(position));
        // The user id is read once per tap, before the switch, and must not be null, since equals
        // is called on it.
        String userId = UserAccountManager.getInstance(this.activity.groupContext).getUserId();
        // entries that need a signed-in user go to the login screen first
        switch (item.getClassId()) {
            // Class id 1 opens the user info settings screen.
            case 1:
                if (!userId.equals("")) {
                    Intent intent = new Intent(this.activity.activityContext, UserInfoSettingActivity.class);
                    this.activity.activityContext.startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(this.activity.activityContext, LoginActivity.class);
                    // The login intent carries the class id of the tapped entry, 1 here.
                    loginIntent.putExtra("next_activity", 1);
                    this.activity.activityContext.startActivity(loginIntent);
                }
                break;
            // Class id 2 opens the comment list, or login carrying 2.
            case 2:
                if (!userId.equals("")) {
                    Intent intent = new Intent(this.activity.activityContext, MyCommentListActivity.class);
                    this.activity.activityContext.startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(this.activity.activityContext, LoginActivity.class);
                    loginIntent.putExtra("next_activity", 2);
                    this.activity.activityContext.startActivity(loginIntent);
                }
                break;
            // Class id 3 opens hotel orders, or login carrying 3.
            case 3:
                if (!userId.equals("")) {
                    Intent intent = new Intent(this.activity.activityContext, MyHotelOrderActivity.class);
                    this.activity.activityContext.startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(this.activity.activityContext, LoginActivity.class);
                    loginIntent.putExtra("next_activity", 3);
                    this.activity.activityContext.startActivity(loginIntent);
                }
                break;
            // Class id 4 opens traffic delay info, or login carrying 4.
            case 4:
                if (!userId.equals("")) {
                    Intent intent = new Intent(this.activity.activityContext, MyTrafficDelayInfoListActivity.class);
                    this.activity.activityContext.startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(this.activity.activityContext, LoginActivity.class);
                    loginIntent.putExtra("next_activity", 4);
                    this.activity.activityContext.startActivity(loginIntent);
                }
                break;
            // Class id 5 opens discount reminder settings without any sign-in check.
            case 5:
                Intent remindIntent = new Intent(this.activity.activityContext, DiscountRemindSettingActivity.class);
                this.activity.activityContext.startActivity(remindIntent);
                break;
            // Class id 6 opens the share screen, also without a sign-in check.
            case 6:
                Intent shareIntent = new Intent(this.activity.activityContext, ShareSoftwareActivity.class);
                this.activity.activityContext.startActivity(shareIntent);
                break;
            // Class id 7 opens shop info, or login carrying 7.
            case 7:
                if (!userId.equals("")) {
                    Intent intent = new Intent(this.activity.activityContext, ShopInfoActivity.class);
                    this.activity.activityContext.startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(this.activity.activityContext, LoginActivity.class);
                    loginIntent.putExtra("next_activity", 7);
                    this.activity.activityContext.startActivity(loginIntent);
                }
                break;
            // Class id 8 opens the order list, or login carrying 8.
            case 8:
                if (!userId.equals("")) {
                    Intent intent = new Intent(this.activity.activityContext, UserOrderListActivity.class);
                    this.activity.activityContext.startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(this.activity.activityContext, LoginActivity.class);
                    loginIntent.putExtra("next_activity", 8);
                    this.activity.activityContext.startActivity(loginIntent);
                }
                break;
            // Class id 9 opens shop management, but its login intent carries next_activity 10, not
            // 9, so whatever reads that extra sees 10 for this entry.
            case 9:
                if (!userId.equals("")) {
                    Intent intent = new Intent(this.activity.activityContext, UserShopManagerActivity.class);
                    this.activity.activityContext.startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(this.activity.activityContext, LoginActivity.class);
                    loginIntent.putExtra("next_activity", 10);
                    this.activity.activityContext.startActivity(loginIntent);
                }
                break;
        }
        return;
    }
}
