// Stand-in for the SDK's payment result (not the SDK): the paid order and product.
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {

    private final String mCpOrderId;
    private final String mPayCode;

    public PaymentResultInfo(String cpOrderId, String payCode) {
        mCpOrderId = cpOrderId;
        mPayCode = payCode;
    }

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public String getPayCode() {
        return mPayCode;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{cpOrderId=" + mCpOrderId + ", payCode=" + mPayCode + "}";
    }
}
