package com.zalraren.downloadapp.view.vod.model;

/**
 * What a payment dialog is about (IPaymentListener.onShowDialog). No built code reads its fields.
 */
public class PaymentInfo {
}
