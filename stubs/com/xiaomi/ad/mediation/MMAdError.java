/*
 * Stand-in for the Xiaomi MIMO ad SDK: a load error with a code and a message.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, null);
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
