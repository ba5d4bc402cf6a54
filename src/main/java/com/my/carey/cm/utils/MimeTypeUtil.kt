package com.my.carey.cm.utils

import android.webkit.MimeTypeMap

object MimeTypeUtil {
    /** The MIME type of a file by its extension, or null when unknown. */
    fun getMimeType(path: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).lowercase())
}
