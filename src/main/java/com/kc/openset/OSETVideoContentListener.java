/*
 * Callbacks for content entry results; subclasses must implement onError, while the fragment,
 * view, close and time-over hooks do nothing by default.
 */
package com.kc.openset;

import android.support.v4.app.Fragment;
import android.view.View;

 public abstract class OSETVideoContentListener {

     public abstract void onError(String errorCode, String message);


  public void loadSucess(Fragment fragment) {

  }

  public void loadSuccess(View view) {
      
  }
  public void onClose() {

  }



     public void onTimeOver(String key) {

     }

 }
