/*
 * One shared OkHttpClient serves every call, and one main-looper Handler carries every outcome
 * back. A call checks connectivity, builds the body from the params and enqueues the request. The
 * reply is read on OkHttp's worker thread, and only the resulting string and success flag cross to
 * the main thread.
 */
package com.example.bobocorn_sj.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.bobocorn_sj.R;
import com.example.bobocorn_sj.widget.dialog.LoadingDialog;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts HttpParams with OkHttp: a form, or a multipart body when the params hold files. The reply
 * body reaches the callback on the main thread; the loading dialog is dismissed when the call ends,
 * and a failed call (no network, no reply, an error status) shows a toast instead.
 */
public class OkGoUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void OkGoPost(String url, Object tag, HttpParams params, Context context, NetCallBack callBack) {
        // Same as the full overload, but with no loading dialog to dismiss.
        OkGoPost(url, tag, params, context, null, callBack);
    }

    public static void OkGoPost(String url, Object tag, HttpParams params, Context context,
                                LoadingDialog loadingDialog, NetCallBack callBack) {
        // When offline, no request is made: the dialog is dismissed and the toast shown at once,
        // on the calling thread.
        if (!NetworkUtils.isConnected()) {
            fail(context, loadingDialog);
            return;
        }
        // The request is always a POST. Null params give an empty form body.
        Request request = new Request.Builder().url(url).tag(tag).post(body(params)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // IO failures such as timeouts or refused connections arrive here on OkHttp's
                // thread. They are moved to the main thread before the dialog or toast is touched.
                mainHandler.post(() -> fail(context, loadingDialog));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the worker thread because string() blocks until the whole body has
                // arrived. The body can be read only once.
                String result = response.body().string();
                boolean ok = response.isSuccessful();
                // Closed here, since everything needed has already been copied into result and ok.
                response.close();
                mainHandler.post(() -> {
                    // Any 2xx status closes the dialog and passes the body on, even if the body
                    // reports an error of its own. Other statuses, such as 500, go to fail and the
                    // callback is never called.
                    if (ok) {
                        dismiss(loadingDialog);
                        callBack.onSuccess(result);
                    } else {
                        fail(context, loadingDialog);
                    }
                });
            }
        });
    }

    private static RequestBody body(HttpParams params) {
        // Multipart is chosen only when at least one file entry exists. Otherwise the text params
        // are sent as a URL-encoded form.
        if (params == null || params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                    // A key with several values is added once per value, in list order.
                    for (String value : entry.getValue()) {
                        form.add(entry.getKey(), value);
                    }
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                // Each file is sent under its own name with a null media type, so the part carries
                // no Content-Type.
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, null));
            }
        }
        return multipart.build();
    }

    /**
     * Shared by all three failure paths: offline, transport error and non-2xx status. The message
     * is always the same network tip, whatever the cause.
     */
    private static void fail(Context context, LoadingDialog loadingDialog) {
        dismiss(loadingDialog);
        ToastUtils.showShortToast(context, context.getString(R.string.network_connect_tip));
    }

    /**
     * Accepts null, and skips dialogs that are already closed.
     */
    private static void dismiss(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
