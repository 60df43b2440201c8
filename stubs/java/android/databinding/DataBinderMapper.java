/*
 * Stand-in for the data-binding runtime's android.databinding.DataBinderMapper (the AGP
 * data-binding library is not served), written from its callers: the app's
 * com.pk.gov.pitb.hunarmand.DataBinderMapperImpl overrides every member. Maps a layout id (or a
 * root tag) to the binding class generated for it. getLayoutId and convertBrIdToString are
 * abstract, as in the real library; collectDependencies defaults to none.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding for a layout inflated as one root view, or null if this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a merge layout inflated as several views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** The layout id for a root tag such as "layout/fragment_x_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this one depends on (searched as well). */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
