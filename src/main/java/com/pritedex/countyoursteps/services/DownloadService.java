/*
 * Downloads one file per start command: it reads the stream URL and names from the intent extras,
 * builds the target under fitTreat/, refuses any path that resolves outside that folder, and opens
 * the file for random access. A DownloadFileFromURL task then reads the response on the thread
 * pool and writes it at the resume offset. Percent values are published to the main thread, where
 * the task updates the matching DataBean's progress and, at the end, its status. The Realm
 * instance opened in onCreate and the downloadedBytes field are shared by every task this service
 * starts. Other fields are overwritten by each start, so each task receives its own values through
 * its constructor.
 */
package com.pritedex.countyoursteps.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pritedex.countyoursteps.responseModel.DataBean;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one file per start command into fitTreat/ on external storage. It resumes from the
 * existing file length through an HTTP Range request and stores percent progress on the DataBean
 * whose id is the episode id.
 */
public class DownloadService extends Service {
    public Bundle extras;
    public int count, playback_status = 0;
    public Boolean running = true;
    public RandomAccessFile randomAccessFile;
    public Realm realm;
    public String stream, filename,episodeId,podcastId;
    /**
     * Shared by all tasks; a task sets it to the file's length when resuming, and otherwise uses
     * it as the Range start.
     */
    public int downloadedBytes = 0;
    public Handler handler = new Handler();
    public long total;
    public File file;

