/*
 * Reads, adds and clears search-history rows of a given type in the local database, each on a
 * newly started background thread, so callers are never blocked. getHistoryList returns rows
 * newest first by orderTime.
 */
package com.seltalix.android.ui.group;

import android.content.Context;
import android.text.TextUtils;

import com.seltalix.android.common.db.DbService;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.entity.group.SearchHistoryInfo;

import java.util.List;

public class SearchHistoryService {
  public static void getHistoryList(final Context context,
                                    final String type, final AbstractCallback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        List list = DbService.getInstance(context).select(SearchHistoryInfo.class,
            "type=?", new String[]{type}, "orderTime desc");
        // The callback runs on the worker thread, not the caller's; with a null callback the query
        // runs and its result is dropped.
        if (callback != null) {
          callback.callback(list);
        }
      }
    }).start();
  }

  public static void addHistory(final Context context, final String txt, final String type) {
    // Empty or null text is rejected before any thread starts, so blank searches are never stored.
    if (TextUtils.isEmpty(txt)) return;
    new Thread(new Runnable() {
      @Override
      public void run() {
        DbService.getInstance(context).insert(new SearchHistoryInfo(txt, type));
      }
    }).start();
  }

  public static void clearHistory(final Context context, final String type) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Deletes only rows whose type matches; other types' history is kept.
        DbService.getInstance(context).delete(SearchHistoryInfo.class,
            "type=?", new String[]{type});
      }
    }).start();
  }

}
