// Stand-in for android-wheel's kankan.wheel.widget.WheelView: shows the rows around the current item, a tapped row becomes current.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {

    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Takes only ArrayWheelAdapter, where the library's setViewAdapter takes any WheelViewAdapter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Rows are rebuilt as plain views with no scrolling or flinging, both of which the library's
     * wheel animates.
     */
    private void showItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int first = Math.max(0, currentItem - visibleItems / 2);
        int last = Math.min(viewAdapter.getItemsCount(), first + visibleItems);
        for (int i = first; i < last; i++) {
            View row = viewAdapter.getItem(i, null, this);
            final int index = i;
            row.setSelected(i == currentItem);
            row.setOnClickListener(v -> setCurrentItem(index));
            addView(row);
        }
    }
}
