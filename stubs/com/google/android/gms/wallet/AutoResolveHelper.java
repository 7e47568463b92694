// Stand-in for Google Pay's AutoResolveHelper: starts the activity a task waits on for a result.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class AutoResolveHelper {
  public static final int RESULT_ERROR = 1;

  public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
    activity.startActivityForResult(task.getResolution(), requestCode);
  }
}
