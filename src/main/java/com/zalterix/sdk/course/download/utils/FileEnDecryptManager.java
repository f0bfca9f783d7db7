/*
 * Scrambles and restores media files in place by XOR-ing each of the first 56 bytes with its own
 * offset. It also keeps a text record on external storage that lists the paths currently restored.
 * XOR with the same values undoes itself, so encrypt serves both directions. Initdecrypt checks
 * the record through isDecripted, flips the file's bytes and appends its path; clear flips back
 * the first listed path and deletes the record. getInstance repairs the record with OrganizeFiles
 * on every call.
 */
package com.zalterix.sdk.course.download.utils;

import android.os.Environment;

import com.zalterix.sdk.course.lib.utils.CourseLogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/*
*
* 文件加解密工具
* */

public class FileEnDecryptManager {


    /**
     * Only this many leading bytes are changed; the rest of each file is left as stored.
     */
    private final int REVERSE_LENGTH = 56;
    /**
     * One shared record of restored paths, one per line, each ended with CRLF and read as UTF-8.
     */
    private final String LastDecryptFile = Environment.getExternalStorageDirectory()
            + "/LastDecryptFilename.ttt";
    private static FileEnDecryptManager instance = null;
    private final static String TAG=FileEnDecryptManager.class.getSimpleName();

    private FileEnDecryptManager() {
    }

    public static FileEnDecryptManager getInstance() {

        // The class lock covers both creating the instance and running OrganizeFiles, so two
        // getInstance callers never rewrite the record at once.
        synchronized (FileEnDecryptManager.class) {
            if (instance == null)
                instance = new FileEnDecryptManager();

            // Runs on every call, not only the first, so each lookup re-reads and rewrites the
            // record if it exists.
            instance.OrganizeFiles();

            return instance;
        }
    }


    public boolean InitEncrypt(String fileUrl) {
        // The boolean from encrypt is ignored, so this returns true even when the file could not
        // be changed.
        encrypt(fileUrl);
        return true;
    }

    /**
     * 加密方法
     *
     * @param strFile
     * @return
     */
    private boolean encrypt(String strFile) {
        boolean res;
        try {
            File f = new File(strFile);

            RandomAccessFile raf = new RandomAccessFile(f, "rw");

            long totalLen = raf.length();

            int len = REVERSE_LENGTH;

            // A file shorter than 56 bytes has only its real length mapped; a 0-byte file maps
            // nothing and the loop does no work.
            if (totalLen < REVERSE_LENGTH) {
                len = (int) totalLen;
            }

            FileChannel channel = raf.getChannel();

            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE,
                    0, len);

            for (int i = 0; i < len; i++) {

                byte rawByte = buffer.get(i);
                // Byte 0 is left unchanged, while 0x41 at offset 3 becomes 0x42. Running the pass
                // again turns it back to 0x41, which is why decrypt reuses this method.
                byte tmp = (byte) (rawByte ^ i);//i表示不重复性异或
                buffer.put(i, tmp);
            }

            // Writes the changed bytes back to the file before the channel is closed.
            buffer.force();
            buffer.clear();

            channel.close();
            raf.close();

            res = true;

        } catch (Exception ex) {
            // Any failure, such as a missing file or a mapping error, is logged and returned as
            // false rather than thrown.
            CourseLogUtil.e(TAG,"encrypt-e: ",ex);
            res = false;
        }

