/*
 * Static helpers with no shared state apart from the image cache on storage. Bitmaps are scaled,
 * centre-cropped or masked into rounded corners as new bitmaps, and drawables and bitmaps are
 * turned into bitmaps or JPEG bytes. saveImageFromNet and loadLocalBitmap agree on one file per
 * URL, named after the URL's MD5 inside the images folder; loadDrawable checks that cache before
 * the network. The rest stand alone: great-circle distance and its text form, trimming and
 * escaping, input checks, and network, contact, phone and process queries. Each one-line method
 * forwards to the method above it.
 */
package com.talrevio.guilin.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

/**
 * Static helpers: bitmap scaling and shaping, the local image cache, distances between two GPS
 * points, short text helpers, input validation and a few device queries.
 */
public class BitmapUtils {

	/** Mean earth radius in metres. */
	private static final double EARTH_RADIUS = 6378137.0;

	private BitmapUtils() {
	}

	/*
	 * 图片缩放与变形
	 */

	/**
	 * Scales the bitmap to exactly width x height.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) return null;
		Matrix matrix = new Matrix();
		// The two factors differ whenever the aspect ratios differ, so the image is stretched.
		// E.g. 200x100 to 100x100 scales by 0.5 across and 1.0 down.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return scaleBitmap(bitmap, width, height);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return scaleBitmap(bitmap, width, height);
	}

	public static Bitmap scaleToSize(Bitmap bitmap, int width, int height) {
		return scaleBitmap(bitmap, width, height);
	}

	/**
	 * Scales the bitmap to cover width x height, keeping its aspect ratio, and cuts the centre.
	 */
	public static Bitmap cropToSize(Bitmap bitmap, int width, int height) {
		if (bitmap == null) return null;
		// The larger factor makes both sides at least as big as asked. E.g. 400x200 into 100x100
		// scales by 0.5 to 200x100, then cuts from x 50, y 0.
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// The max() against the target covers rounding one pixel short, which would put the crop
		// window outside the scaled bitmap.
		int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
		int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
		Bitmap scaled = scaleBitmap(bitmap, scaledWidth, scaledHeight);
		return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
	}

