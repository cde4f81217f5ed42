/*
 * Static helpers that load a raw resource as GBK-decoded text and save a string to a file at the
 * root of external storage; the two methods share no state.
 */
package com.dorsabex.ticket.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

/** 读取raw资源文件内容，写入外部存储文件 */
public class FileUtil {
	public static final String COMMON="Common";
	public static String readRawResource(Context context, int raw) {
		InputStream inputStream=null;
		String result="";
		try {
			inputStream = context.getResources().openRawResource(raw);
			// The buffer is sized from available() and filled by one read call. Any exception,
			// including a bad resource id, is printed and leaves the result as the empty string,
			// so callers cannot tell a failure from an empty resource.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			result=EncodingUtils.getString(buffer, "GBK");
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void writeExternalFile(String filename,String text) throws IOException  
    {  
        File sdCardDir =Environment.getExternalStorageDirectory();  
        File saveFile = new File(sdCardDir, filename);  
        // FileOutputStream creates the file or truncates an existing one, and text.getBytes()
        // encodes with the platform default charset, not the GBK used when reading.
        OutputStream outStream = new FileOutputStream(saveFile);  
        outStream.write(text.getBytes());  
        outStream.close();  
    }
}
