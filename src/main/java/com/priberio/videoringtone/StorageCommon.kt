/*
 * Empty class; App creates one per process and exposes it as storageCommon.
 */
package com.priberio.videoringtone

class StorageCommon
