/*
 * Stand-in for the TopOn (AnyThink) ad SDK: a load error with a code and a message.
 */
package com.anythink.core.api;

public class AdError {
    private final int code;
    private final String desc;

    public AdError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ", desc:" + desc;
    }
}
