package com.torvedor.android.run

import android.media.MediaRecorder
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.sin

/**
 * The device's microphone under Robolectric: Robolectric's MediaRecorder keeps its states but
 * writes nothing, so on stop() this one writes what was "heard" between start() and stop() to the
 * output file the app set: a quiet 440 Hz tone of that length (8 kHz mono 16-bit PCM in a WAV
 * container). Registered for the tests and the start command in robolectric.properties.
 */
@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    private var startedAt = 0L

    @Implementation
    override fun start() {
        super.start()
        startedAt = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun stop() {
        super.stop()
        val path = outputPath ?: return
        val samples = ((SystemClock.uptimeMillis() - startedAt).coerceIn(0, 60_000) * RATE / 1000).toInt()
        RandomAccessFile(File(path), "rw").use { out ->
            out.setLength(0)
            val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(samples * 2)
            out.write(header.array())
            val pcm = java.nio.ByteBuffer.allocate(samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until samples) pcm.putShort((3000 * sin(2 * Math.PI * 440 * i / RATE)).toInt().toShort())
            out.write(pcm.array())
        }
    }

    private companion object {
        const val RATE = 8000
    }
}
