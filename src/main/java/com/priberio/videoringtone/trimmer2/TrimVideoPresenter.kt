/*
 * Does the trimming screen's media work on background coroutines and reports back to the view on
 * the main thread. loadFrames reads the duration and a row of scaled frames. trimVideo copies
 * every track's samples between two times into a new MP4, without re-encoding them. Both launch in
 * this scope, a Job plus Dispatchers.IO, and each ends with a single success or failure callback.
 */
package com.priberio.videoringtone.trimmer2

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import com.priberio.videoringtone.utils.CommonUtils
import java.io.File
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrimVideoPresenter(val mView: TrimVideoImp.View) : TrimVideoImp.Presenter, CoroutineScope {
    /**
     * Dispatchers.IO keeps the blocking retriever, extractor and muxer calls off the main thread.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    /**
     * The number of frames requested; fewer arrive when a frame cannot be read.
     */
    private val FRAME_COUNT = 10
    /**
     * The pixel height of each scaled frame; its width keeps the frame's aspect ratio.
     */
    private val FRAME_HEIGHT = 120

    override fun loadFrames(path: String) {
        launch {
            val retriever = MediaMetadataRetriever()
            // Stays -1 when the path cannot be read or has no duration.
            var duration = -1L
            val frames = ArrayList<Bitmap>()
            try {
                retriever.setDataSource(path)
                // The duration key holds milliseconds. If it is missing, the !! throws and the
                // catch below reports a failure.
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                // Frame i is taken at i tenths of the duration, in microseconds; a missing frame is
                // skipped.
                for (i in 0 until FRAME_COUNT) {
                    // For example, with a duration of 20000 ms and i of 3, the time is 20000 *
                    // 1000 * 3 / 10 = 6,000,000 µs (6 s). OPTION_CLOSEST_SYNC returns the sync
                    // frame nearest to that time.
                    retriever.getFrameAtTime(duration * 1000 * i / FRAME_COUNT, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let {
                        // For example, a 1920x1080 frame becomes 120 * 1920 / 1080 = 213 pixels
                        // wide and 120 high, after integer division.
                        frames.add(Bitmap.createScaledBitmap(it, FRAME_HEIGHT * it.width / it.height, FRAME_HEIGHT, false))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The duration is reset because the error may come after it was read, during frame
                // extraction; any failure is then reported as a failure, not as a partial strip.
                duration = -1L
            } finally {
                // The retriever is released whether or not reading succeeded.
                retriever.release()
            }

            withContext(Dispatchers.Main) {
                // A negative duration is the only failure signal.
                if (duration < 0) mView.onLoadVideoFailed()
                else mView.onLoadFramesCompleted(duration, frames)
            }
        }
    }

    override fun trimVideo(path: String, startMs: Long, endMs: Long) {
        launch {
            // The millisecond timestamp makes each output name distinct, under BASE_FILE_VIDEO.
            val outPath = CommonUtils.BASE_FILE_VIDEO + File.separator + "trim_" + System.currentTimeMillis() + ".mp4"
            // Becomes true only after the muxer has stopped and been released; it decides which
            // callback runs.
            var isDone = false
            val extractor = MediaExtractor()
            try {
                // Creates the output folder if it is missing, and does nothing otherwise.
                File(CommonUtils.BASE_FILE_VIDEO).mkdirs()
                extractor.setDataSource(path)
                val muxer = MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                // Every track is copied; trackMap[i] is the muxer track of extractor track i.
                val trackMap = IntArray(extractor.trackCount)
                // The buffer grows to the largest KEY_MAX_INPUT_SIZE of any track, with 1 MiB as
                // the minimum, so every sample fits in it.
                var bufferSize = 1024 * 1024
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    // Every track is selected, so readSampleData returns the samples of all tracks
                    // interleaved.
                    extractor.selectTrack(i)
                    trackMap[i] = muxer.addTrack(format)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                    }
                    // Camera videos keep their rotation in the video track.
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION))
                    }
                }

                val buffer = ByteBuffer.allocate(bufferSize)
                val info = MediaCodec.BufferInfo()
                // The copy starts at the sync frame at or before the start, so it can be decoded.
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                // The muxer is started only after every addTrack call and the orientation hint,
                // which it needs before starting.
                muxer.start()
                // Times are moved so that the first copied sample plays at 0.
                var firstTime = -1L
                while (true) {
                    buffer.clear()
                    val size = extractor.readSampleData(buffer, 0)
                    // The loop stops at the end of the data or at the first sample past the end,
                    // whatever its track. For example, an endMs of 9000 stops at the first sample
                    // after 9,000,000 µs.
                    if (size < 0 || extractor.sampleTime > endMs * 1000) break
                    // The offset comes from the first sample read, in whichever track it is.
                    if (firstTime < 0) firstTime = extractor.sampleTime
                    // writeSampleData takes the sample from position 0 to size.
                    buffer.position(0)
                    buffer.limit(size)
                    // For example, with firstTime at 3,966,000 µs, a sample at 4,500,000 µs is
                    // written at 534,000 µs.
                    info.set(0, size, extractor.sampleTime - firstTime, extractor.sampleFlags)
                    muxer.writeSampleData(trackMap[extractor.sampleTrackIndex], buffer, info)
                    extractor.advance()
                }
                // Stopping the muxer finishes the MP4 file; the output counts as done only after
                // this call.
                muxer.stop()
                muxer.release()
                isDone = true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                extractor.release()
            }

            withContext(Dispatchers.Main) {
                // The view receives the new file's path, or a failure.
                if (isDone) mView.onTrimVideoCompleted(outPath)
                else mView.onTrimVideoFailed()
            }
        }
    }
}
