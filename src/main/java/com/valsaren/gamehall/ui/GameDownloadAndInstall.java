package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download screen for a game apk. It downloads the file at the "URL" extra into
 * BaseControl.HALL_APK_PATH with a progress bar, records the "gameverid" extra under "gameid" in
 * the GAMEID_VERID preferences and hands the file to the package installer.
 */
public class GameDownloadAndInstall extends MainActivity {
	private String Tag = "GameDownloadAndInstall";

	private TextView tvtitle, tvpercent;
	private ProgressBar progressbar;
	private Handler handler;

	/** 启动时传入的游戏信息 */
	private String gameid, gamename, gameverid, gameURL;
	/** 下载到本地的apk文件 */
	private File apkFile;

	private downLoadApkAsync downLoadApkAsync = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_gamedownloadprogress);

		Bundle extras = this.getIntent().getExtras();
		gameid = extras.getString("gameid");
		// MainFace.enterDownloadGame passes no "gamename".
		gamename = extras.getString("gamename");
		if (gamename == null) {
			gamename = "";
		}
		gameverid = extras.getString("gameverid");
		gameURL = extras.getString("URL");
		Util.printLog("==GAME apk URL==", "" + gameURL);

		initContent();

		// 261: the file is downloaded; 262: the download failed.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case BaseControl.sendAndRecevieOk:
					// 保存游戏版本号
					writeGameVerid(gameid, gameverid);
					installApk(apkFile);
					finish();
					break;
				case BaseControl.sendAndRecevieFaild:
					AlertDialog.Builder buider = new AlertDialog.Builder(GameDownloadAndInstall.this);
					buider.setTitle("提示").setMessage("下载失败！请检查网络连接是否正常！");
					buider.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									GameDownloadAndInstall.this.finish();
								}
							});
					AlertDialog alertDialog = buider.create();
					alertDialog.show();
					break;
				}
			}
		};

		// Its result arrives on the main thread only after onCreate returns, so handler is set by
		// then.
		downLoadApkAsync = new downLoadApkAsync();
		downLoadApkAsync.execute(gameURL);
	}

	public void initContent() {
		tvtitle = (TextView) this.findViewById(R.id.MainFace_DownLoadingTextView01);
		tvtitle.setText("正在下载" + gamename + "...");
		progressbar = (ProgressBar) this.findViewById(R.id.MainFace_DownLoadingProgressBar01);
		progressbar.setMax(100);
		progressbar.setProgress(0);
		tvpercent = (TextView) this.findViewById(R.id.MainFace_DownLoadingTextView02);
		tvpercent.setText("0%");
	}

	/**
	 * Stores the version under key gameid in the GAMEID_VERID preferences file, as MainFace and
	 * ChinaGameHall do.
	 */
	public void writeGameVerid(String gameid, String gameverid) {
		getSharedPreferences(BaseControl.GAMEID_VERID, Context.MODE_PRIVATE).edit()
				.putString(gameid, gameverid).commit();
	}

	/**
	 * 调用系统安装程序安装apk
	 * @param file
	 */
	public void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void onDestroy() {
		super.onDestroy();
		if (downLoadApkAsync != null) {
			downLoadApkAsync.cancel(true);
		}
		// Cleared so a task finishing after destroy posts no message here.
		handler = null;
	}

	/**
	 * Downloads the apk at the given URL and returns "OK" or "FALSE" to onPostExecute. Progress
	 * is published in percent, and only when the server sends the content length.
	 */
	private class downLoadApkAsync extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			String res = "FALSE";
			HttpURLConnection http = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				File dir = new File(BaseControl.HALL_APK_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The file takes the last path segment of the URL, e.g. .../apk/chess.apk gives
				// chess.apk.
				apkFile = new File(dir, Uri.parse(url).getLastPathSegment());

				http = (HttpURLConnection) new URL(url).openConnection();
				http.setConnectTimeout(10000);
				http.setReadTimeout(10000);
				http.setDoInput(true);
				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
					int total = http.getContentLength();
					is = http.getInputStream();
					fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[1024];
					long count = 0;
					int lastPercent = 0;
					int len;
					while (!isCancelled() && (len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						count += len;
						if (total > 0) {
							int percent = (int) (count * 100 / total);
							// Published only when the whole percent changes.
							if (percent != lastPercent) {
								lastPercent = percent;
								publishProgress(percent);
							}
						}
					}
					fos.flush();
					if (!isCancelled()) {
						publishProgress(100);
						res = "OK";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				res = "FALSE";
			} finally {
				try {
					if (fos != null) fos.close();
					if (is != null) is.close();
					if (http != null) http.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Util.printLog(Tag, "download " + res + ":" + apkFile);
			return res;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressbar.setProgress(values[0]);
			tvpercent.setText(values[0] + "%");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Message msg = Message.obtain();
			if (result.equals("OK")) {
				msg.what = BaseControl.sendAndRecevieOk;
			} else {
				msg.what = BaseControl.sendAndRecevieFaild;
			}
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
	}
}
