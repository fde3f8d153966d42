package fentario.mchatcore.imageloader2

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import java.util.concurrent.ConcurrentHashMap

/**
 * Download progress for image loads: Glide fetches network images through [okHttpClient], whose
 * network interceptor reports the bytes read to the listener registered under the request url.
 */
object ProgressManager {

    private val listeners = ConcurrentHashMap<String, OnProgressListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                val response = chain.proceed(request)
                val body = response.body
                val listener = listeners[request.url.toString()]
                if (body == null || listener == null) response
                else response.newBuilder().body(ProgressResponseBody(body, listener)).build()
            }
            .build()
    }

    fun addListener(key: String, listener: OnProgressListener) {
        listeners[key] = listener
    }

    fun removeListener(key: String) {
        listeners.remove(key)
    }

    private class ProgressResponseBody(
        private val body: ResponseBody,
        private val listener: OnProgressListener
    ) : ResponseBody() {

        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var bytesRead = 0L
                var lastPercent = -1

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    val total = body.contentLength()
                    if (read != -1L) bytesRead += read
                    val done = read == -1L || (total > 0 && bytesRead >= total)
                    val percent = if (total > 0) (bytesRead * 100 / total).toInt() else if (done) 100 else 0
                    // Reported on the main thread, once per whole percent.
                    if (percent != lastPercent) {
                        lastPercent = percent
                        val current = bytesRead
                        mainHandler.post { listener.onProgress(done, percent, current, total) }
                    }
                    return read
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
