/*
 * Builds storage paths for the app's data and writes bitmaps to disk. getCachePath uses the app's
 * folder under external storage when it is mounted and the internal cache directory otherwise,
 * then makes sure the folder exists with ensureDir. The remaining methods save a bitmap as JPEG
 * and render a byte count with 1024-based units.
 */
package com.pelvatec.patriarch.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 应用程序数据的存储地址
 */
public class StorageUtils {

	/**
	 * Computed once when the class initialises, so AppUtils.getPackageName runs on the first use
	 * of any StorageUtils member.
	 */
	public final static String appDataPath = "Android/data/" + AppUtils.getPackageName();

	/**
	 * 检查外存是否可用
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 取得应用程序缓存目录，结尾带目录分隔符。
	 *
	 * @param subPath 需要获取缓存地址的文件夹名字
	 * @return 注意: 当无外存时，返回的是主内存缓存目录，此时缓存数据将受系统管理。
	 */
	public static String getCachePath(String subPath) {
		StringBuilder cachePath = new StringBuilder();
		if (isExternalStorageMounted()) {
			// 有外存的时候
			cachePath.append(getExternalRootPath());
		} else {
			cachePath.append(getInternalCachePath());
		}
		// Both roots end in a separator, so subPath "cache" yields the root followed by cache/.
		cachePath.append(subPath).append(File.separator);

		// null means the directory neither existed nor could be created, so callers have to check
		// before using the path.
		if(ensureDir(cachePath.toString())){
			return cachePath.toString();
		}
		return null;
	}

	/**
	 * 获得外部文件跟地址
	 */
	public static String getExternalRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+appDataPath+File.separator;
	}

	/**
	 * 获得内部文件根地址
	 */
	public static String getInternalCachePath() {
		File cacheDir = AppUtils.getAppContext().getCacheDir();
		if (cacheDir == null) {
			return null;
		}
		return cacheDir.getAbsolutePath() + "/";
	}

	public static boolean ensureDir(String path) {
		File file = new File(path);
		// A plain file at the path also goes to mkdirs, which returns false because the path
		// exists, so a file in the way makes this report false.
		if (!file.exists() || !file.isDirectory()) {
			return file.mkdirs();
		}
		return true;
	}


	/** 根据文件路径将bitmap保存到对应的文件
	 * @param bitmap   bitmap 图片bitmap
	 * @param filePath  保存的文件路径
	 * @param fileName  要重命名的文件名称
	 * @return  true 保存成功
	 */
	public static boolean saveBitmap(Bitmap bitmap,String filePath,String fileName){
		FileOutputStream outputStream = null;
		try {
			File tempFile = new File(filePath+File.separator+fileName);
			// Any older file with this name is deleted first and a new empty file created, so each
			// save starts from an empty file.
			if(tempFile.exists()){
				tempFile.delete();
			}
			tempFile.createNewFile();
			outputStream = new FileOutputStream(tempFile);
			// Quality 100 is the highest JPEG setting; the method returns true whenever no
			// IOException escapes, whatever compress returns.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally {
			if(outputStream != null){
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 文件大小转成字符串
	 */
	public static String formatFileSize(double size) {
		double KB  = 1024;//定义KB的计算常量
		BigDecimal result;
		// Each step divides by 1024 and stops at the first unit whose value is under 1024,
		// rounding half up to two places: 1536 gives 1.5, shown as "1.50 KB", while 500 stays in
		// bytes as the raw double "500.0 B".
		if (size / KB < 1) { //如果其小于1024字节
			return size + " B";
		}
		size /= KB;
		if (size / KB < 1) {
			result = new BigDecimal(size + "");
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
		}
		size /= KB;
		if (size / KB < 1) {
			result = new BigDecimal(size + "");//将其转换成指定的格式
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
		}
		size /= KB;
		if (size / KB < 1) {
			result = new BigDecimal(size + "");
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
		}
		size /= KB;
		if (size / KB < 1) {
			result = new BigDecimal(size + "");
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";
		}
		size /= KB;
		if (size / KB < 1) {
			result = new BigDecimal(size + "");
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " PB";
		}
		size /= KB;
		if (size / KB < 1) {
			result = new BigDecimal(size + "");
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " EB";
		}
		size /= KB;
		if (size / KB < 1) {
			result = new BigDecimal(size + "");
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " ZB";
		}
		size /= KB;
		// Values of 1024 ZB or more all end up in YB, however large they are.
		result = new BigDecimal(size);
		return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " YB";
	}

}
