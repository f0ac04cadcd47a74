// Stand-in for android-wheel's ArrayWheelAdapter under its shrunk name kankan.wheel.widget.a.c_2.
package kankan.wheel.widget.a;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class c_2<T> extends ArrayWheelAdapter<T> {

    public c_2(Context context, T[] items) {
        super(context, items);
    }
}
