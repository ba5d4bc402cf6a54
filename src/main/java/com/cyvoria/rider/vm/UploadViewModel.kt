/*
 * Uploads local files as multipart form requests through SystemService.upload, sending the
 * App.instance token as a form field, and reports byte progress and the result through a
 * CmCallback. Each file body is wrapped in UploadRequestBody so that writes fire onProgress
 * callbacks. The list version hands the server's string array to the caller as it is. The
 * single-file version reduces that array to its first element.
 */
package com.cyvoria.rider.vm

import android.text.TextUtils
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.upload.UploadProgress
import com.my.carey.cm.upload.UploadRequestBody
import com.my.carey.cm.utils.MimeTypeUtil
import com.cyvoria.rider.api.SystemService
import com.cyvoria.rider.base.App
import com.cyvoria.rider.base.BaseViewModel
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadViewModel @Inject constructor(
    private val systemService: SystemService
) : BaseViewModel() {

    /**
     * Every file in paths goes into one request under the same field, so the whole batch succeeds
     * or fails together through callback.
     */
    fun upload(paths: MutableList<String>, callback: CmCallback<Array<String>>) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("token", App.instance.token)
        // bytes written so far, summed over all files
        var currentLength = 0L
        for (path in paths) {
            val file = File(path)
            // A null lookup becomes an empty string, and the next line swaps any empty type for
            // multipart/form-data, so a part is never built without a media type.
            var mimeType = MimeTypeUtil.getMimeType(path) ?: ""
            if (TextUtils.isEmpty(mimeType)) mimeType = "multipart/form-data"
            val fileBody = UploadRequestBody(file.asRequestBody(mimeType.toMediaTypeOrNull()),
                object : UploadProgress {
                    override fun onProgress(
                        stepLength: Long,
                        hasWrittenLen: Long,
                        totalLen: Long,
                        hasFinish: Boolean
                    ) {
                        currentLength += stepLength
                        callback.progress(currentLength, totalLen)
                    }

                }
            )
            // Repeating the name file[] for each part sends the files as one array-style field.
            builder.addFormDataPart(
                name = "file[]",
                filename = file.name,
                body = fileBody)
        }
        loadData(systemService.upload(builder.build()), callback)
    }

    fun upload(path: String, callback: CmCallback<String>) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("token", App.instance.token)
        val file = File(path)
        // No type lookup is done here; the single file is always declared as multipart/form-data.
        val fileBody = UploadRequestBody(file.asRequestBody("multipart/form-data".toMediaTypeOrNull()),
            object : UploadProgress {
                override fun onProgress(
                    stepLength: Long,
                    hasWrittenLen: Long,
                    totalLen: Long,
                    hasFinish: Boolean
                ) {
                    // With just one body, the written length from UploadRequestBody is already the
                    // total so far, so no running sum is needed.
                    callback.progress(hasWrittenLen, totalLen)
                }

            }
        )
        builder.addFormDataPart("file", file.name, fileBody)
        loadData(systemService.upload(builder.build()), object : CmCallback<Array<String>>() {
            override fun success(t: Array<String>?) {
                // A null or empty array counts as a failure and is reported with code 404 and no
                // message argument.
                if (t == null || t.isEmpty()) {
                    callback.fail(404)
                } else {
                    // Only the first string is passed on, and any further elements are ignored.
                    callback.success(t[0])
                }
            }

            override fun fail(code: Int, msg: String?) {
                callback.fail(code, msg)
            }

        })
    }

}
