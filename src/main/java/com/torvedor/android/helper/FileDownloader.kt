package com.torvedor.android.helper

import android.os.AsyncTask
import com.torvedor.android.dao.db.SharedPreferencesHelper
import java.io.File
import java.io.FileOutputStream
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Files live flat in cacheDir under the caller's name, so a repeated name overwrites the earlier
 * file.
 */
class FileDownloader(
    private val cacheDir: File
) {
    interface DownloadCallback {
        fun onDownloadSuccess(file: File)
        fun onDownloadError(error: String)
        fun onProgressUpdate(percentage: Int)
    }

    // Sealed class to represent possible download results
    sealed class DownloadResult {
        data class Success(val file: File) : DownloadResult()
        data class Error(val message: String) : DownloadResult()
    }

    // Method to check if a file already exists in cache
    fun isFileDownloaded(fileName: String): Boolean {
        val file = File(cacheDir, fileName)
        return file.exists()
    }

    // Method to get the file path of a downloaded file
    fun getFilePath(fileName: String): String? {
        val file = File(cacheDir, fileName)
        return if (file.exists()) file.absolutePath else null
    }

    // Download file from URL
    fun downloadFile(
        fileUrl: String,
        fileName: String,
        callback: DownloadCallback?
    ): DownloadTask {
        // execute() queues on AsyncTask's serial executor, so downloads run one after another. The
        // returned task can be cancelled.
        val downloadTask = DownloadTask(fileUrl, fileName, callback)
        downloadTask.execute()
        return downloadTask
    }

    // AsyncTask for background download
    inner class DownloadTask(
        private val fileUrl: String,
        private val fileName: String,
        private val callback: DownloadCallback?
    ) : AsyncTask<Void, Int, DownloadResult>() {

        override fun onPreExecute() {
            // You can show a progress dialog or initialize UI here
        }

        override fun doInBackground(vararg params: Void): DownloadResult {
            val client = OkHttpClient()

            // Prepare the request with headers
            val requestBuilder = Request.Builder().url(fileUrl)

            // Add headers
            val headerMap = mapOf("x-access-token" to SharedPreferencesHelper.token)
            val headers = Headers.Builder().apply {
                headerMap.forEach { (key, value) ->
                    add(key, value)
                }
            }.build()

            val request = requestBuilder
                .headers(headers)
                .build()

            // Create the destination file; the bytes go to a part file that takes its name only
            // once complete, so a cut-off download is never found as downloaded
            val destinationFile = File(cacheDir, fileName)
            val partFile = File(cacheDir, "$fileName.part")

            try {
                // Execute the request
                val response = client.newCall(request).execute()

                // A non-2xx status returns before any file is opened, so no file is written.
                if (!response.isSuccessful) {
                    response.close()
                    return DownloadResult.Error("Download failed: ${response.code}")
                }

                // Get input stream and file output stream
                val inputStream = response.body?.byteStream()
                // contentLength() is -1 when the size is unknown; progress is then never
                // published.
                val totalBytes = response.body?.contentLength() ?: -1L
                var downloadedBytes = 0L
                var bytesRead: Int

                // use closes both streams, including on the early cancel return.
                FileOutputStream(partFile).use { outputStream ->
                    inputStream?.use { input ->
                        val buffer = ByteArray(8192)
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            // Check if task was cancelled
                            if (isCancelled) {
                                // Cancellation is checked only between 8 KB chunks.
                                return DownloadResult.Error("Download cancelled")
                            }

                            // Write to file
                            outputStream.write(buffer, 0, bytesRead)

                            // Update progress
                            downloadedBytes += bytesRead
                            if (totalBytes > 0) {
                                // Multiplying as Long avoids Int overflow on large files; e.g.
                                // 4096 of 16384 bytes gives 25.
                                val progress = (downloadedBytes * 100 / totalBytes).toInt()
                                publishProgress(progress)
                            }
                        }
                    }
                }

                // A missing body skips the loop and yields Success with an empty file.
                partFile.renameTo(destinationFile)
                return DownloadResult.Success(destinationFile)

            } catch (e: Exception) {
                // Any network or file error becomes an Error result instead of propagating.
                return DownloadResult.Error("Download error: ${e.message}")
            }
        }

        override fun onProgressUpdate(vararg values: Int?) {
            val progress = values.firstOrNull() ?: return
            callback?.onProgressUpdate(progress)
        }

        override fun onPostExecute(result: DownloadResult) {
            when (result) {
                is DownloadResult.Success -> callback?.onDownloadSuccess(result.file)
                is DownloadResult.Error -> callback?.onDownloadError(result.message)
            }
        }

        /**
         * After cancel(), AsyncTask calls this instead of onPostExecute, so the callback gets one
         * error.
         */
        override fun onCancelled(result: DownloadResult?) {
            callback?.onDownloadError("Download cancelled")
        }
    }
}
