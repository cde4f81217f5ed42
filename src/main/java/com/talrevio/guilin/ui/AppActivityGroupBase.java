/*
 * Hosts child activities in one window as a back stack of string ids in activityStack, run through
 * the LocalActivityManager. startActivity launches a child under a fresh id, pushes the id and
 * shows the child's window in rootGroup. finishFromChild, the back key, popToRoot and popToDepth
 * pop and destroy ids, then show the new top through showTopView. Results and key presses go to
 * the current child when it implements ActivityResultCallback or KeyEventHandler.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.talrevio.guilin.app.ActivityResultCallback;
import com.talrevio.guilin.app.KeyEventHandler;
import com.talrevio.guilin.utility.AppLogger;
import com.mobclick.android.MobclickAgent;

import java.util.Stack;

public class AppActivityGroupBase extends ActivityGroup {

  private Stack activityStack = new Stack();

  private LocalActivityManager activityManager = getLocalActivityManager();

  private Context context;

  private String queryString = "";

  public ActivityGroup rootGroup;

  // Restarts the activity on top of the stack and shows its window.
  private void showTopView() {
    AppLogger.info("AppActivityGroupBase showView");
    // Pops and then pushes the same id, so the stack is unchanged while that child is started
    // again with its own intent. An empty stack throws EmptyStackException, so callers check the
    // size first.
    String str = (String)this.activityStack.pop();
    Intent localIntent = this.activityManager.getActivity(str).getIntent();
    Window localWindow = this.activityManager.startActivity(str, localIntent);
    this.activityStack.push(str);
    setContentView(localWindow.getDecorView());
  }

  /**
   * Destroys every child above the bottom one and shows the new top after each pop. With one id or
   * none, it does nothing.
   */
  protected void popToRoot() {
    while (this.activityStack.size() > 1) {
      String str = (String)this.activityStack.pop();
      this.activityManager.destroyActivity(str, true);
      showTopView();
    }
  }

  /**
   * Pops until at most paramInt ids remain. For example, with ids a, b, c, d and paramInt 2, it
   * destroys d and shows c, then destroys c and shows b. With paramInt 0 it empties the stack and
   * shows nothing.
   */
  protected void popToDepth(int paramInt)
  {
    while ((this.activityStack.size() > paramInt) && (this.activityStack.size() > 0)) {
      String str = (String)this.activityStack.pop();
      this.activityManager.destroyActivity(str, true);
      if (this.activityStack.size() > 0)
        showTopView();
    }
  }

  public void finish()
  {
    AppLogger.info("AppActivityGroupBase finish");
    super.finish();
  }

  public void finishFromChild(Activity paramActivity) {
    AppLogger.info("AppActivityGroupBase finishFromChild");
    // With only the root or nothing left, a group other than HomeActivityGroup.instance switches
    // the tab host to the default tab instead of finishing. The home group finishes itself.
    if (this.activityStack.size() < 2) {
      if (this.rootGroup != HomeActivityGroup.instance) {
        MainTabActivity.tabHost.setCurrentTabByTag(MainTabActivity.defaultTabTag);
        return;
      }
      finish();
    } else {
      String str = (String)this.activityStack.pop();
      AppLogger.info("AppActivityGroupBase destroyActivity:" + str);
      this.activityManager.destroyActivity(str, true);
      showTopView();
    }
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    AppLogger.info("AppActivityGroupBase onActivityResult");

    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    Activity localActivity = getLocalActivityManager().getCurrentActivity();
    // Children that do not implement the callback never see the result.
    if ((localActivity instanceof ActivityResultCallback))
      ((ActivityResultCallback)localActivity).onGroupActivityResult(paramInt1, paramInt2, paramIntent);
  }

  protected void onCreate(Bundle paramBundle)
  {
    AppLogger.info("AppActivityGroupBase onCreate");

    super.onCreate(paramBundle);
    this.context = this;
    MobclickAgent.onError(this.context);
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null) {
      this.queryString = localBundle.getString("app_query");
    }
    // startActivity and finishFromChild rely on rootGroup, so it is set here before any child is
    // started.
    this.rootGroup = this;
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    AppLogger.info("AppActivityGroupBase onKeyDown");

    Activity localActivity = getLocalActivityManager().getCurrentActivity();
    boolean handled = false;
    if ((localActivity instanceof KeyEventHandler))
      handled = ((KeyEventHandler)localActivity).onKey(paramInt, paramKeyEvent);

    // The current child activity consumed the key itself.
    if (handled) {
      return true;
    }
    // Back key closes the top child activity instead of the whole group.
    if (paramInt == 4) {
      // Pops only while more than the root remains. If only one id or none was there, the key
      // also goes to the default handler.
      if (this.activityStack.size() > 1) {
        String str = (String)this.activityStack.pop();
        this.activityManager.destroyActivity(str, true);
        showTopView();
        return true;
      }
      // With exactly one id left, the root child is shown again, then the key goes to the default
      // handler.
      if (this.activityStack.size() > 0) {
        showTopView();
      }
      if (this.activityStack.size() <= 1) {
        return super.onKeyDown(paramInt, paramKeyEvent);
      }
      return true;
    }

    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  public void onPause() {
    AppLogger.info("AppActivityGroupBase onPause");

    super.onPause();
  }

  public void onResume() {
    AppLogger.info("AppActivityGroupBase onResume");

    super.onResume();
  }

  public void startActivity(Intent paramIntent) {
    AppLogger.info("AppActivityGroupBase startActivity");

    // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP. The group's query string is copied into every
    // child intent under app_query.
    paramIntent.addFlags(536870912);
    paramIntent.putExtra("app_query", this.queryString);
    // The id joins the class name and the current time in milliseconds, for example
    // com.talrevio.guilin.ui.AlbumActivity_12345. Starting the same class twice therefore pushes
    // two separate entries.
    String str = paramIntent.getComponent().getClassName() + "_" + String.valueOf(System.currentTimeMillis());

    AppLogger.info("activityID:" + str);

    Window localWindow = getLocalActivityManager().startActivity(str, paramIntent);
    View localView = localWindow.getDecorView();
    this.activityStack.push(str);
    this.rootGroup.setContentView(localView);
  }
}
