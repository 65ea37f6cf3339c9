/*
 * Downloads a file over HTTP on an AsyncTask and resumes from the end of any partial file already
 * on disk. doInBackground calls download, which checks connectivity and free space, requests the
 * whole resource to learn its length and, when part of it is already on disk, reconnects with a
 * Range header; writeStream then appends the body through ProgressFile. Each write adds to
 * downloadedBytes and publishes progress code 2, which onProgressUpdate throttles to about once
 * per 900 ms to compute speed and percentage; code 1 means start. Failures are passed to the
 * listener's onError as UpdateError codes rather than thrown, before onFinish runs.
 */
package app.walk.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.dorrivik.guagua.utils.update.UpdateError;

import update.callback.UpdateListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask2 extends AsyncTask<Void, Integer, Long> {
    public Context context;
    public File file;
    public HttpURLConnection conn;
    /**
     * Bytes written in this run only, excluding startOffset; ProgressFile adds to it on the
     * background thread and onProgressUpdate reads it on the UI thread.
     */
    public long downloadedBytes = 0;
    /**
     * Bytes per second, recomputed in onProgressUpdate; writeStream treats zero as a stall.
     */
    public long speed;
    /**
     * Length of the file found on disk at construction, used as the resume point.
     */
    public long startOffset;
    public long startTime;
    public long elapsed;
    /**
     * Starts at zero, so the first progress event always passes the 900 ms throttle.
     */
    public long lastUpdateTime;
    /**
     * Content-Length of the first response, or -1 when the server omits it.
     */
    public long totalBytes;
    public UpdateListener updateListener;
    public String url;


    public DownloadTask2(UpdateListener updateListener, Context context, String url, File file) {
        this.startOffset = 0;
        this.startTime = 0;
        this.elapsed = 1;
        this.lastUpdateTime = 0;
        this.totalBytes = 0;
        this.speed = 0;
        this.context = context;
        this.updateListener = updateListener;
        this.url = url;
        this.file = file;
        // An existing file counts as a partial download: a 40,000-byte file resumes with
        // "bytes=40000-".
        if (file.exists()) {
            this.startOffset = this.file.length();
        }
    }

    public void checkNetwork() throws UpdateError {
        // Throws 3006 when no connected network is active; writeStream repeats this check after
        // every chunk, so losing connectivity mid-download aborts it.
        if (!app.walk.update.UpdateUtils.isNetworkAvailable(this.context)) {
            throw new UpdateError(3006);
        }
    }

    public void checkSpace(long offset, long total) throws UpdateError {
        // Counts only the bytes still needed: a total of 10,000,000 with 4,000,000 on disk needs
        // 6,000,000 free. When availableSpace fails it returns 0, so any positive remainder fails;
        // an unknown total of -1 with offset 0 gives a negative difference and passes.
        if (total - offset > availableSpace()) {
            throw new UpdateError(3003);
        }
    }

    public void checkResponse() throws IOException, UpdateError {
        int responseCode = this.conn.getResponseCode();
        // 200 answers a full request and 206 a Range request; any other status becomes 3008 with
        // the status code as text.
        if (responseCode != 200 && responseCode != 206) {
            throw new UpdateError(3008, responseCode + "");
        }
    }

    public final long download() throws IOException, UpdateError {
        checkNetwork();
        this.conn = openConnection(new URL(this.url));
        // The first request carries no Range header, so its Content-Length is the full size, which
        // both the completeness check and the final length check rely on.
        this.conn.connect();
        checkResponse();
        this.totalBytes = (long) this.conn.getContentLength();
        checkSpace(this.startOffset, this.totalBytes);
        long offset = this.startOffset;
        // A file already as long as the resource counts as complete: start is published and 0
        // returned without reading the body.
        if (offset == this.totalBytes) {
            publishProgress(1);
            return 0;
        }
        if (offset > 0) {
            // resume the partial download from where the existing file ends
            this.conn.disconnect();
            // A fresh connection is needed because headers cannot be added to one that is already
            // connected.
            this.conn = openConnection(this.conn.getURL());
            this.conn.addRequestProperty("Range", "bytes=" + this.startOffset + "-");
            this.conn.connect();
            checkResponse();
        }
        publishProgress(1);
        // ProgressFile opens the file without truncating and writeStream seeks to its end, so the
        // body is appended after the bytes already present.
        long read = (long) writeStream(this.conn.getInputStream(), new ProgressFile(this.file));
        if (!isCancelled()) {
            long begin = this.startOffset;
            // Checked only when not cancelled and the total is known: offset 40,000 plus 60,000
            // read must equal 100,000, otherwise 3009; with a total of -1 no check is made.
            if (begin + read != this.totalBytes) {
                long expected = this.totalBytes;
                if (expected != -1) {
                    throw new UpdateError(3009);
                }
            }
        }
        return read;
    }

    public final int writeStream(InputStream inputStream, RandomAccessFile randomAccessFile) throws IOException, UpdateError {
        // 100 KB chunks, the same size as the BufferedInputStream buffer.
        byte[] buffer = new byte[102400];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 102400);
        long stallStart = -1;
        try {
            randomAccessFile.seek(randomAccessFile.length());
            int total = 0;
            while (true) {
                if (isCancelled()) {
                    break;
                }
                int read = bufferedInputStream.read(buffer, 0, 102400);
                if (read == -1) {
                    break;
                }
                randomAccessFile.write(buffer, 0, read);
                // An int count of the bytes read in this call only, without startOffset.
                total += read;
                checkNetwork();
                // abort when the speed stays at zero for more than 30 seconds
                if (this.speed != 0) {
                    stallStart = -1;
                } else if (stallStart == -1) {
                    // speed changes only in onProgressUpdate on the UI thread, so this timer
                    // measures how long that value stays zero; a single read blocked past the 30 s
                    // read timeout throws an IOException instead.
                    stallStart = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - stallStart > 30000) {
                    throw new UpdateError(3007);
                }
            }
            return total;
        } finally {
            // Closing in finally releases the file and both streams on success, cancellation and
            // error alike.
            randomAccessFile.close();
            bufferedInputStream.close();
            inputStream.close();
        }
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout 10 s and read timeout 30 s; a timeout throws an IOException, which
        // doInBackground maps to 3005.
        httpURLConnection.setRequestProperty("Accept", "application/*");
        httpURLConnection.setConnectTimeout(10000);
        httpURLConnection.setReadTimeout(30000);
        return httpURLConnection;
    }

    @Override
    public Long doInBackground(Void... voids) {
        // Taken before connecting, so the measured speed includes connection time.
        this.startTime = System.currentTimeMillis();
        try {
            long download = download();
            // Outcomes are checked in order: cancellation first, then a -1 result, then a missing
            // or empty file; a success reports nothing here, and the listener only gets onFinish.
            if (isCancelled()) {
                this.updateListener.onError(new UpdateError(3002));
            } else if (download == -1) {
                this.updateListener.onError(new UpdateError(3001));
            } else if (!UpdateUtils.fileExists(this.file)) {
                this.updateListener.onError(new UpdateError(3010));
            }
        } catch (UpdateError updateError) {
            this.updateListener.onError(updateError);
        } catch (FileNotFoundException e) {
            // This catch sits before the IOException catch because FileNotFoundException is its
            // subclass, which is how it maps to 3004.
            e.printStackTrace();
            this.updateListener.onError(new UpdateError(3004));
        } catch (IOException e) {
            e.printStackTrace();
            this.updateListener.onError(new UpdateError(3005));
        } catch (Throwable throwable) {
            // Other throwables, such as runtime exceptions, disconnect and propagate without any
            // error code reaching the listener.
            HttpURLConnection connection = this.conn;
            if (connection != null) {
                connection.disconnect();
            }
            throw throwable;
        }
        HttpURLConnection connection = this.conn;
        if (connection != null) {
            connection.disconnect();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        int intValue = values[0].intValue();
        // 1 means the download started and 2 means bytes were written; other values are ignored.
        if (intValue == 1) {
            this.updateListener.onStart();
        } else if (intValue == 2) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastUpdateTime >= 900) {
                this.lastUpdateTime = currentTimeMillis;
                this.elapsed = currentTimeMillis - this.startTime;
                // For example 2,000,000 bytes after 4,000 ms gives 500,000 bytes per second; only
                // bytes from this run count, not startOffset.
                this.speed = (this.downloadedBytes * 1000) / this.elapsed;
                if (this.totalBytes > 0) {
                    // The percentage includes resumed bytes: offset 40,000 plus 10,000 new bytes
                    // of 100,000 gives 50; an unknown (-1) or zero length sends no progress.
                    this.updateListener.onProgress((int) ((getProgressBytes() * 100) / this.totalBytes));
                }
            }
        }
    }

    @Override
    public void onPostExecute(Long l) {
        // Runs on the UI thread after a normal return from doInBackground; after cancel(true)
        // AsyncTask calls onCancelled instead, so onFinish is not reached.
        this.updateListener.onFinish();
    }

    public long getProgressBytes() {
        return this.downloadedBytes + this.startOffset;
    }

    /**
     * Free bytes on the primary external storage, using the long getters from API 18; any
     * RuntimeException yields 0.
     */
    public static long availableSpace() {
        try {

                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().toString());
                if (Build.VERSION.SDK_INT >= 18) {
                    return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
                }
                return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());


        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The "rw" mode creates the file when absent and keeps existing contents; each write counts
     * its bytes and publishes progress code 2.
     */
    public final class ProgressFile extends RandomAccessFile {
        public ProgressFile(File file) throws FileNotFoundException {
            super(file, "rw");
        }

        @Override
        public void write(byte[] buffer, int off, int len) throws IOException {
            super.write(buffer, off, len);
            DownloadTask2.this.downloadedBytes += (long) len;
            DownloadTask2.this.publishProgress(2);
        }
    }
}
