/*
 * Downloads the update file from a URL into a local file on the thread that runs it, and reports
 * progress to the UpdateManager through notifyStatus and notifyPercent. The fields currentSize,
 * totalSize, percent and status hold the transfer state, and status also steers the read loop.
 * Status codes used are -110 for a failed request, 116 while reading, 117 when the file is
 * complete, and -111 if the loop ends holding that value.
 */
package com.solnevik.update;

import com.solnevik.util.LOGGER;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@NBSInstrumented
public class UpdateRunnable implements Runnable {

	/**
	 * 超时时间
	 */
	private final int TIMEOUT_CONNECTION = 30000;
	private final int TIMEOUT_SOCKET = 30000;
	/**
	 * 更新管理器
	 */
	private UpdateManager updateManager = null;
	/**
	 * 升级文件所在服务器地址
	 */
	private String apkURL;
	/**
	 * 升级文件
	 */
	private File updateFile;
	/**
	 * 当前大小
	 */
	private long currentSize;
	/**
	 * 总大小
	 */
	private long totalSize;
	/**
	 * 当前进度
	 */
	private int percent;

	/**
	 * 状态
	 */
	protected  int status;

	public UpdateRunnable(UpdateManager updateManager, String apkURL, File updateFile) {
		this.updateManager = updateManager;
		this.apkURL = apkURL;
		this.updateFile = updateFile;
	}

	/**
	 * Uses Apache HttpClient with 30-second connect and read timeouts. Any exception, including an
	 * I/O failure partway through the download, ends the run with status -110.
	 */
	@Override
	public void run() {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httpRequest = new HttpGet(apkURL);
			HttpResponse httpResponse = httpClient instanceof HttpClient ? (HttpResponse) NBSInstrumentation.execute((HttpClient) httpClient, httpRequest) : httpClient.execute(httpRequest);
			int responseCode = httpResponse.getStatusLine().getStatusCode(); // 获取响应码
			// Any status outside 200–299, such as 404, is reported as -110 and the file is not
			// touched.
			if (responseCode < 200 || responseCode >= 300) {
				status = -110;
				updateManager.notifyStatus(status);
			} else {
				HttpEntity httpEntity = httpResponse.getEntity();
				// The total comes from Content-Length only on a fresh download. The server may
				// report -1 when the length is unknown.
				if (currentSize == 0) {
					totalSize = httpEntity.getContentLength();
				}
				// A local file whose length already equals the total is treated as complete. It is
				// reported as 117 and the body is never read.
				if (totalSize == updateFile.length()) {
					status = 117;
					updateManager.notifyStatus(status);
				} else {
					// Otherwise the old file is removed and recreated empty. It is then set to 644
					// by a separate chmod process, whose result is not waited for.
					if(updateFile.exists()){
						updateFile.delete();
					}
						if (!updateFile.exists()) {
							updateFile.createNewFile();
							String more_font[]={"chmod","644",updateFile.getAbsolutePath()};
							ProcessBuilder builder=new ProcessBuilder(more_font);
							try {
								builder.start();
							} catch (IOException e) {
								LOGGER.info(e);
							}
						}

					// Mode rwd writes file content synchronously. Seeking to currentSize puts new
					// bytes right after those already counted.
					RandomAccessFile randomAccessFile = new RandomAccessFile(updateFile, "rwd");
					randomAccessFile.seek(currentSize);
					InputStream inStream = httpEntity.getContent();
					int offset = 0;
					byte[] buffer = new byte[102400];
					long time=System.currentTimeMillis();
					status = 116;
					updateManager.notifyStatus(percent);
					// The loop runs while status stays 116. Because status is protected, other
					// code can set another value, which ends the loop after the current read.
					while (status == 116) {

						offset = inStream.read(buffer);
						// End of stream marks completion. The continue then re-checks the loop
						// condition, which is now false.
						if (offset == -1) {
							status = 117;
							updateManager.notifyStatus(status);
							continue;
						}
						randomAccessFile.write(buffer, 0, offset);
						currentSize += offset;
							long timeNew = System.currentTimeMillis();
							// Progress is reported at most about once a second, and only when the
							// integer percent has changed.
							if (timeNew - time > 1000) {
								// Example: 5,242,880 of 10,485,760 bytes gives 50. A total of 0 is
								// replaced by Long.MAX_VALUE, so the result is 0 instead of a
								// division by zero.
								int tempPercent = (int) (currentSize * 100 / (totalSize == 0 ? Long.MAX_VALUE : totalSize));
								if (tempPercent != percent) {
									percent = tempPercent;
									updateManager.notifyPercent(percent);
								}
								time = timeNew;
							}
					}
					// The loop itself sets only 116 and 117, so -111 can only have been set from
					// outside this method.
					if (status == -111) {
						updateManager.notifyStatus(status);
					}
				}
			}
		} catch (Exception e) {
			status = -110;
			updateManager.notifyStatus(status);
			LOGGER.info(e);
		}
	}
}
