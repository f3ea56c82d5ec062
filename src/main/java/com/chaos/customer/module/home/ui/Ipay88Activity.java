/*
 * Bridges a cash-in preorder to the iPay88 library. start passes an Ipay88Bean, and onCreate
 * copies it into the library's Payment with toPayment. It then opens IPayIHActivity with that
 * payment and a PaymentResultDelegate, and finishes at once without setting a layout. Results
 * arrive later through the delegate's callbacks, not through this screen.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.home.bean.Ipay88Bean;
import com.chaos.customer.module.home.event.BankCashInEvent;
import com.chaos.customer.utils.ValidateUtils;
import com.dorbetor.IPayIHActivity;
import com.dorbetor.Payment;
import com.dorbetor.ResultDelegate;

import org.greenrobot.eventbus.EventBus;

/**
 * iPay88 cash-in: hands the preorder's payment data to the iPay88 payment page and closes. The
 * page reports through PaymentResultDelegate, which posts BankCashInEvent: on success to open the
 * bill, on cancel with cancleOrder 1 to leave the flow.
 */
public class Ipay88Activity extends BaseActivity {

    public static void start(Context context, Ipay88Bean bean) {
        Intent intent = new Intent(context, Ipay88Activity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bean the payment page never opens and the screen just closes.
        Ipay88Bean bean = getIntent().getParcelableExtra("bean");
        if (ValidateUtils.isNotNull(bean)) {
            Intent intent = new Intent(context, IPayIHActivity.class);
            intent.putExtra("com.dorbetor.android.IPAY_PAYMENT", toPayment(bean));
            // The delegate travels as an intent extra, which is why it is a static class with no
            // fields.
            intent.putExtra("com.paypal.android.RESULT_DELEGATE", new PaymentResultDelegate());
            startActivity(intent);
        }
        // Finished whether or not the payment page started, so when the payment page closes the
        // user is back on the screen that called start.
        finish();
    }

    /**
     * Copies each preorder field into the library's Payment one to one; nothing is checked or
     * converted, so empty bean fields reach the payment page as they are.
     */
    static Payment toPayment(Ipay88Bean bean) {
        Payment payment = new Payment();
        payment.setMerchantCode(bean.getMerchantCode());
        payment.setMerchantKey(bean.getMerchantKey());
        payment.setPaymentId(bean.getPaymentId());
        payment.setRefNo(bean.getRefNo());
        payment.setAmount(bean.getAmount());
        payment.setCurrency(bean.getCurrency());
        payment.setProdDesc(bean.getProdDesc());
        payment.setUserName(bean.getUserName());
        payment.setUserEmail(bean.getUserEmail());
        payment.setUserContact(bean.getUserContact());
        payment.setRemark(bean.getRemark());
        payment.setLang(bean.getLang());
        payment.setBackendUrl(bean.getBackendURL());
        payment.setResponseUrl(bean.getResponseURL());
        return payment;
    }

    /**
     * Travels serialized in the intent, so it keeps no reference to a screen and reports through
     * the event bus. A failed payment posts nothing and leaves the user on the bill input.
     */
    static class PaymentResultDelegate implements ResultDelegate {

        @Override
        public void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode,
                                       String ccName, String ccNo, String bankName, String country) {
            // Posted with no fields set, which sets it apart from the cancel event that sets
            // cancleOrder to 1.
            EventBus.getDefault().post(new BankCashInEvent());
        }

        @Override
        public void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc,
                                    String ccName, String ccNo, String bankName, String country) {
        }

        @Override
        public void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc,
                                      String ccName, String ccNo, String bankName, String country) {
            BankCashInEvent event = new BankCashInEvent();
            event.setCancleOrder(1);
            EventBus.getDefault().post(event);
        }

        /**
         * A requery result posts nothing.
         */
        @Override
        public void onRequeryResult(String merchantCode, String refNo, String amount, String status) {
        }
    }
}
