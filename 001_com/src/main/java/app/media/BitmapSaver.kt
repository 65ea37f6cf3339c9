/*
 * Downloads an image from a URL, decodes it and writes it as a JPEG into the public DCIM
 * directory, then asks the media scanner to index the new file. downloadBitmap does the network
 * read and the decode, then hands the bitmap to saveBitmap, which writes the file and shows the
 * user-facing toasts. Both report failure with a toast and a log entry instead of throwing.
 */
package app.media

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Log

import app.util.AppContext

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

object BitmapSaver {
    @JvmStatic
    fun isBitmapValid(bitmap: Bitmap?): Boolean {
        return bitmap != null && !bitmap.isRecycled
    }

    @JvmStatic
    fun downloadBitmap(urlStr: String) {
        // Blocking network I/O happens on the calling thread; on the Android main thread that
        // throws and ends in the failure toast.
        try {
            val url = URL(urlStr)
            val urlConnection = url.openConnection() as HttpURLConnection
            // contentLength is -1 when the server sends no length, which picks the default buffer
            // below; a known length sizes the buffer to the whole file.
            val lengthOfFile = urlConnection.contentLength
            urlConnection.connect()

            // download the file
            val inputStream = urlConnection.inputStream
            // 长度未知时使用默认缓冲区大小
            val input = if (lengthOfFile > 0) BufferedInputStream(inputStream, lengthOfFile) else BufferedInputStream(inputStream)
            val bitmap = BitmapFactory.decodeStream(input)
            input.close()
            inputStream.close()
            // A null decode, such as non-image content, ends silently with no toast.
            if (bitmap != null) {
                val fileName = FileUtils.getFileName(urlStr)
                saveBitmap(bitmap, fileName)
            }
        } catch (e: Exception) {
            ToastUtils.showShort("保存失败")
            Log.e("bitmap", "url转图片失败", e)
        }
    }

    fun saveBitmap(bitmap: Bitmap, fileName: String) {
        val dirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val file = File(dirs, fileName)
        var bufferedOutputStream: FileOutputStream? = null
        try {
            // FileOutputStream replaces any existing DCIM file of the same name.
            bufferedOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
            bufferedOutputStream.flush()
            bufferedOutputStream.close()
            // 保存图片后发送广播通知更新数据库
            val uri = Uri.fromFile(file)
            AppContext.getContext().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
            ToastUtils.showShort("保存成功")
        } catch (e: Exception) {
            ToastUtils.showShort("保存失败")
            Log.e("bitmap", "图片保存失败", e)
        } finally {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close()
            }
        }
    }

}
