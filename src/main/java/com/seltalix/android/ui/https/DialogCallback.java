/*
 * Base class for OkGo request callbacks. The constructor decides once whether a loading dialog
 * exists; onStart shows it and onFinish hides it. convertResponse finds the callback's concrete
 * type argument by reflection and turns the body into it: raw text for String, Gson parsing for
 * anything else. Subclasses supply only the success and error handling.
 */
package com.seltalix.android.ui.https;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;
import com.seltalix.android.common.widget.CustomProgressDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkGo callback that parses the JSON body into T (the type argument of the first generic class above it) and, when asked,
 * shows a loading dialog from start to finish.
 */
public abstract class DialogCallback<T> extends Callback<T> {
    private CustomProgressDialog dialog;

    /**
     * The dialog is created only for an Activity context and with showDialog true; in every other
     * case the field stays null, and onStart and onFinish do nothing.
     */
    public DialogCallback(Context context, boolean showDialog) {
        if (showDialog && context instanceof Activity) {
            dialog = CustomProgressDialog.createDialog(context);
            dialog.setMessage("正在加载");
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null && !dialog.isShowing()) {
            // Any exception from show, such as from a window that is already gone, is swallowed so
            // the request goes on without the dialog.
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            // Dismiss failures are swallowed for the same reason, so finishing never throws.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Climbs from the runtime class to the first superclass written with a type argument. For
        // an anonymous MyStringCallback, the anonymous class's superclass MyStringCallback is not
        // parameterized, so the loop moves up once and finds DialogCallback<String>.
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        // Only the first type argument is used, which is T.
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        // Reads the whole body into memory; OkHttp lets a body be read only once, so this is its
        // single read.
        String body = response.body().string();
        // String targets skip Gson, so non-JSON text still reaches the callback unchanged.
        if (type == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }
}
