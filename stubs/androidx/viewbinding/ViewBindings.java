// Stand-in for androidx.viewbinding (not served by Maven Central): the lookup that the generated
// bindings use to find each view of their layout.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with this id below the root's children, or null; the root itself is not looked at. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                T view = group.getChildAt(i).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }
}
