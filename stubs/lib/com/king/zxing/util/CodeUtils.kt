// Stand-in for zxing-lite 1.x (com.king.zxing:zxing-lite), which no registry here serves: decodes
// with zxing core.
package com.king.zxing.util

import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

object CodeUtils {
    /** The text of the code in the image file at path, or null when there is none. */
    @JvmStatic
    fun parseQRCode(path: String?): String? {
        val bitmap = BitmapFactory.decodeFile(path ?: return null) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: Exception) {
            null
        }
    }
}
