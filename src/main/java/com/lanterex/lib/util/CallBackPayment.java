/*
 * Callback interface reporting payment failure or success, either as text or as a CallbackModel.
 */
package com.lanterex.lib.util;

import com.lanterex.lib.model.CallbackModel;

public interface CallBackPayment {
 public void paymentError(String txt);
 public void paymentSuccess(String txt);
 public void paymentModelSuccess(CallbackModel model);

}
