/*
 * Keeps the one active telecom call and the bound CallService in static state, so screens can
 * drive the call without holding references. Assigning call moves a single shared callback onto
 * the new call and feeds its state codes into a BehaviorSubject. Subscribers therefore see the
 * current state at once and every later change. Call controls act on call and do nothing while it
 * is null, while mute and audio-route queries go through the service passed to setService.
 */
package com.priberio.videoringtone.utils

import android.annotation.SuppressLint
import android.os.Build
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.VideoProfile
import androidx.annotation.RequiresApi
import com.priberio.videoringtone.event.CallEvent
import com.priberio.videoringtone.service.CallService
import io.reactivex.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus

@RequiresApi(Build.VERSION_CODES.M)
class OnGoingCall {
    companion object {
        @SuppressLint("CheckResult")
        var state: BehaviorSubject<Int> = BehaviorSubject.create()
        private val callback: Call.Callback = object : Call.Callback() {
            override fun onStateChanged(call: Call, newState: Int) {
                super.onStateChanged(call, newState)
                state.onNext(newState)
            }
        }

        // Moves the state callback to the new call; clearing an active call reports a hang-up
        var call: Call? = null
            set(value) {
                // Detaching from the previous call first keeps a replaced call from pushing its
                // states into the shared subject.
                field?.unregisterCallback(callback)
                if (value != null) {
                    value.registerCallback(callback)
                    // The callback only fires on changes, so the current state is emitted by hand
                    // here.
                    state.onNext(value.state)
                } else if (field != null) {
                    EventBus.getDefault()
                        .post(CallEvent.OnCallHangUp())
                }
                field = value
            }

        private var service: CallService?= null
        fun setService(newService: CallService?) {
            service = newService
        }

        fun answer() {
            call?.answer(VideoProfile.STATE_AUDIO_ONLY)
        }

        fun hangup() {
            call?.disconnect()
            call?.let { EventBus.getDefault().post(CallEvent.OnCallHangUp()) }
        }


        // Plays one keypad tone on the call and ends it at once.
        fun sendDtmf(digit: Char) {
            call?.playDtmfTone(digit)
            call?.stopDtmfTone()
        }

        fun isHold(): Boolean {
            return call != null && call!!.state == Call.STATE_HOLDING
        }


        fun hold() {
            call?.hold()
        }


        fun unHold() {
            call?.unhold()
        }


        fun muted(mute: Boolean) {
            service?.setMuted(mute)
        }


        fun isMuted(): Boolean {
            // Reports not muted when no service is bound.
            return if (service != null) service!!.callAudioState.isMuted else false
        }


        fun isSpeaker(): Boolean {
            return if (service == null) false else service!!.callAudioState.route== CallAudioState.ROUTE_SPEAKER
        }


        fun setSpeaker(route: Int) {
            // Needs a bound service: with none set, the !! throws.
            service!!.setAudioRoute(route)
        }
    }
}
