package com.priberio.videoringtone.event

/**
 * Sealed, so OnCallHangUp is the only kind of call event.
 */
sealed class CallEvent {
    class OnCallHangUp(): CallEvent()
}
