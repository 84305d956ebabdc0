// Stand-in for the MotionToast library's MotionToast (www.sanju.motiontoast), written from
// VideoRingtoneFragment: darkColorToast shows a plain Toast with the title and the message (long when
// the duration is over 2 s). The style, position and font are taken and not used by a plain Toast.
package www.sanju.motiontoast;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Toast;

public final class MotionToast {
    private MotionToast() {
    }

    public static void darkColorToast(Activity context, String title, String message,
            MotionToastStyle style, int position, long duration, Typeface font) {
        Toast.makeText(context, title + "\n" + message,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