	public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
		return cropToSize(bitmap, width, height);
	}

	/**
	 * The height that keeps the bitmap's aspect ratio at the given width.
	 */
	public static int getScaledHeight(Bitmap bitmap, int width) {
		if (bitmap == null || bitmap.getWidth() == 0) return 0;
		// Multiplying before dividing keeps integer precision: a 300x200 bitmap at width 150 gives
		// 200*150/300 = 100. A zero width returns 0 instead of dividing.
		return bitmap.getHeight() * width / bitmap.getWidth();
	}

	/**
	 * Draws the bitmap into width x height with corners rounded by radiusX and radiusY.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int width, int height, float radiusX, float radiusY) {
		if (bitmap == null) return null;
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect dst = new Rect(0, 0, width, height);
		// Clears the output to transparent, so the corners outside the mask stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels
		// only where the mask is opaque, so these two draws must stay in this order. The whole
		// source bitmap is stretched into width x height.
		canvas.drawRoundRect(new RectF(dst), radiusX, radiusY, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, paint);
		return output;
	}

	public static Bitmap roundCorners(Bitmap bitmap, int width, int height, float radiusX, float radiusY) {
		return getRoundedCornerBitmap(bitmap, width, height, radiusX, radiusY);
	}

	/*
	 * 转换
	 */

	/**
	 * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) return null;
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, such as
		// a plain colour. createBitmap rejects sizes below 1, hence the floor of 1.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap toBitmap(Drawable drawable) {
		return drawableToBitmap(drawable);
	}

	/**
	 * The bitmap as JPEG bytes at full quality.
	 */
	public static byte[] toBytes(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * The bitmap as JPEG bytes at quality 80, for uploads.
	 */
	public static byte[] compressToBytes(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return bos.toByteArray();
	}

	/*
	 * 文件与存储
	 */

	/**
	 * Writes the bitmap as JPEG to filePath, creating its folder.
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
		File file = new File(filePath);
		if (file.getParentFile() != null && !file.getParentFile().exists())
			file.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(file);
		// The stream is closed even when compress or flush throws. If the folder could not be
		// made, the FileOutputStream constructor has already thrown.
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * Downloads the image at url into the local image cache, where loadLocalBitmap finds it.
	 */
	public static void saveImageFromNet(String url) throws IOException {
		// getCacheFileName also creates the images folder through getImageDir, so the file can be
		// opened right away.
		File file = new File(getCacheFileName(url));
		InputStream is = new URL(url).openStream();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			byte[] buf = new byte[4096];
			int len;
			// read returns -1 at the end of the stream. It returns 0 only for an empty buffer,
			// which this one never is.
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
		} finally {
			fos.close();
			is.close();
		}
	}

	/**
	 * The cached copy of the image at url, or null when it was never saved.
	 */
	public static Bitmap loadLocalBitmap(String url) {
		File file = new File(getCacheFileName(url));
		if (!file.exists()) return null;
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * The image at url, from the local cache when there, else from the network; null on failure.
	 */
	public static Drawable loadDrawable(String url) {
		try {
			Bitmap bitmap = loadLocalBitmap(url);
			// A cache hit skips the network. A network result is only decoded, not written to the
			// cache, so it is fetched again next time unless saveImageFromNet ran.
			if (bitmap != null) return new BitmapDrawable(bitmap);
			return Drawable.createFromStream(new URL(url).openStream(), "src");
		} catch (Exception e) {
			// Any failure, including a network error or a malformed URL, gives null.
			AppLogger.errorWithException("loadDrawable error", e);
			return null;
		}
	}

	private static String getCacheFileName(String url) {
		String name;
		try {
			// The same URL always maps to the same 32-hex-digit name. b & 0xff with %02x keeps
			// leading zeros, e.g. byte 0x0a becomes "0a" and -1 becomes "ff".
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			name = sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the URL's hashCode becomes the name instead.
			name = String.valueOf(url.hashCode());
		}
		return getImageDir() + File.separator + name;
	}

	/**
	 * Folder for photos taken or cropped by the user.
	 */
	public static String getPhotoDir() {
		return makeDir(StorageDirs.getCacheDir() + File.separator + "photo");
	}

	/**
	 * Folder of the image cache.
	 */
	public static String getImageDir() {
		return makeDir(StorageDirs.getCacheDir() + File.separator + "images");
	}

	/**
	 * The folder is created on each call if it is missing; the path is returned whether or not
	 * mkdirs succeeded.
	 */
	private static String makeDir(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return path;
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable() {
		return hasSdCard();
	}

	/**
	 * Sets the file's permission, e.g. "644", so that other apps (the installer) can read it.
	 */
	public static void chmod(String permission, String path) {
		try {
			// waitFor blocks until the command ends. Its exit status is not checked; only a thrown
			// exception is logged.
			Runtime.getRuntime().exec("chmod " + permission + " " + path).waitFor();
		} catch (Exception e) {
			AppLogger.errorWithException("chmod error", e);
		}
	}

	/*
	 * 距离
	 */

	/**
	 * Great-circle distance in metres between two points given in degrees.
	 */
	public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
		double lat1 = Math.toRadians(latitude1);
		double lat2 = Math.toRadians(latitude2);
		double a = lat1 - lat2;
		double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
		// Haversine formula, with a and b the latitude and longitude differences; note that
		// longitude comes before latitude in the arguments. E.g. two points on the equator one
		// degree of longitude apart: s = 2·asin(sin 0.5°) = 0.017453 rad, times 6378137 is about
		// 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	public static double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
		return getDistance(longitude1, latitude1, longitude2, latitude2);
	}

	/**
	 * Metres as text: under 1000 as whole metres ("850米"), else kilometres with one decimal
	 * ("2.3公里").
	 */
	public static String formatDistance(double distance) {
		// The cast truncates, so 999.9 gives "999米". 1000 gives "1.0公里" and 2345 gives "2.3公里".
		if (distance < 1000)
			return String.valueOf((int) distance) + "米";
		return String.format("%.1f", distance / 1000) + "公里";
	}

	/*
	 * 文本
	 */

	/**
	 * Cuts text longer than maxLength to maxLength characters and appends suffix.
	 */
	public static String ellipsize(String text, int maxLength, String suffix) {
		if (text == null) return "";
		if (text.length() <= maxLength) return text;
		// The suffix goes beyond maxLength: ("abcdef", 3, "...") gives "abc...", six characters.
		// Text of maxLength or fewer characters comes back unchanged, and null comes back as "".
		return text.substring(0, maxLength) + suffix;
	}

	public static String truncate(String text, int maxLength, String suffix) {
		return ellipsize(text, maxLength, suffix);
	}

	/**
	 * Drops every occurrence of c, e.g. the spaces of "138 0000 0000".
	 */
	public static String removeChar(String text, char c) {
		if (text == null) return "";
		// String.replace removes every occurrence, not only the first.
		return text.replace(String.valueOf(c), "");
	}

	public static String normalize(String text, char c) {
		return removeChar(text, c);
	}

	public static String formatPhoneNumber(String phone, char separator) {
		return removeChar(phone, separator);
	}

	/**
	 * Escapes the angle brackets of HTML text so that it passes as a plain form value.
	 */
	public static String packText(String html) {
		if (html == null) return "";
		// Only '<' and '>' are escaped and '&' is left alone, so input that already contains
		// "&lt;" comes back from unpackText as '<'.
		return html.replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The reverse of packText.
	 */
	public static String unpackText(String text) {
		if (text == null) return "";
		return text.replace("&lt;", "<").replace("&gt;", ">");
	}

	/**
	 * The value of key in a query string such as "Act=3&BaiduJD=110.2", or "" when absent.
	 */
	public static String getQueryValue(String query, String key) {
		if (query == null) return "";
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int pos = pairs[i].indexOf('=');
			// The key matches regardless of case, and the first matching pair wins. Pairs without
			// '=' or with an empty key (pos 0) are skipped, and the value is returned without URL
			// decoding. E.g. key "baidujd" in "Act=3&BaiduJD=110.2" gives "110.2".
			if (pos > 0 && pairs[i].substring(0, pos).equalsIgnoreCase(key))
				return pairs[i].substring(pos + 1);
		}
		return "";
	}

	/*
	 * 校验
	 */

	/**
	 * 11 digits starting with 1.
	 */
	public static boolean isMobileNumber(String number) {
		// E.g. "13800000000" passes, but "+8613800000000" and numbers with spaces fail, so strip
		// separators first with removeChar.
		return number != null && number.matches("^1\\d{10}$");
	}

	/**
	 * A non-negative amount with at most two decimals, e.g. "12" or "12.50".
	 */
	public static boolean isValidPrice(String price) {
		// E.g. "12.5" passes, while ".5", "12." and "12.345" fail.
		return price != null && price.matches("^\\d+(\\.\\d{1,2})?$");
	}

	/**
	 * A real date written as yyyy-MM-dd, e.g. 2013-04-24.
	 */
	public static boolean isValidDate(String date) {
		// The anchored regex requires the whole string to be the date, because
		// DateFormat.parse(String) ignores trailing text as in "2013-04-24abc". It also admits
		// one-digit months and days such as "2013-4-5".
		if (date == null || !date.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$")) return false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing rejects dates that fit the pattern but do not exist, e.g. 2013-02-30 or
		// month 13, which lenient parsing would roll over.
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/*
	 * 设备与系统
	 */

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The first phone number of the contact with the given id, or "" when it has none.
	 */
	public static String getContactPhone(Context context, String contactId) {
		String number = "";
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
				new String[] { contactId }, null);
		if (cursor != null) {
			// Only the first row is read when a contact has several numbers. A null cursor or no
			// rows gives "".
			if (cursor.moveToFirst())
				number = cursor.getString(0);
			cursor.close();
		}
		return number;
	}

	public static String getContactPhoneNumber(Context context, String contactId) {
		return getContactPhone(context, contactId);
	}

	/**
	 * The phone's own number as the SIM reports it (may be null or empty).
	 */
	public static String getPhoneNumber(Context context) {
		try {
			// Any exception here is logged and gives null.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getLine1Number();
		} catch (Exception e) {
			AppLogger.errorWithException("getPhoneNumber error", e);
			return null;
		}
	}

	/**
	 * The name of the app's own process.
	 */
	public static String getProcessName(Context context) {
		return context.getApplicationInfo().processName;
	}

	/**
	 * Whether a process of that name is among the running app processes.
	 */
	public static boolean isProcessRunning(Context context, String processName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses may return null. The name match is exact and case-sensitive.
		if (processes == null) return false;
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.processName.equals(processName))
				return true;
		}
		return false;
	}

	/*
	 * 计数比较：count 大于 seen 时为真
	 */

	public static boolean checkHot(int count, int seen) {
		return count > seen;
	}

	public static boolean checkNew(int count, int seen) {
		return count > seen;
	}

	public static boolean isNearby(int count, int seen) {
		return count > seen;
	}

	public static boolean isVisible(int count, int seen) {
		return count > seen;
	}
}
