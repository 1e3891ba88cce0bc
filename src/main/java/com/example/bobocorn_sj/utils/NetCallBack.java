package com.example.bobocorn_sj.utils;

/**
 * Receives the body of a successful request on the main thread; the caller reads its code itself.
 */
public abstract class NetCallBack {
    /**
     * Only 2xx replies reach it; failures end in OkGoUtils' toast.
     */
    public abstract void onSuccess(String result);
}
