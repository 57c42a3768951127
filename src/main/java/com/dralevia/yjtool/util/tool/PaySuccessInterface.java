package com.dralevia.yjtool.util.tool;

/**
 * Result of a payment, each with the product id that was given to pay.
 */
public interface PaySuccessInterface {
    void doPaySuccess(int id);

    void doPayFalse(int id);

    void doPayCancel(int id);
}
