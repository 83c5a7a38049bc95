/*
 * Starts a fresh session by wiping the SESSION preferences and storing a new random UUID under
 * nth_session.
 */
package com.zenrerix.nlogger.storage;

import app.util.RandomUtil;

import android.content.Context;

public class SessionStorage extends Storage {
  public SessionStorage(Context context) {
    super(context, Type.SESSION);
  }

  public void init() {
    clear();
    put("nth_session", RandomUtil.generateUuid());
  }
}
