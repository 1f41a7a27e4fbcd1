/*
 * Stores string key-value pairs in app-private files through java.util.Properties. readFile and
 * isFileAvailable each load the named file afresh and drop the shared buffer afterwards. writeFile
 * collects pairs in that buffer until saveFile writes it out and drops it again. Calling readFile
 * or isFileAvailable between writeFile and saveFile therefore discards the pending pairs.
 */
package com.valsaren.gamehall.data;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

public class FileControl
{
	private Properties Fileproperties;
	
	private Context Filecontext;
	
	private String  Filename;
	
	public FileControl(Context context)
	{
		Filecontext = context;
	}
	
	/**
	 * True only if the file opens and parses as properties; any failure gives false.
	 */
	public boolean isFileAvailable(String fName)
	{
		Fileproperties = new Properties();
		
		Filename = fName;

		try (FileInputStream Stream = Filecontext.openFileInput(Filename))
		{
			Fileproperties.load(Stream);
		} catch (FileNotFoundException e)
		{
			Fileproperties = null;
			
			return false;
		} catch (Exception e)
		{
			Fileproperties = null;
			
			return false;
		}

		Fileproperties = null;
		
		return true;
	}
	
	/**
	 * Loads the file again on each call and clears the buffer afterwards. It returns null if the
	 * file can't be opened or parsed, or holds no such key.
	 */
	public String readFile(String ID, String fName)
	{
		Fileproperties = new Properties();
		
		Filename = fName;

		try (FileInputStream Stream = Filecontext.openFileInput(Filename))
		{
			Fileproperties.load(Stream);
		} catch (Exception e)
		{
			Fileproperties = null;
			
			return null;
		}

		String value = Fileproperties.getProperty(ID);
		
		Fileproperties = null;
		
		return value;
	}

	public void writeFile(String ID, String value)
	{
		if (Fileproperties == null)
			Fileproperties = new Properties();
		
		Fileproperties.put(ID, value);
	}
	
	public boolean saveFile(String fName)
	{
		if (Fileproperties == null)
			return false;
		
		Filename = fName;

		// MODE_PRIVATE replaces the whole file, so it ends up holding only the buffered pairs, not
		// the keys it had before.
		try (FileOutputStream Stream = Filecontext.openFileOutput(Filename, Context.MODE_PRIVATE))
		{
			Fileproperties.store(Stream, "");
		} catch (Exception e)
		{
			Fileproperties = null;
			
			return false;
		}
		
		Fileproperties = null;
		
		return true;
	}
	/**
	 * 删除目录
	 * 
	 * @param dir
	 */
	public static void deleteDir(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;

		// Children go first because a directory must be empty before delete can remove it.
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete();
			else if (file.isDirectory())
				deleteDir(file); // 递规的方式删除文件夹
		}
		dir.delete();// 删除目录本身
	}
}
