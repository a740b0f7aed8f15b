/*
 * Launches the launcher activity with no intent, waits until its window shows some text, prints
 * every visible text and draws the window into a PNG file. The helper texts walks the view tree
 * depth-first and is used both as the wait condition and for the printout. Starting the activity,
 * the looper waits and the shop server behind it come from ShopTestCase.
 */
package mm.com.sgshop.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;

/**
 * The program's start (README): launches the launcher activity under Robolectric against the
 * shop-server stand-in, prints the texts the first screen shows and writes target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTestCase {

    @Test
    public void start() throws Exception {
        SGIndexActivity activity = start(SGIndexActivity.class, null);
        View root = activity.getWindow().getDecorView();
        // The condition holds as soon as any visible TextView in the tree has non-empty text.
        waitFor("the home page", () -> texts(root, new StringBuilder()).length() > 0);
        // With a condition that is already true, each waitFor call runs the main looper once and
        // returns without sleeping, so this loop only gives ten more looper passes before the
        // texts are read.
        for (int i = 0; i < 10; i++) waitFor("images", () -> true);
        System.out.println("== First screen ==\n" + texts(root, new StringBuilder()));
        // The bitmap takes the decor view's size as laid out by setup, and draw renders the whole
        // tree into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree, so a hidden group's visible
     * children add nothing. Otherwise each TextView (EditText and Button included) with text adds
     * one line, and children are visited in order.
     */
    private static StringBuilder texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
