package com.pelvatec.patriarch.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.a.ServerConfig;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.net.PatriarchHttpClient;
import com.pelvatec.patriarch.net.model.QiniuToken;
import com.pelvatec.patriarch.widget.TipDialogs;

import org.json.JSONObject;

import java.util.UUID;

public class QiniuUploader {
	private static QiniuUploader instance = new QiniuUploader();

	public static QiniuUploader getInstance() {
		if (QiniuUploader.instance == null) {
			synchronized (QiniuUploader.class) {
				if (QiniuUploader.instance == null) {
					QiniuUploader.instance = new QiniuUploader();
				}
			}
		}
		return QiniuUploader.instance;
	}

	private String uptoken;
	private long tokenTime;
	private boolean cancelled;
	/** Counts setCancelled(true) calls; an upload is cancelled once the count moves past its start. */
	private int cancels;
	/** Where uploaded files are served: the app's server's /files, set with each upload. */
	private static String ossBaseUrl;

	public interface UploadTokenCallback {
		void onFailure();
		void onSuccess(String uptoken);
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
		if (cancelled) cancels++;
	}

	private void requestToken(final Context context, final UploadTokenCallback callback) {
		// Clearing the flag lets this upload run; one cancelled earlier stays cancelled by the count.
		setCancelled(false);
		// 60 * 60 * 1000 = 3,600,000 ms, so a cached token is reused for one hour after it was
		// fetched.
		if (!TextUtils.isEmpty(uptoken) && System.currentTimeMillis() - tokenTime <= 60 * 60 * 1000) {
			//1小时内复用之前的token
			callback.onSuccess(uptoken);
		} else {
			PatriarchHttpClient.getInstance().fetchUptoken(context, new ResultCallback<QiniuToken>() {
				@Override
				public void onResult(ApiResponse response, QiniuToken qiniuToken) {
					if (response.isSuccess()) {
						// The hour is counted from when the token arrives, not from when it was
						// requested.
						tokenTime = System.currentTimeMillis();
						uptoken = qiniuToken.getUptoken();
						callback.onSuccess(qiniuToken.getUptoken());
					} else {
						callback.onFailure();
					}
				}
			});
		}
	}

	/**
	 * 上传完成后图片的回调
	 */
	public interface UploadCallback {
		void onSuccess(String key);
		void onProgress(String key, double percent);//进度
		void onFailure(String key);
	}

	/**
	 *
	 * @param fileName 图片路径
	 * @param loading 是否需要跳出进度条动画
	 * @param callback 进度回调
     */
	public void upload(final Context context, final String fileName, final boolean loading, final UploadCallback callback) {
		requestToken(context, new UploadTokenCallback() {
			@Override
			public void onSuccess(String uptoken) {
				doUpload(context, fileName, uptoken, loading, callback);
			}

			@Override
			public void onFailure() {
				// No upload was started, so there is no key to report.
				callback.onFailure("");
			}
		});
	}


	/**
	 * 上传
	 *
	 * @param fileName 文件路径
	 * @param uptoken 上传的token
	 * @param showLoadingDialog 是否展示进度条
	 * @param uploadCallback 上传回调
     */
	private void doUpload(Context context, String fileName, String uptoken, final boolean showLoadingDialog, final UploadCallback uploadCallback) {
		if(showLoadingDialog){
			TipDialogs.showLoading(context);
		}
		// The upload host is the app's server, which also serves the files.
		String host = ServerConfig.DEFAULT.getHost(context);
		ossBaseUrl = host + "/files";
		UploadManager manager = new UploadManager(new Configuration.Builder()
				.zone(new FixedZone(new String[]{Uri.parse(host).getAuthority()})).useHttps(host.startsWith("https")).build());
		// The key is the current millis and a random part plus ".jpeg", so uploads started in the
		// same millisecond get keys of their own.
		final String key = System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpeg";//以当前时间作为key
		final int cancelsAtStart = cancels;
		manager.put(fileName, key, uptoken, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (info.isOK()) {
					// Success reports the full URL, while failure reports only the bare key.
					uploadCallback.onSuccess(buildUrl(key));
				} else {
					// Any failed upload drops the cached token, so the next upload fetches a new
					// one.
					QiniuUploader.this.uptoken = "";
					tokenTime = 0;
					uploadCallback.onFailure(key);
				}
				if(showLoadingDialog){
					TipDialogs.dismissLoading();
				}
			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				if (uploadCallback != null) {
					uploadCallback.onProgress(key, percent);
				}
			}
		},
				new UpCancellationSignal() {
					@Override
					public boolean isCancelled() {
						// Read each time it is checked, so setCancelled(true) stops every upload in
						// progress, and a later upload does not resume them.
						return cancelled || cancels != cancelsAtStart;
					}
				}));
	}

	/**
	 * 组装上传的url.
	 */
	private static String buildUrl(String key) {
		return ossBaseUrl + "/" + key;
	}

}
