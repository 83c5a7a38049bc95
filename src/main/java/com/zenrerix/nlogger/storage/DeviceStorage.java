/*
 * Makes sure a device id and a custom id exist in the shared Config. The device id is taken from
 * the Google advertising id when the Config allows it, and a random UUID is used otherwise. The
 * custom id is a random UUID created once. The advertising lookup runs on a background thread, so
 * the device id may still be unset when init returns.
 */
package com.zenrerix.nlogger.storage;

import app.config.Config;
import app.util.Logger;
import app.util.RandomUtil;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class DeviceStorage extends Storage {
  private Config deviceIdProvider;

  public DeviceStorage(Context context, Config deviceIdProvider) {
    super(context, Type.DEVICE);
    this.deviceIdProvider = deviceIdProvider;
  }

  /**
   * Rejects null, empty and one fixed placeholder id, so each of these counts as having no id.
   */
  private boolean isValidId(String id) {
    return id != null && !id.isEmpty() && !id.equals("00000000-0000-0000-0000-000000000000");
  }

  private void fetchAdvertisingId() {
    // When advertising id inquiry is disallowed, a random UUID is set at once, with no background
    // work.
    if (!deviceIdProvider.isAllowInquireAdid()) {
      deviceIdProvider.deviceId(RandomUtil.generateUuid());
      return;
    }
    // getAdvertisingIdInfo is a blocking call, so it is run through AsyncTask's executor.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        String adId;
        try {
          AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
          adId = adInfo.getId();
        }
        catch (NoClassDefFoundError ex) {
          Logger.info("\uad6c\uae00 \uad11\uace0 ID\ub97c \uac00\uc838\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4. \uc571\ubaa8\ub4c8\uc5d0 \ub2e4\uc74c \ub514\ud39c\ub358\uc2dc\ub97c \ucd94\uac00\ud558\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4.\nimplementation 'com.google.android.gms:play-services-ads:16.0.0'");
          adId = "";
        } catch (Exception ex) {
          Logger.debug("\uad6c\uae00 \uad11\uace0 ID\ub97c \uac00\uc838\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4.\n\uc774\uc720: "
                  + (ex.getMessage() != null ? ex.getMessage() : "\uc815\ubcf4 \uc5c6\uc74c"));
          adId = "";
        }

        if (isValidId(adId)) {
          deviceIdProvider.deviceId(adId);
        } else {
          deviceIdProvider.deviceId(RandomUtil.generateUuid());
        }
      }
    });
  }

  public void init() {
    // An id that already passes the check is kept, so a stored value survives later init calls.
    if (!isValidId(deviceIdProvider.deviceId())) {
      fetchAdvertisingId();
    }

    if (!isValidId(deviceIdProvider.customId())) {
      deviceIdProvider.customId(RandomUtil.generateUuid());
    }
  }
}