    /**
     * The path is resolved under the external storage root, and mkdirs also creates any missing
     * parents. An existing directory returns true; false is returned only when creation fails.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("TravellerLog :: ", "Problem creating Image folder");
                ret = false;
            }
        }
        return ret;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm instances are confined to the thread that opened them; this one is opened on the
        // main thread and the task uses it only in onProgressUpdate and onPostExecute, which run
        // there too.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without extras the fields keep the values set by an earlier start.
        extras = intent.getExtras();
        if (extras != null) {
            stream = extras.getString("stream");
            episodeId = extras.getString("episodeID");
            podcastId = extras.getString("podcast_id");
            filename = extras.getString("filename");
            total = extras.getLong("total");
            count = extras.getInt("count");

        }
        File dir = new File(Environment.getExternalStorageDirectory(), "/fitTreat/");
        createDirIfNotExists("/fitTreat/");
        // Name and episode id form the file name, e.g. "talk" and "42" give fitTreat/talk_42.mp3.
        file = new File(dir, filename+"_"+episodeId+".mp3");
        // The name comes from the extras and may contain separators or "..", so a path that
        // resolves outside fitTreat/ is refused and the service stops for this start id.
        if (!isInsideDir(dir, file)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (!file.exists()) {
            dir.mkdir();
        }
        try {
            // Mode "rw" creates a missing file and keeps the bytes of an existing one, which the
            // resume logic depends on.
            randomAccessFile = new RandomAccessFile(file, "rw");
        } catch (Exception e) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(filename,episodeId,podcastId, file, total, randomAccessFile, count);

        startDownload(downloadFileFromURL, stream);

        return START_NOT_STICKY;
    }
    public void startDownload(DownloadFileFromURL task, String downloadUrl) {
        // The shared thread pool lets several downloads run in parallel instead of queuing them on
        // AsyncTask's serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl);
    }

    private static boolean isInsideDir(File dir, File child) {
        try {
            // The trailing separator stops a sibling folder such as fitTreatX from matching the
            // prefix.
            String base = dir.getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." and links, e.g. /sdcard/fitTreat/../x.mp3 becomes
            // /sdcard/x.mp3, which lacks the prefix and gives false.
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }


    /**
     * Takes the URL as its one parameter, publishes progress as percent strings, and always
     * returns null.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        public long resumeOffset, totalBytes;
        public double sizeKb, sizeMb;
        public int bytesRead;
        public String fileName;
        public String podcastId;
        public String episodeId;
        public RandomAccessFile output;
        public InputStream inputStream;
        public File file;
        public URLConnection connection;

        public DownloadFileFromURL(String fileName,String episodeId,String podcastId, File file, long total, RandomAccessFile randomAccessFile, int count) {
            this.fileName = fileName;
            this.podcastId = podcastId;
            this.episodeId = episodeId;
            // Starts from the "total" extra; a Content-Range header in the response replaces it
            // with the server's start offset.
            this.resumeOffset = total;
            this.output = randomAccessFile;
            // Overwritten by the first read, so the count extra has no effect on the transfer.
            this.bytesRead = count;
            this.file = file;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Downloading file in background thread
         */
        @Override
        public String doInBackground(String... url) {

            // download the file
            URL download = null;

            try {
                download = new URL(url[0]);
            } catch (IOException e) {
                e.printStackTrace();
                // A malformed URL ends the task at once; onPostExecute still runs and sets the
                // status from the stored progress.
                return null;
            }

            try {
                connection = download.openConnection();
                // set up some things on the connection
                if (file.exists() == true) {
                    // Resuming uses the bytes already on disk, e.g. a 2048-byte file sends "Range:
                    // bytes=2048-".
                    downloadedBytes = (int) file.length();
                    connection.setAllowUserInteraction(true);
                    connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
                } else {
                    // set up some things on the connection
                    connection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                connection.setConnectTimeout(10000); //set the connection timeout to 10 seconds
                connection.setReadTimeout(10000); //set the socket read timeout to 10 seconds
                // Both timeouts are 10 seconds; a failure to connect ends the task with null, as
                // for a bad URL.
                connection.connect();

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String contentRange = connection.getHeaderField("content-range");
            if (contentRange != null) {
                // A header such as "bytes 2048-9999/10000" loses its first six characters, and the
                // part before "-" gives 2048.
                resumeOffset = Long.valueOf(contentRange.substring(6).split("-")[0]);
            }
            // getContentLength is this response's body length, so offset plus body gives the whole
            // file size: 2048 + 7952 = 10000. An unknown length (-1, e.g. a chunked reply) keeps -1.
            totalBytes = connection.getContentLength() < 0 ? -1 : resumeOffset + connection.getContentLength();
            // The long division truncates before conversion, e.g. 10000 / 1024 gives 9.0, not
            // 9.77.
            sizeKb = totalBytes / 1024;
            System.out.println("bytes : " + totalBytes);
            sizeMb = sizeKb / 1024;

            byte data[] = new byte[1024];
            int progress = 0, lastProgress = 0;

            try {
                inputStream = new BufferedInputStream(connection.getInputStream());
                // Writing starts at the resume offset so new bytes follow those already stored
                // instead of overwriting from position 0.
                output.seek(resumeOffset);
                // read the file
                while ((bytesRead = inputStream.read(data, 0, data.length)) != -1 && progress != 100) {

                    resumeOffset += bytesRead;
                    // This is the percent of the whole file, e.g. 5000 * 100 / 10000 = 50. With an
                    // unknown size it stays 0 until the end of the reply.
                    progress = totalBytes < 0 ? 0 : (int) ((resumeOffset * 100) / totalBytes);
                    // Progress is published only when it rises over the previous chunk's, e.g. 49
                    // to 50, which avoids a Realm write for every 1 KB chunk.
                    if (progress > lastProgress) {
                        publishProgress(progress + "");

                    }

                    Log.v("progress", "-->" + progress);
                    output.write(data, 0, bytesRead);
                    lastProgress = progress;
                }
                // With an unknown size the percent stayed 0, so reaching the end of the stream is
                // reported as 100 here.
                if (totalBytes < 0) {
                    publishProgress("100");
                }
                Log.v("__progress", "-->" + episodeId + "," + progress);
                // When an IOException stops the loop the bytes written so far stay in the file,
                // and the next start resumes from its length.
                output.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            // Runs on the main thread; episodeId must be numeric, otherwise Integer.parseInt
            // throws NumberFormatException.
            int progress = Integer.parseInt(values[0]);
            Log.v("mprogress", "-->" + episodeId + "," + progress);
            realm.beginTransaction();
            DataBean dataBean = realm.where(DataBean.class)
                    .equalTo("id", Integer.parseInt(episodeId))
                    .findFirst();
            dataBean.setProgress(progress);
            realm.commitTransaction();
            // Reaching 100 percent also marks the record complete, with status 1, in a second
            // transaction.
            if (progress >= 100) {
                realm.beginTransaction();
                dataBean.setStatus(1);
                realm.commitTransaction();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.v("fileName cancel", filename);
            }

            @Override
            public void onCancelled(String s) {
                super.onCancelled(s);
                Log.v("fileName canceled", filename);
            }

        @Override
        public void onPostExecute(String file_url) {
            Log.e("onPostExecute", "onPostExecute");
            // Runs after doInBackground on success or failure: status 1 if the stored progress
            // reached 100, otherwise 2, e.g. a download stopped at 73 percent gets 2.
            realm.beginTransaction();
            DataBean dataBean = realm.where(DataBean.class)
                    .equalTo("id", Integer.parseInt(episodeId))
                    .findFirst();
                    dataBean.setStatus(dataBean.getProgress()== 100 ? 1 : 2);
            Log.v("fileName", filename);
                    realm.commitTransaction();
        }
    }
}
