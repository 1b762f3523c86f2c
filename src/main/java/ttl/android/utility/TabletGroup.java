/*
 * Hosts other activities inside one screen on large displays, embedding each child's window into a
 * left or right pane, while on smaller screens targets start as ordinary activities.
 * startTabletGroup stores the target in static fields, then either starts this group, whose
 * onCreate reads them, or has the running instance embed the target at once. Launched targets are
 * kept in a view-model stack that survives configuration changes through a retained
 * ViewModelStore. doCallBack pops that stack or finishes the group.
 */
package ttl.android.utility;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.home.LoginActivity;

public class TabletGroup extends ActivityGroup implements LifecycleOwner, ViewModelStoreOwner {
  public static final String TAG = "TabletGroup";
  public static final String ARGUMENT = "arument";
  public static final String DATA_FRAGMENT = "data_fragment";
  /**
   * Null before onCreate and after onDestroy; doCallBack checks it, but startTabletGroup's pad
   * paths dereference it and so need a live group.
   */
  private static TabletGroup instance;
  /**
   * Written by startTabletGroup before the group starts or is pushed, and read when
   * startLeftActivity is given no entry.
   */
  private static Class targetClass;
  private static ActivityLaunchArgument launchArgument;
  private ViewModelStore viewModelStore;
  private LifecycleRegistry lifecycleRegistry;
  private LocalActivityManager localActivityManager;
  private FrameLayout leftContainer;
  private FrameLayout rightContainer;
  private ttlTextView emptyView;
  static final class RetainedState {
    ViewModelStore viewModelStore;
    Object customInstance;
  }
  private RecordsViewModel stackModel;
  static class StackEntry {
    Class targetClass;
    ActivityLaunchArgument launchArgument;
  }
  /**
   * In landscape the left pane is used only while it is empty, so the first window fills it and
   * later ones replace the right pane's contents; in portrait the right pane is always used.
   */
  private FrameLayout getContentView() {
    Log.d(TAG, "getContentView: isLandscape " + isLandscape());
    return isLandscape() && leftContainer.getChildCount()<=0 ?leftContainer:rightContainer;
  }

  /**
   * With the changed flag set, re-embeds getRecord(false) and then, when there is more than one
   * record, getRecord(true), so in landscape the first can take the empty left pane before the
   * second goes right; otherwise pushes a new record built from the static target.
   */
  private void restoreStack() {
    if (stackModel.changed) {
      // restore
      int size = stackModel.getRecordCount();
      startLeftActivity(stackModel.getRecord(false));
      if (size > 1) {
        startLeftActivity(stackModel.getRecord(true));
      }
      stackModel.changed=false;
    } else {
      // push
      startLeftActivity(null);
    }
  }


