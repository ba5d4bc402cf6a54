/*
 * Sends the wrapped body through a buffered counting sink that reports each chunk size, the
 * running total and whether the total has reached contentLength.
 */
package com.my.carey.cm.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends requestBody as it is and reports each written chunk to progress.
 */
class UploadRequestBody(private val requestBody: RequestBody, private val progress: UploadProgress) : RequestBody() {

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // hasFinish is true only when written equals total, so it never turns true for an
                // unknown length of -1.
                progress.onProgress(byteCount, written, total, written == total)
            }
        }.buffer()
        requestBody.writeTo(counting)
        // The flush pushes the bytes still held in the okio buffer through the counting sink, so
        // they are counted before writeTo returns.
        counting.flush()
    }
}
