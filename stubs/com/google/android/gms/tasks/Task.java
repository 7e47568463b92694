// Stand-in for Google Play services' Task: complete at once, or waiting on an activity to answer.
package com.google.android.gms.tasks;

import android.content.Intent;

public class Task<TResult> {
  private final TResult mResult;
  private final Intent mResolution;

  public Task(TResult result, Intent resolution) {
    mResult = result;
    mResolution = resolution;
  }

  public boolean isSuccessful() {
    return mResolution == null;
  }

  public TResult getResult() {
    return mResult;
  }

  public Intent getResolution() {
    return mResolution;
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    if (mResolution == null) {
      // Runs at once; Play services posts listeners to the main thread.
      listener.onComplete(this);
    }
    return this;
  }
}
