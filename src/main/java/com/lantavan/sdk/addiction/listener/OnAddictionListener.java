/*
 * The game's answer from the real-name gate: onSuccess when it may play, onFail with 0 (the server
 * failed), 1 (the name or number was refused), 2 (a minor outside the allowed play time) or 3 (the
 * answer could not be read).
 */
package com.lantavan.sdk.addiction.listener;

public interface OnAddictionListener {
    void onSuccess();

    void onFail(int code);
}
