/*
 * A shared transformer: applied with compose(), it subscribes the request on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.synevia.dodo.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxSchedulers {
    //在 io 线程请求，在主线程处理结果
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
