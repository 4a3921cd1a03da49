/*
 * Builds PayOrderRequest objects for a product and user. The two builders differ only in the
 * payment method code they pass as the last argument.
 */
package com.zaltario.repo.model;

/**
 * 支付订单请求，支付方式 "12" 支付宝，"13" 微信
 */
public final class PayOrderRequestKt {


    public final static PayOrderRequest alipay(PayOrderRequest.Companion companion, ProductItem product, String uid, String nickname) {
        // A null product ID becomes the string "0", while an ID of 42 becomes "42". A null product
        // throws NullPointerException.
        PayOrderRequest payOrderRequest = new PayOrderRequest(String.valueOf(product.getProductID() != null ? product.getProductID() : 0),
                uid, nickname, "12");
        return payOrderRequest;
    }

    /**
     * Same conversion of the product ID as alipay, but passes method code "13".
     */
    public final static PayOrderRequest wechat(PayOrderRequest.Companion companion, ProductItem product, String uid, String nickname) {
        PayOrderRequest payOrderRequest = new PayOrderRequest(String.valueOf(product.getProductID() != null ? product.getProductID() : 0),
                uid, nickname, "13");
        return payOrderRequest;
    }
}
