/*
 * Uploads files to the picture server. Each upload sends the file as the "file" request parameter
 * to the base address plus folder and object name. By default the folder is the cached UserId.
 * uploadBytes first writes the bytes to a cache file of that name and then uploads it like any
 * other file.
 */
package com.renvinor.util;

import android.app.Activity;

import com.ab.http.AbRequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片上传：把文件发到图片服务器的 android/<UserId>/<objectName>（注册前用给定的目录），那里以同一路径提供。
 */
public class OssUploader {

	private static final String PICS_URL = "https://pics.loanapp.example/android/";

	public static void uploadFile(Activity activity, String objectName, String localPath) {
		// Before registration there is no cached id; callers then use the four-argument form with
		// their own folder.
		uploadFile(activity, CommonUtil.getUserId(activity), objectName, localPath);
	}

	public static void uploadFile(Activity activity, String folder, String objectName, String localPath) {
		AbRequestParams params = new AbRequestParams();
		params.put("file", new File(localPath));
		HttpHelper.sendRequest(activity, PICS_URL + folder + "/" + objectName, params);
	}

	public static void uploadBytes(Activity activity, String objectName, byte[] data) {
		// A later upload with the same objectName overwrites this cache file.
		File file = new File(activity.getCacheDir(), objectName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			LogUtil.info("upload " + objectName + " failed: " + e);
			// Nothing is sent when the write fails.
			return;
		}
		uploadFile(activity, objectName, file.getPath());
	}
}
