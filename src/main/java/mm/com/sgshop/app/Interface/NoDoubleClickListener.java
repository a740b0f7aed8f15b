/*
 * Filters list item clicks, passing a click to onNoDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click.
 */
package mm.com.sgshop.app.Interface;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements AdapterView.OnItemClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // Only accepted clicks move the timer, so rapid taps are measured from the last
            // accepted one.
            lastClickTime = currentTime;
            onNoDoubleClick(parent, view, position, id);
        }
    }

    public void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
