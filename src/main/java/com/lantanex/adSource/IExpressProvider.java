/*
 * Adds a settable id to the common contract and splits display into two calls, rendering first and
 * binding second.
 */
package com.lantanex.adSource;

import android.content.Context;
import android.view.ViewGroup;

/**
 * An express (template) ad: requestRender renders it, onBindView puts the rendered view into the
 * container.
 */
public interface IExpressProvider extends ILanRenAdProvider {
    String getId();

    void setId(String id);

    void requestRender();

    void onBindView(Context context, ViewGroup container);
}
