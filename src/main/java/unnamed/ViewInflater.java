package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflating list rows and finding their views. */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Inflates {@code layout} with {@code parent}'s layout params, without adding it. */
    public static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** Inflates {@code layout} on its own (a list row's holder made before its list is known). */
    public static View inflate(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    /** The view with {@code id} under {@code root}; throws when there is none. */
    public static View find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view with id " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
