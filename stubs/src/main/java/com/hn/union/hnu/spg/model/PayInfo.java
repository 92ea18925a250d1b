// Stand-in for the SDK's payment request (not the SDK): the order and the product.
package com.hn.union.hnu.spg.model;

public class PayInfo {

    private String mCpOrderId;
    private String mPayCode;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setPayCode(String payCode) {
        mPayCode = payCode;
    }

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public String getPayCode() {
        return mPayCode;
    }
}
