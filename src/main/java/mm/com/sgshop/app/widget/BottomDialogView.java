package mm.com.sgshop.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing the given view across the bottom of the screen.
 */
public class BottomDialogView extends Dialog {

    /**
     * @param isCancelable     whether a tap outside the view closes the dialog
     * @param isBackCancelable whether the back key closes the dialog
     */
    public BottomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(isCancelable);
        setCancelable(isBackCancelable);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
