/*
 * Builds a new WebViewBindingWrapper on every get() call from four FunctionItem sources stored at
 * construction. Each source's result is cast to Rect, InAppMessageLayoutConfig, LayoutInflater and
 * InAppMessage in turn, and the four go straight into the wrapper's constructor. The factory keeps
 * no result between calls.
 */
package com.telnotec.sdk.inappmessaging.display.internal.bindingwrappers;

import app.di.Provider2;

import android.graphics.Rect;
import android.view.LayoutInflater;

import com.telnotec.sdk.inappmessaging.display.internal.InAppMessageLayoutConfig;
import com.telnotec.sdk.inappmessaging.model.InAppMessage;

import mf.FunctionItem;

public final class WebViewBindingWrapper_Factory implements Provider2 {
    private final FunctionItem displayBoundsProvider;
    private final FunctionItem configProvider;
    private final FunctionItem inflaterProvider;
    private final FunctionItem messageProvider;

    /**
     * Argument order fixes the role of each source: display bounds, then layout config, inflater
     * and message. get() casts them in that order, so swapping two sources fails with a
     * ClassCastException only when get() runs.
     */
    public WebViewBindingWrapper_Factory(FunctionItem valueProvider, FunctionItem valueProvider2, FunctionItem valueProvider3, FunctionItem valueProvider4) {
        this.displayBoundsProvider = valueProvider;
        this.configProvider = valueProvider2;
        this.inflaterProvider = valueProvider3;
        this.messageProvider = valueProvider4;
    }

    public static WebViewBindingWrapper_Factory create(FunctionItem valueProvider, FunctionItem valueProvider2, FunctionItem valueProvider3, FunctionItem valueProvider4) {
        return new WebViewBindingWrapper_Factory(valueProvider, valueProvider2, valueProvider3, valueProvider4);
    }

    @Override
    public WebViewBindingWrapper get() {
        // Each source is read once per call.
        return new WebViewBindingWrapper((Rect) this.displayBoundsProvider.get(), (InAppMessageLayoutConfig) this.configProvider.get(), (LayoutInflater) this.inflaterProvider.get(), (InAppMessage) this.messageProvider.get());
    }
}
