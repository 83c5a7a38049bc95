/*
 * Keeps per-app run statistics in the APPLICATION preferences, all as strings. init counts
 * executions and, on the very first run, stamps install and previous-run times, then records the
 * gap since the last run, the time since install, and the app as foreground. update records the
 * milliseconds since this object was built, plus a formatted timestamp.
 */
package com.zenrerix.nlogger.storage;

import app.util.TimeUtil;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApplicationStorage extends Storage {
  private String packageName;
  private long startTime;
  private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS Z";


  public ApplicationStorage(Context context) {
    super(context, Type.APPLICATION);
    this.packageName = context.getPackageName();
    this.startTime = System.currentTimeMillis();
  }

  /**
   * 복원된 execution데이터가 없으므로 최초 실행 시 초기값을 설정한다.
   */
  private void recordInstall() {
    long now = TimeUtil.now();
    put("nth_prev_exec", now);
    put("nth_install_date", now);
  }

  /**
   * The counter is stored as text, so "2" becomes "3"; an absent key reads "0" and triggers
   * recordInstall.
   */
  private void countExecution() {
    int execCnt = Integer.parseInt(get("nth_exec_cnt", "0"));
    if (execCnt == 0) {
      recordInstall();
    }
    put("nth_exec_cnt", execCnt + 1);
  }

  /**
   * The key must hold a number; an absent key reads "" and Long.valueOf throws.
   */
  private long elapsedSince(String key) {
    return TimeUtil.intervalSince(Long.valueOf(get(key)));
  }

  private void recordElapsed() {
    long elapsed = System.currentTimeMillis() - startTime;
    put("nth_exec_elapsed", elapsed);
  }

  private void recordLifetime() {
    put("nth_exec_hlt", elapsedSince("nth_install_date"));
  }

  private void recordInterval() {
    put("nth_exec_interval", elapsedSince("nth_prev_exec"));
    put("nth_prev_exec", TimeUtil.now());
  }

  private void putAppPackage() {
    put("nth_app_package", packageName);
  }

  private void putTimestamp() {
    SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
    put("nth_timestamp", formatter.format(new Date()));
  }

  /**
   * countExecution must come before recordInterval and recordLifetime, so that on a first run both
   * timestamps exist before they are parsed; the first interval is then near zero.
   */
  public void init() {
   putAppPackage();
   countExecution();
   recordInterval();
   recordLifetime();
   updateAppState(true);
 }

  public void update() {
    recordElapsed();
    putTimestamp();
  }

  public void updateAppState(boolean isForeground) {
    put("nth_app_state", isForeground ? "Foreground" :  "Background");
  }
}
