package common;

import android.view.View;

/** A layout's root and the views that its screen keeps, in the order the screen names them. */
public final class LayoutBinding {
    public final View root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LayoutBinding(View first, Object second, Object third, Object fourth) {
        this(first, first, second, third, fourth);
    }

    public LayoutBinding(View root, Object first, Object second, Object third, Object fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
