/*
 * Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (the AGP
 * data-binding library is not served), written from its callers: the app's binding classes and
 * DataBinderMapperImpl pass it around. The app declares no binding adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
