/*
 * Fetches text over HTTP and stores or loads a string in a file at a caller-given path, with each
 * file operation reporting success or failure through a short Toast. getData keeps its URL,
 * connection and status code in instance fields, so after a call they describe only the latest
 * request. The two settings methods share no state with getData. ReadSettings returns what
 * WriteSettings last wrote only when both are given the same path.
 */
package com.valsaren.gamehall.common;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

public class DownLoad {
	private URL url;
	private HttpURLConnection http;
	private int nRC;

	/**
	 * Returns the UTF-8 decoded body when the status is HTTP 200, the literal "error" for any
	 * other status, and the exception message if anything throws. A null message leaves "error" in
	 * place.
	 */
	public String getData(String inURL) {
		String outputData = "error";
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.newDocumentBuilder();
			url = new URL(inURL);
			http = (HttpURLConnection) url.openConnection();
			http.setDoInput(true);
			http.setDoOutput(true);

			nRC = http.getResponseCode();
			if (nRC == HttpURLConnection.HTTP_OK) {
				InputStream is = http.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				// The array doubles each time it fills, and earlier bytes are kept. The 1025th
				// byte arrives at i=1024 and grows the array to 2048 before it is stored.
				byte[] bytearray = new byte[1024];// read by limit cost mem,and
													// efficency
				int i;
				for (i = 0;; i++) {
					int c = bis.read(); // buffer
					if (c != -1) {
						if (i == bytearray.length)
							bytearray = Arrays.copyOf(bytearray, i * 2);
						bytearray[i] = (byte) c;
					} else {
						break;
					}
				}
				// The loop breaks on -1 before storing anything, so i is exactly the number of
				// bytes read. An empty body therefore gives "".
				outputData = new String(bytearray, 0, i, "utf-8");
			}
		} catch (Exception tx) {
			if (tx.getMessage() != null)
				outputData = tx.getMessage();
		} finally {
			if (http != null)
				http.disconnect();
		}
		return outputData;
	}

	/**
	 * Creates the file at sdpath, or truncates it if it exists, and writes data in the platform
	 * default charset. Every failure is caught here, so the caller learns the outcome only from
	 * the Toast.
	 */
	public void WriteSettings(Context context, String data,String sdpath) {
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;

		try {
			fOut = new FileOutputStream(sdpath);
			osw = new OutputStreamWriter(fOut);
			osw.write(data);
			osw.flush();
			Toast.makeText(context, "Settings saved",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Settings not saved",
					Toast.LENGTH_SHORT).show();
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the whole file in chunks of up to 255 chars. It returns null if the file cannot be
	 * opened or read, and "" for an empty file.
	 */
	public String ReadSettings(Context context,String savaAndReadSDPath) {
		FileInputStream fIn = null;
		InputStreamReader isr = null;

		char[] inputBuffer = new char[255];
		
		String data = null;

		try {

			fIn = new FileInputStream(savaAndReadSDPath);
			isr = new InputStreamReader(fIn);
			StringBuilder sb = new StringBuilder();
			int n;
			while ((n = isr.read(inputBuffer)) != -1)
				sb.append(inputBuffer, 0, n);
			data = sb.toString();
			Toast.makeText(context, "Settings read",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Settings not read",
					Toast.LENGTH_SHORT).show();
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (fIn != null) {
					fIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
}
