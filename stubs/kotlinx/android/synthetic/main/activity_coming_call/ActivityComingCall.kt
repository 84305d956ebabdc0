// Stand-in for the view accessors that the Kotlin Android Extensions plugin (Gradle only) generates
// from layout activity_coming_call: one property per view that CallActivity uses by its id, typed as
// in ActivityComingCallBinding, found in the activity's content view.
package kotlinx.android.synthetic.main.activity_coming_call

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.priberio.videoringtone.R
import com.priberio.videoringtone.ui.customview.TintableImageView

/**
 * Each read here calls findViewById again; the plugin's accessors on an Activity keep found views
 * in a per-activity cache, so only the first read searches the view tree.
 */
val Activity.ed_text: EditText get() = findViewById(R.id.ed_text)
val Activity.fr_eight: FrameLayout get() = findViewById(R.id.fr_eight)
val Activity.fr_five: FrameLayout get() = findViewById(R.id.fr_five)
val Activity.fr_four: LinearLayout get() = findViewById(R.id.fr_four)
val Activity.fr_hashtag: FrameLayout get() = findViewById(R.id.fr_hashtag)
val Activity.fr_nine: FrameLayout get() = findViewById(R.id.fr_nine)
val Activity.fr_one: FrameLayout get() = findViewById(R.id.fr_one)
val Activity.fr_seven: LinearLayout get() = findViewById(R.id.fr_seven)
val Activity.fr_six: FrameLayout get() = findViewById(R.id.fr_six)
val Activity.fr_star: LinearLayout get() = findViewById(R.id.fr_star)
val Activity.fr_three: FrameLayout get() = findViewById(R.id.fr_three)
val Activity.fr_two: FrameLayout get() = findViewById(R.id.fr_two)
val Activity.fr_zero: FrameLayout get() = findViewById(R.id.fr_zero)
val Activity.iv_accept: TintableImageView get() = findViewById(R.id.iv_accept)
val Activity.iv_avatar: ImageView get() = findViewById(R.id.iv_avatar)
val Activity.iv_bg: ImageView get() = findViewById(R.id.iv_bg)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.iv_deny: TintableImageView get() = findViewById(R.id.iv_deny)
val Activity.iv_dialpad: TintableImageView get() = findViewById(R.id.iv_dialpad)
val Activity.iv_hold: ImageView get() = findViewById(R.id.iv_hold)
val Activity.iv_mute: ImageView get() = findViewById(R.id.iv_mute)
val Activity.iv_sound: ImageView get() = findViewById(R.id.iv_sound)
val Activity.ln_accept: LinearLayout get() = findViewById(R.id.ln_accept)
val Activity.ln_dialpad: LinearLayout get() = findViewById(R.id.ln_dialpad)
val Activity.ln_hold: LinearLayout get() = findViewById(R.id.ln_hold)
val Activity.ln_mute: LinearLayout get() = findViewById(R.id.ln_mute)
val Activity.ln_option: LinearLayout get() = findViewById(R.id.ln_option)
val Activity.ln_sound: LinearLayout get() = findViewById(R.id.ln_sound)
val Activity.tv_caller: TextView get() = findViewById(R.id.tv_caller)
val Activity.tv_hold_text: TextView get() = findViewById(R.id.tv_hold_text)
val Activity.tv_mute_text: TextView get() = findViewById(R.id.tv_mute_text)
val Activity.tv_sound_text: TextView get() = findViewById(R.id.tv_sound_text)
val Activity.tv_sub: TextView get() = findViewById(R.id.tv_sub)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.vv_caller: PlayerView get() = findViewById(R.id.vv_caller)
