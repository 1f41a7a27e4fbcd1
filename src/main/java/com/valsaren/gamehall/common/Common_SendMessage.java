/*
 * Sends SMS text through the platform SmsManager and offers two input checks: a mobile-number
 * pattern and a 70-character limit. The static flag holds only the latest send's result.
 */
package com.valsaren.gamehall.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 给指定号码发送短消息。
 */
public class Common_SendMessage {
	private static Context context;
	private static SmsManager sms = SmsManager.getDefault();
	/**
	 * Shared by every call: the result of the last send.
	 */
	private static boolean flag = false;

	/**
	 * 发送短信，不校验号码和字数
	 * 
	 * @param phoneNumber
	 * @param text
	 */
	public static Boolean sendMessage(Context context, String phoneNumber,
			String text) {
		try {
			// Builds an empty-Intent broadcast as the sent callback; any exception while building
			// it or sending becomes false.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent(), 0);
			sms.sendTextMessage(phoneNumber, null, text, pi, null);
			flag = true;
		} catch (Exception e) {
			flag = false;
			Util.printLog("==sms error:=>>", "sms:" + e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 判断电话号码有效性
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// Eleven digits: 1, then 3 with any digit, 5 with any digit, or 8 with 0, 7, 8 or 9, then
		// eight more digits.
		final String regex = "^1(3[0-9]|5[0123456789]|8[0789])\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phoneNumber);
		boolean res = m.matches();
		Util.printLog("regex", "res" + phoneNumber + "-" + res);
		return res;

	}

	/**
	 * 判断短信字数限制
	 * 
	 * @param text
	 *            发送短信的字符串
	 * @return 是否在70字的范围内(boolean )
	 */
	public static boolean siwithin70(String text) {
		boolean res = true;
		// Counts characters, so 70 passes and 71 fails.
		if (text.length() > 70)
			res = false;
		return res;
	}
}
