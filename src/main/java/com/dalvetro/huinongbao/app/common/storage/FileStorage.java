/*
 * Saves and loads Serializable objects as files in the app's private storage through Java object
 * streams. saveObject overwrites the named file and returns whether it succeeded. loadObject
 * returns null when the file is absent or cannot be read.
 */
package com.dalvetro.huinongbao.app.common.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class FileStorage {

	private static FileStorage instance;

	private FileStorage() {
	}

	public static FileStorage getInstance() {
		if (instance == null) {
			instance = new FileStorage();
		}
		return instance;
	}

	public static boolean fileExists(Context context, String fileName) {
		File file = context.getFileStreamPath(fileName);
		return file.exists();
	}

	/**
	 * A null object returns false without touching the file.
	 */
	public static boolean saveObject(Serializable obj, String fileName, Context context) {
		boolean result = false;
		if (obj != null) {
			FileOutputStream fileOutputStream = null;
			ObjectOutputStream objectOutputStream = null;
			try {
				// MODE_PRIVATE replaces any existing content of the file.
				fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				objectOutputStream = new ObjectOutputStream(fileOutputStream);
				objectOutputStream.writeObject(obj);
				objectOutputStream.flush();
				result = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				result = false;
			} finally {
				// Each close has its own try, so a stream that was never opened or fails to close
				// does not stop the other close or change the result.
				try {
					objectOutputStream.close();
				} catch (Exception ignored) {
				}
				try {
					fileOutputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
		return result;
	}

	public static Serializable loadObject(Context context, String fileName) {
		Serializable result = null;
		if (fileExists(context, fileName) == false) {
			return null;
		}
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		try {
			// A file that disappears after the existence check lands in the FileNotFoundException
			// branch and also yields null.
			fileInputStream = context.openFileInput(fileName);
			objectInputStream = new ObjectInputStream(fileInputStream);
			result = (Serializable) objectInputStream.readObject();
		} catch (FileNotFoundException ex) {
			// a missing file silently yields null
		} catch (Exception ex) {
			ex.printStackTrace();

			// delete the out of date version of serializable class
			if (ex instanceof InvalidClassException) {
				// The stored bytes no longer match the class; deleting the file makes later loads
				// return null at once instead of failing again.
				File data = context.getFileStreamPath(fileName);
				data.delete();
			}
		} finally {
			try {
				objectInputStream.close();
			} catch (Exception ignored) {
			}
			try {
				fileInputStream.close();
			} catch (Exception ignored) {
			}
		}
		return result;
	}

}
