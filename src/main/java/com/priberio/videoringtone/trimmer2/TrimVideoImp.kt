package com.priberio.videoringtone.trimmer2

/**
 * Namespace for the trimming View and Presenter contracts; neither declares members.
 */
interface TrimVideoImp {
    interface View
    interface Presenter{}
}
