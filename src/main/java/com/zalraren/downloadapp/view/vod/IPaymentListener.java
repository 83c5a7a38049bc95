/*
 * Callback for showing a payment dialog built from payment info, title and message.
 */
package com.zalraren.downloadapp.view.vod;

import com.zalraren.downloadapp.view.vod.model.PaymentInfo;

public interface IPaymentListener {
    void onShowDialog(PaymentInfo paymentInfo, String title, String message);
}
