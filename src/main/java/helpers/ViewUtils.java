/*
 * Hides the soft keyboard of the window the given token identifies, asking the input method
 * service with no flags.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {
    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
    }
}