  /**
   * Also hides the left pane with GONE in portrait, so the orientation check and the pane layout
   * always change together.
   */
  private boolean isLandscape() {

    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      leftContainer.setVisibility(View.VISIBLE);
      return true;
    } else {
      // left hide
      leftContainer.setVisibility(View.GONE);
      return false;
    }
  }

  /**
   * A null entry builds a new one from the static fields and adds it to the stack; a given entry
   * is re-embedded without changing the stack.
   */
  private void startLeftActivity(StackEntry entry) {
    if (entry==null) {
      entry = new StackEntry();
      entry.targetClass = targetClass;
      entry.launchArgument = launchArgument;
      stackModel.addRecord(entry);
    }


    Intent intent = new Intent(this, entry.targetClass);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(ActivityLaunchArgument.class.getName(), entry.launchArgument);

    // The child id is the simple class name, so entries of the same class share one id in the
    // LocalActivityManager.
    Window window = localActivityManager.startActivity(entry.targetClass.getSimpleName(), intent);
    Log.d(TAG, "startLeftActivity: " + entry.targetClass.getSimpleName());

    // A view that still has a parent cannot be added to another, so the decor view is detached
    // first, for example when a re-embedded window moves between panes.
    View decorView = window.getDecorView();
    if (decorView.getParent() instanceof FrameLayout) {
      ((FrameLayout)decorView.getParent()).removeView(decorView);
    }

    ViewGroup viewGroup = getContentView();
    viewGroup.removeAllViews();

    viewGroup.addView(decorView);
  }

  /**
   * With more than one record and a filled right pane, clears the pane getContentView picks, drops
   * the last record and embeds the one from getRecord(true); otherwise the whole group finishes.
   */
  public static void doCallBack(BaseNewActivity activity) {
    if (instance==null) return;
    RecordsViewModel stack = instance.stackModel;
    if (stack==null) return;

    if (stack.getRecordCount() > 1 && instance.rightContainer.getChildCount() >= 1) {
      // more than one
      instance.getContentView().removeAllViews();
      stack.removeLastRecord();

      // add empty view
      if (instance.rightContainer.getChildCount()==0) instance.rightContainer.addView(instance.emptyView);

      TabletGroup.StackEntry record = stack.getRecord(true);
      instance.startLeftActivity(record);
      Log.d(TAG, "CallBack: " + record.targetClass);
      Log.d(TAG, "CallBack: activity " + activity.getClass().getSimpleName());
    } else {
      Log.d(TAG, "CallBack: ***** 0 stack");
      instance.finish();

    }

  }

  /**
   * True for the large and xlarge screen-size buckets of the system configuration; a normal-sized
   * phone screen fails the check.
   */
  public static boolean isPad() {
    int screenLayout = Resources.getSystem().getConfiguration().screenLayout;
    int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

    return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
  /**
   * On a pad, a LoginActivity target empties the stack and finishes both caller and group. Other
   * targets go into the static fields first, since the started group or startLeftActivity(null)
   * reads them there: a LoginActivity caller starts the group, a caller whose simple name equals
   * this class's starts the target directly, and any other caller pushes it.
   */
  public static void startTabletGroup(AppCompatActivity activity, ActivityLaunchArgument launchArgument, Class<?> targetClass) {
    if (!isPad()) {
      // not Pad
      Intent intent = new Intent(activity, targetClass);
      intent.putExtra(ActivityLaunchArgument.class.getName(), launchArgument);
      activity.startActivity(intent);
      return;
    }

    if (targetClass==LoginActivity.class) {
      // logout: clear the stack and go back to login
      instance.stackModel.getRecords().clear();
      activity.startActivity(new Intent(activity,targetClass));
      activity.finish();
      instance.finish();
      return;
    }

    TabletGroup.targetClass = targetClass;
    TabletGroup.launchArgument = launchArgument;

    // to tableUIGroup
    if (activity instanceof LoginActivity) {
      activity.startActivity(new Intent(activity, TabletGroup.class));
      activity.finish();
    } else if (activity.getClass().getSimpleName().equals(TabletGroup.class.getSimpleName())){
      activity.startActivity(new Intent(activity,targetClass));
    } else {
      // to leftPanel
      instance.startLeftActivity(null);
    }


  }

  @NonNull
  @Override
  public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  @NonNull
  @Override
  public ViewModelStore getViewModelStore() {
    if (getApplication() == null) {
      throw new IllegalStateException("Your activity is not yet attached to the "
              + "Application instance. You can't request ViewModel before onCreate call.");
    }
    // A store retained across a configuration change is reused, which keeps the record stack; a
    // new one is made only when none exists.
    if (viewModelStore==null) {
      RetainedState retainedState = (RetainedState) getLastNonConfigurationInstance();
      if (retainedState!=null) viewModelStore = retainedState.viewModelStore;
      if (viewModelStore == null) {
        // Lazily created viewmodel
        viewModelStore = new ViewModelStore();
      }
    }
    return viewModelStore;
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Log.d(TAG, "onConfigurationChanged: " + newConfig);

    // rebuild the stack for the new orientation
    stackModel.changed = true;

    // With the flag set, restoreStack re-embeds the existing records through the new orientation's
    // pane choice instead of pushing the static target again.
    restoreStack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wv_tablet_base);

    localActivityManager = getLocalActivityManager();
    instance = this;

    ViewModelProvider viewModelProvider = new ViewModelProvider(this, new RecordsViewModelFactory());
    stackModel = viewModelProvider.get(RecordsViewModel.class);
    lifecycleRegistry = new LifecycleRegistry(this);
    lifecycleRegistry.markState(Lifecycle.State.CREATED);
    // The panes must be found before restoreStack, which reaches them through isLandscape and
    // getContentView.
    leftContainer = findViewById(R.id.flLeft);
    rightContainer = findViewById(R.id.flRight);
    emptyView = rightContainer.findViewById(R.id.txtEmptyView);

    restoreStack();
  }

  @Override
  protected void onDestroy() {
    // Embedded views are detached before the group is torn down, and instance is cleared last so
    // static callers stop reaching this group.
    leftContainer.removeAllViews();;
    rightContainer.removeAllViews();
    super.onDestroy();
    lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    instance = null;
    Log.d(TAG, "onDestroy: ");
  }

  @Override
  protected void onResume() {
    super.onResume();
    lifecycleRegistry.markState(Lifecycle.State.RESUMED);
  }

  @Deprecated
  @Nullable
  public Object onRetainCustomNonConfigurationInstance() {
    return null;
  }

  /**
   * Returns null when there is neither a store nor a custom object; a store never requested in
   * this instance is still carried on from the previous retained state.
   */
  @Override
  @Nullable
  public final Object onRetainNonConfigurationInstance() {
    Object custom = onRetainCustomNonConfigurationInstance();

    ViewModelStore viewModelStore = this.viewModelStore;
    if (viewModelStore == null) {
      RetainedState retrievedState = (RetainedState) getLastNonConfigurationInstance();
      if (retrievedState != null) {
        viewModelStore = retrievedState.viewModelStore;
      }
    }
    if (viewModelStore == null && custom == null) {
      return null;
    }

    RetainedState retainedState = new RetainedState();
    retainedState.customInstance = custom;
    retainedState.viewModelStore = viewModelStore;
    return retainedState;
  }

  @Override
  protected void onStart() {
    super.onStart();
    lifecycleRegistry.markState(Lifecycle.State.CREATED);
  }
}
