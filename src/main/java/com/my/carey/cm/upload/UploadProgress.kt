package com.my.carey.cm.upload

interface UploadProgress {
    /** stepLength bytes were just written, hasWrittenLen of totalLen so far. */
    fun onProgress(stepLength: Long, hasWrittenLen: Long, totalLen: Long, hasFinish: Boolean)
}
