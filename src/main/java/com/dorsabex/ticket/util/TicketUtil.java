/*
 * Static stream, date and dialog helpers for the ticket screens. The stream readers drain an
 * InputStream to its end and report failure by returning null or an empty string instead of
 * throwing, so callers must check results. The date helpers build today as a zero-padded
 * yyyy-MM-dd string with getCurrentDate and parse it with the same pattern as the caller's string,
 * so both sides are compared at midnight of their day.
 */
package com.dorsabex.ticket.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.talrevio.nanning.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TicketUtil {
	static String TAG = "Ticket_Util";

	/**
	 * Copies in 1024-byte chunks until read returns -1. On any exception it returns null, and it
	 * never closes iStream, which stays the caller's to close.
	 */
	public static ByteArrayOutputStream copyToStream(InputStream iStream) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// read bytes
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = iStream.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "parse error");
			bytes = null;
		}

		return bytes;
	}

	public static InputStream toInputStream(ByteArrayOutputStream stream) {

		return null;
	}

	/**
	 * The catch is reached only if the UTF-8 charset is unsupported, in which case the empty
	 * string is returned.
	 */
	public static String toUtf8String(ByteArrayOutputStream stream) {
		byte[] bytes = stream.toByteArray();
		String text = "";
		try {
			text = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Lines are joined with no separator, so "a\nb" comes back as "ab". Decoding uses the platform
	 * default charset, and an IOException yields null.
	 */
	public static String readTextLines(InputStream iStream) {
		// read line by line
		InputStreamReader streamReder = new InputStreamReader(iStream);
		BufferedReader bufferReader = new BufferedReader(streamReder);

		String line = "";
		StringBuilder strBuilder = new StringBuilder();
		try {
			while ((line = bufferReader.readLine()) != null) {
				strBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.v(TAG, e.getMessage());
			return null;
		}

		return strBuilder.toString();
	}

	/**
	 * Same chunked loop as copyToStream, but it returns the bytes directly, or null on any
	 * exception.
	 */
	public static byte[] readAllBytes(InputStream iStream) {
		ByteArrayOutputStream operationStream = new ByteArrayOutputStream();
		try {
			// read bytes
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = iStream.read(buffer)) != -1) {
				operationStream.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "parse error");

			return null;
		}

		return operationStream.toByteArray();
	}
	
	/**
	 * 获取当前时间
	 * @return 返回 xxxx-xx-xx 格式的时间
	 */
	public static String getCurrentDate(){
		    Calendar c = Calendar.getInstance();
		    String year = String.valueOf(c.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based, so a month index of 2 becomes "3" and then "03". Both
			// month and day are padded to two digits to match the yyyy-MM-dd pattern the other
			// helpers parse.
			String month = String.valueOf(c.get(Calendar.MONTH) + 1);
			String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			if (month.length() == 1) {
				month = "0" + month;
			}
			
			if (day.length() == 1) {
				day = "0" + day;
			}
			String time = year + "-" + month + "-" + day ;
			
			return  time;
	}
	
	/**
	 * show tip
	 */
	public static void showAlert(Context context,String msg){
		  // The OK button has no listener, so pressing it only dismisses the dialog. Title and
		  // button text come from string resources.
		  new AlertDialog.Builder(context)
	        .setTitle(context.getResources().getString(R.string.ticket_tip))
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setMessage(msg)
	        .setPositiveButton(context.getResources().getString(R.string.ticket_ok), null)
	        .create().show();
	}
	
	/**
	   * 判断日期是不是在今天或以后的日期
	   * @return 如果是今天之前的日期，则返回true，否则返回false
	   */
	public static boolean isBeforeToday(String time){
		  boolean isBeforeToday=false;
		  String today = getCurrentDate();
		  Date todayDate = null;
		  Date compareDate = null;
		  DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		  
		  try {
				todayDate = df.parse(today);
				compareDate = df.parse(time);
				// A strictly earlier day gives a positive difference and true, while the same day
				// gives zero and false. If either string fails to parse, the exception is printed
				// and the initial false is returned.
				if ((todayDate.getTime() - compareDate.getTime()) > 0) {
						isBeforeToday=true;
				} else if ((todayDate.getTime() - compareDate.getTime()) <= 0) {
						isBeforeToday=false;
				}
		   } catch (Exception e) {
				e.printStackTrace();
		   }
		  
		  return isBeforeToday ;
	}

	/**
	 * 计算从今天到指定时间过了几天
	 * @return 返回过了几天，如今天，应返回0
	 */
	public static int getDaysFromToday(String time){
		int days=0;
		
	    String today = getCurrentDate();
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
		long between=0;
	    long end;
		try {
			 Calendar c1 = Calendar.getInstance();
		     c1.setTime(dfs.parse(today));
		     long begin=c1.getTimeInMillis();
		     Calendar c2=Calendar.getInstance();
		     c2.setTime(dfs.parse(time));
		     end= c2.getTimeInMillis();
		     // Integer division by 86,400,000 ms truncates toward zero. A date two days ahead
		     // gives 172,800,000 / 86,400,000 = 2, and yesterday gives -1. A parse failure leaves
		     // between at 0.
		     between=(end-begin)/(24*3600*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
		// The long is converted through its string form, so a value outside int range makes
		// parseInt throw NumberFormatException.
		days=Integer.parseInt(String.valueOf(between));
		
		return days;
	}
}
