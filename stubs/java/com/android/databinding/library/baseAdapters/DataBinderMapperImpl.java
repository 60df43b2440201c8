/*
 * Stand-in for the mapper of the data-binding adapters library
 * (com.android.databinding.library.baseAdapters.DataBinderMapperImpl; the AGP data-binding library
 * is not served), written from its caller: the app's DataBinderMapperImpl.collectDependencies()
 * creates one. The adapters library has no layouts and no BR ids of its own here, so this mapper
 * knows nothing and always answers null / 0.
 */
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
