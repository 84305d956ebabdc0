package com.priberio.videoringtone.event

/**
 * Sealed, so OnCallHangOut is the only kind of call event.
 */
sealed class CallEvent {
    class OnCallHangOut(): CallEvent()
}
