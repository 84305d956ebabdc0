// Stand-in for the MotionToast library's MotionToastStyle (www.sanju.motiontoast): only the style the
// app passes (ERROR).
package www.sanju.motiontoast;

public enum MotionToastStyle {
    ERROR
}