        return res;
    }

    public void Initdecrypt(String fileUrl) {

        try {

            // Skipping files already in the record keeps a second call from flipping the bytes
            // back into the scrambled state.
            if (!isDecripted(fileUrl)) {
                this.decrypt(fileUrl);
                // Appended after the flip, so a path is listed only once its bytes are restored.
                StringBuilderWrite(fileUrl);
            }

        }catch (Exception e) {

            CourseLogUtil.e(TAG,"Initdecrypt-e: ",e);
        }
    }

    /**
     * 解密方法，调用加密方法，然后从缓存文件中移除该文件的记录
     *
     * @param fileUrl
     */
    private void decrypt(String fileUrl) {

        encrypt(fileUrl);

        // Drops every record line whose last path segment matches this path's.
        clearOne(fileUrl);
    }

    /**
     * 使用字符阅读器读取文件
     *
     * @param file
     * @param encoding
     * @return
     * @throws IOException
     */
    public static String readFromFile(File file, Charset encoding)
            throws IOException {

        InputStream in = new FileInputStream(file);

        Closeable stream = in;

        try {

            Reader fr = new InputStreamReader(in, encoding);

            // stream always points at the outermost wrapper that was opened. The finally block
            // therefore closes the reader, and with it the file, or only the raw stream if the
            // reader was never built.
            stream = fr;

            StringBuilder buf = new StringBuilder();

            char[] buffer = new char[1024];

            while (true) {

                int n = fr.read(buffer);

                if (n < 0) {
                    break;
                }

                buf.append(buffer, 0, n);
            }

            return buf.toString();

        } finally {

            stream.close();
        }
    }

    /**
     * 判断文件是否已解密
     *
     * @param fileName
     * @return
     */
    private boolean isDecripted(String fileName) {

        boolean b = false;

        try {

            String temp = "";

            File file = new File(LastDecryptFile);

            InputStream in = new FileInputStream(file);

            Charset encoding = Charset.forName("UTF-8");

            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                    encoding));

            while ((temp = br.readLine()) != null) {

                // Only the text from the last '/' onward is compared, so the same file name in
                // another folder counts as a match.
                if (fileName.substring(fileName.lastIndexOf("/"))
                                .equals(
                                        temp.trim().substring(
                                                temp.trim().lastIndexOf("/"))
                                )
                        ) {

                    b = true;
                    break;
                }
            }

            br.close();

        } catch (IOException e) {

            // A missing record file ends up here and leaves the result false, so the file is
            // treated as not yet restored.
            CourseLogUtil.e(TAG,"isDecripted-e: ",e);
        }

        return b;
    }

    /**
     * 字符串缓存写入文件
     *
     * @param filePath
     */
    private synchronized void StringBuilderWrite(String filePath) {

        try {

            File lastDecryptFile = new File(LastDecryptFile);

            if (!lastDecryptFile.exists())
                lastDecryptFile.createNewFile();

            // Append mode keeps earlier entries.
            FileOutputStream out = new FileOutputStream(lastDecryptFile, true);
            String s = filePath + "\r\n";

            out.write((s + "").getBytes("utf-8"));
            out.close();

        }catch (Exception e) {

            CourseLogUtil.e(TAG,"StringBufferWrite-e: ",e);
        }
    }

    public synchronized void clear() {

        File decryptTempFile = new File(LastDecryptFile);

        if (decryptTempFile.exists()) {
            try {
                // Only the first line of the record is read, so only that path is flipped back
                // before the whole record is deleted.
                String fileName = getLastDecryptFilePath(LastDecryptFile);
                decrypt(fileName);
                new File(LastDecryptFile).delete();
            } catch (IOException e) {

                CourseLogUtil.e(TAG,"clear-e: ",e);
            }
        }
    }

    /* 清除一个文件名,flush到文件 */
    public synchronized void clearOne(String path) {

        File decryptTempFile = new File(LastDecryptFile);

        if (decryptTempFile.exists()) {
            try {
                InputStream in = new FileInputStream(decryptTempFile);
                Charset encoding = Charset.forName("UTF-8");
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        in, encoding));
                String temp = "";
                StringBuilder sb = new StringBuilder(1024 * 4);

                while ((temp = br.readLine()) != null) {

                    if (!path.substring(path.lastIndexOf("/")).equals(
                            temp.trim().substring(
                                    temp.trim().lastIndexOf("/")))) {
                        sb.append(temp + "\r\n");
                    }

                }
                br.close();
                // Opening without append truncates the record, which is then refilled with the
                // kept lines.
                OutputStream out = new FileOutputStream(decryptTempFile);
                BufferedWriter bw = new BufferedWriter(
                        new OutputStreamWriter(out, encoding));
                bw.write(sb.toString());
                bw.close();

            } catch (IOException e) {
                CourseLogUtil.e(TAG,"clearOne-e: ",e);
            }

        }
    }

    public void OrganizeFiles() {
        File decryptTempFile = new File(LastDecryptFile);

        if (decryptTempFile.exists()) {

            try {

                InputStream in = new FileInputStream(decryptTempFile);

                Charset encoding = Charset.forName("UTF-8");

                BufferedReader br = new BufferedReader(
                        new InputStreamReader(in, encoding));

                String temp = "";

                StringBuilder sb = new StringBuilder(1024 * 4);

                int line = 0;

                while ((temp = br.readLine()) != null) {
                    line++;
                    // The first line is always split as below. Later lines are split only when the
                    // text from their last '.' onward is 5 or more characters long.
                    if (line > 1) {
                        if (temp.lastIndexOf(".") > -1
                                && temp.substring(temp.lastIndexOf("."))
                                .length() < 5) {
                            // A plain path such as "/a/x.mp4" has the extension ".mp4", 4
                            // characters long, so it is copied unchanged.
                            sb.append(temp + "\r\n");
                        } else {
                            // Puts a CRLF after each known extension to separate paths that were
                            // run together. "/a/x.mp4/b/y.m3u8" becomes "/a/x.mp4" and "/b/y.m3u8"
                            // on their own lines.
                            sb.append(temp.replace(".mp4", ".mp4\r\n")
                                    .replace(".pdf", ".pdf\r\n")
                                    .replace(".mp3", ".mp3\r\n")
                                    .replace(".m3u8", ".m3u8\r\n")
                                    .replace(".png", ".png\r\n")
                                    .replace(".jpg", ".jpg\r\n"));
                        }
                    } else {
                        sb.append(temp.replace(".mp4", ".mp4\r\n")
                                .replace(".pdf", ".pdf\r\n")
                                .replace(".mp3", ".mp3\r\n")
                                .replace(".m3u8", ".m3u8\r\n")
                                .replace(".png", ".png\r\n")
                                .replace(".jpg", ".jpg\r\n"));
                    }

                }

                br.close();

                OutputStream out = new FileOutputStream(decryptTempFile);
                BufferedWriter bw = new BufferedWriter(
                        new OutputStreamWriter(out, encoding));
                bw.write(sb.toString());
                bw.close();

            } catch (IOException e) {

               CourseLogUtil.e(TAG,"OrganizeFiles-e: ",e);
            }

        }
    }

    /**
     * 读取最近解密的文件名称
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    private String getLastDecryptFilePath(String filePath) throws IOException {
        File file = new File(filePath);

        InputStream in = new FileInputStream(file);

        Charset encoding = Charset.forName("UTF-8");

        BufferedReader br = new BufferedReader(new InputStreamReader(in,
                encoding));

        String temp = "";

        // Returns null when the record is empty.
        temp = br.readLine();

        br.close();

        return temp;
    }

}
