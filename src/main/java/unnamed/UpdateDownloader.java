/*
 * Downloads exeName plus ".exe" from the update base URL into a new randomly named folder under
 * the system temp directory, reporting percent progress, then starts the file through cmd and
 * exits the JVM. setExeName must be called before the task runs. cancelDownload stops the copy
 * loop between reads and leaves the partial file to be deleted at JVM exit.
 */
package unnamed;

import com.jalvonor.BackgroundTask;
import com.jalvonor.HtyclientView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.RandomStringUtils;

public final class UpdateDownloader extends BackgroundTask {
    private boolean cancelled = false;
    private String exeName;

    @Override
    protected final Object doInBackground() throws Exception {
        File tmpFile = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(UpdateSoftController.getBaseUrl() + exeName + ".exe");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            // Any status outside 200-299 fails, e.g. 404/100 is 4.
            if (conn.getResponseCode() / 100 != 2) {
                setMessage("下载更新文件失败！");
                conn.disconnect();
                return null;
            }
            
            int size = conn.getContentLength();

            // An unknown length (-1) also fails, since the progress figure divides by size.
            if (size <= 0) {
                setMessage("下载更新文件失败！");
                conn.disconnect();
                return null;
            }

            is = conn.getInputStream();
            byte[] buff = new byte[1024 * 10];

            float count = 0;
            int c;
            // The 8-character letters-and-digits folder name keeps each download apart from
            // earlier ones.
            File dir = new File(System.getProperty("java.io.tmpdir") + File.separator + RandomStringUtils.random(8, true, true));
            dir.mkdirs();

            tmpFile = new File(dir, exeName + ".exe");
            os = new FileOutputStream(tmpFile);
            while (!cancelled && (c = is.read(buff)) != -1) {
                count += c;
                os.write(buff, 0, c);
                // Example: 5120 of 20480 bytes gives 25.
                int progress = (int) (count / size * 100);
                setMessage(HtyclientView.getView().getResource("updateHty.downloading", progress + "%"));
                setProgress(progress);
            }

            setMessage("下载完成，准备安装...");
        } finally {
            if (os != null) {
                os.close();
            }
            if (is != null) {
                is.close();
            }

            if (cancelled && tmpFile != null) {
                tmpFile.deleteOnExit();
            }
        }

        if (cancelled) {
            tmpFile.deleteOnExit();
            return null;
        }

        // "" is start's window title, so that a quoted path with spaces is taken as the file to start
        String[] cmd = {"cmd", "/c", "start", "", tmpFile.getAbsolutePath()};
        Runtime.getRuntime().exec(cmd);
        // The return below is never reached, since System.exit does not return normally.
        System.exit(0);
        return tmpFile;
    }

    /**
     * mayInterrupt is ignored; the flag takes effect only when the loop next checks it between
     * reads.
     */
    public final void cancelDownload(boolean mayInterrupt) {
        cancelled = true;
    }

    public final void setExeName(String exeName) {
        this.exeName = exeName;
    }


    @Override
    protected final void succeeded(Object result) {
    }
}
