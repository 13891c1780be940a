/*
 * Builds the signed, optionally Base64-encoded payload that the server expects and sends it over
 * several HTTP clients. Nearly every request method first passes its map through getSendData and
 * posts the result as a single "data" form field. Most then unwrap a JSON envelope of code, data
 * and message into one observer.result or observer.error call. Requests go through DataRequester,
 * HttpUtils_2 (via requestData), OkHttp or a blocking HttpURLConnection, and the async variants
 * call back on whatever thread the client uses. The only instance state is the context that
 * getSendData and the upload methods read user and preference data through.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.learn_circle.MultiImageChooseUtils;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpService52Util {

	/**
	 * Read for login state, stored cid/tid preferences and Uri-to-path resolution; the device id
	 * is read through MApplication.context instead.
	 */
	private Context mContext;

	public HttpService52Util(Context context) {
		this.mContext = context;
	}

	/**
	 * 根据交互数据生成向服务器上传的2.0数据
	 * 
	 * @param params
	 * @return
	 */
	public String getSendData(Map<String, Object> params, boolean isEncode) {
		// A null map is replaced, but a caller's non-null map is written into directly, so it must
		// be mutable and will hold the added keys afterwards.
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// u_id and device_id are added only when absent, so callers can override them, while cid,
		// tid, from and appid below are always overwritten.
		if (User.hasLogin(mContext) && !params.containsKey("u_id")) {
			params.put("u_id", User.getInstance(mContext).getU_id());
		}
		if (!params.containsKey("device_id")) {
			params.put("device_id", JsonUtil.getDeviceId(MApplication.context));
		}
		// The stored values are used when present; otherwise the defaults "4" and "11" apply.
		params.put("cid", SPUtil.getString(mContext, "cid", "4"));
		params.put("tid", SPUtil.getString(mContext, "tid", "11"));
		params.put("from", "android");
		params.put("appid", "YOUR_APP_ID");
		// The signature is the upper-cased MD5 of the map flattened by MontageUtil at this point,
		// so it covers every key added so far but not token, which is put afterwards; moving the
		// token step above this line would change every signature.
		params.put("sign",
				EncryptUtil.testMD5(MontageUtil.maptToStr(params)).toUpperCase());
		// A logged-out user still sends a token key, with an empty value. For example, an empty
		// map from a logged-out user ends with device_id, cid "4", tid "11", from, appid, sign and
		// token "".
		if (User.hasLogin(mContext)) {
			params.put("token", User.getInstance(mContext).getToken());
		} else {
			params.put("token", "");
		}
		// With isEncode the JSON text is Base64-encoded; otherwise the plain JSON string is
		// returned.
		if (isEncode)
			return EncryptUtil.testBase64Encode(new JSONObject(params)
					.toString());
		return new JSONObject(params).toString();
	}

	/**
	 * 根据交互数据生成向服务器上传的2.0数据
	 * 
	 * @param params
	 * @return
	 */
	public String getSendData(Map<String, Object> params) {
		// Default form used by all request methods here: the payload is always Base64-encoded.
		return getSendData(params, true);
	}

	/**
	 * api2.0数据接口，返回json数据
	 * 
	 * @param params
	 * @param servicePath
	 * @param observer
	 */
	public void getDataByServiceReturnJson(Map<String, ?> params,
			String servicePath,
			final CacheManager.SingleBeanResultObserver observer) {

		// The cast is unchecked, and getSendData puts Object values into the caller's map through
		// it.
		String sendData = getSendData((Map<String, Object>) params);
		new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
				.url(servicePath).addParams("data", sendData).build().create()
				.requestData(new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The raw response body is handed over unchanged; unlike the sibling
						// methods there is no code/data envelope check here.
						String result = responseInfo.result;
						if (observer != null)
							observer.result(result);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						KLog.i("------", "---失敗---" + e.getMessage() + "------"
								+ s);
						if (observer != null) {
							// Both error overloads are called, first with a message and then
							// without arguments, so observers may react in either one.
							observer.error("访问服务失败，请稍后重试");
							observer.error();
						}
					}
				});
	}

	/**
	 * api2.0数据接口，返回byte数据
	 * 
	 * @param params
	 * @param servicePath
	 * @param observer
	 */
	public void getDataByServiceReturnByte(Map<String, Object> params,
			String servicePath,
			CacheManager.SingleBeanResultObserver<byte[]> observer) {
		// The encoded payload goes to the OkHttp path, and the observer receives the raw response
		// bytes.
		String sendData = getSendData(params);
		sendPicByteByPost(servicePath, sendData, observer);
	}

	/**
	 * api2.0数据接口，返回String数据
	 * 
	 * @param params
	 * @param servicePath
	 * @param observer
	 */
	public void getDataByServiceReturnData(Map<String, ?> params,
			String servicePath,
			final CacheManager.SingleBeanResultObserver observer) {

		String sendData = getSendData((Map<String, Object>) params);
		new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
				.url(servicePath).addParams("data", sendData).build().create()
				.requestData(new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// The callback is typed Object, so the body is cast to String; the
						// envelope is then parsed below.
						String result = (String) responseInfo.result;
						if (observer != null) {
							String error = "数据请求失败";
							boolean success = false;
							// An empty body yields "暂无返回数据", a body that is not JSON yields
							// "数据格式异常", and exactly one of result or error reaches the observer.
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject object = new JSONObject(result);// 总体包装数据
									// optInt yields 0 when code is missing, so that case falls to
									// the message branch. For example, {"code":200,"data":"x"}
									// gives result("x"), while {"code":500,"message":"m"} gives
									// error("m"); a missing message gives error("").
									if (object.optInt("code") == 200) {
										observer.result(object.optString("data"));
										success = true;
									} else
										error = object.optString("message");
								} catch (JSONException e) {
									error = "数据格式异常";
									e.printStackTrace();
								}
							} else {
								error = "暂无返回数据";
							}
							if (!success)
								observer.error(error);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (observer != null) {
							observer.error("访问服务失败，请稍后重试");
							observer.error();
						}
					}
				});

	}

	/**
	 * api2.0数据接口，返回对象数据
	 * 
	 * @param params
	 * @param servicePath
	 * @param clazz
	 * @param observer
	 */
	public void getDataByServiceReturnObject(Map<String, ?> params,
			String servicePath, final Class clazz,
			final CacheManager.SingleBeanResultObserver observer) {

		String sendData = getSendData((Map<String, Object>) params);
		new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
				.url(servicePath).addParams("data", sendData).build().create()
				.requestData(new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// Same envelope handling as getDataByServiceReturnData, but the data
						// string is bound to clazz with fastjson.
						String result = (String) responseInfo.result;
						if (observer != null) {
							String error = "数据请求失败";
							boolean success = false;
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject object = new JSONObject(result);// 总体包装数据
									if (object.optInt("code") == 200) {
										observer.result(JSON
												.parseObject(object.optString("data"), clazz));
										success = true;
									} else
										error = object.optString("message");
								} catch (Exception e) {
									error = "数据格式异常";
									e.printStackTrace();
									KLog.i("----",
											"---数据格式异常---" + e.getMessage());
								}
							} else {
								error = "暂无返回数据";
							}
							if (!success)
								observer.error(error);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (observer != null) {
							observer.error("访问服务失败，请稍后重试");
							observer.error();
						}
					}
				});

	}

	/**
	 * api2.0数据接口，返回数组数据
	 * 
	 * @param params
	 * @param servicePath
	 * @param clazz
	 * @param observer
	 */
	public void getDataByServiceReturnArray(Map<String, Object> params,
			String servicePath, final Class clazz,
			final CacheManager.SingleBeanResultObserver observer) {

		// Logs the path and the map before getSendData adds the signing fields.
		KLog.i("------", servicePath + "------" + params);
		String sendData = getSendData(params);
		new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
				.url(servicePath).addParams("data", sendData).build().create()
				.requestData(new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = (String) responseInfo.result;
						if (observer != null) {
							String error = "数据请求失败";
							boolean success = false;
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject object = new JSONObject(result);// 总体包装数据
									if (object.optInt("code") == 200) {
										// The data field must be a JSON array; each element is
										// bound to clazz, and a parse failure is caught below as a
										// format error.
										observer.result(JSON.parseArray(
												object.optString("data"), clazz));
										success = true;
									} else
										error = object.optString("message");
								} catch (Exception e) {
									error = "数据格式异常";
									e.printStackTrace();
								}
							} else {
								error = "暂无返回数据";
							}
							if (!success)
								observer.error(error);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (observer != null) {
							observer.error("访问服务失败，请稍后重试");
							observer.error();
						}
					}
				});
	}

	/**
	 * api2.0数据接口，返回数组数据，无网络时直接回调错误
	 * 
	 * @param params
	 * @param servicePath
	 * @param clazz
	 * @param observer
	 */
	public void getDataByServiceNewReturnArray(Map<String, ?> params,
			String servicePath, final Class clazz,
			final CacheManager.SingleBeanResultObserver observer) {

		// With no network the observer gets an error immediately, on the calling thread, and no
		// request is made; unlike the other branches this call does not check the observer for
		// null.
		if(!NetWorkStatusUtil.isNetworkAvailable(MApplication.context)){
			observer.error("网络连接失败，请检查网络");
			return;
		}
		
		KLog.i("------", servicePath + "------" + params);
		String sendData = getSendData((Map<String, Object>) params);
		new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
				.url(servicePath).addParams("data", sendData).build().create()
				.requestData(new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (observer != null) {
							String error = "数据请求失败";
							boolean success = false;
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject object = new JSONObject(result);// 总体包装数据
									if (object.optInt("code") == 200) {
										observer.result(JSON.parseArray(
												object.optString("data"), clazz));
										success = true;
									} else
										error = object.optString("message");
								} catch (Exception e) {
									error = "数据格式异常";
									e.printStackTrace();
									KLog.i("------",
											"----数据格式异常----" + e.getMessage());
								}
							} else {
								error = "暂无返回数据";
							}
							if (!success)
								observer.error(error);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						KLog.i("------", "---失敗---" + e.getMessage() + "------"
								+ s);
						if (observer != null) {
							// On transport failure only the message overload of error is called,
							// not the argument-free one used by the older methods.
							observer.error("访问服务失败，请稍后重试");
						}
					}
				});
	}
	
	
	//获取课程
	public void getCourseAbilitygetList(Map<String, Object> params, String servicePath,
			final Class clazz,final CacheManager.SingleBeanResultObserver observer) {

		// Same flow as getDataByServiceNewReturnArray: a network check, then a posted payload,
		// then data parsed as a list of clazz.
		if(!NetWorkStatusUtil.isNetworkAvailable(MApplication.context)){
			observer.error("网络连接失败，请检查网络");
			return;
		}
		
		KLog.i("------", servicePath + "------" + params);
		String sendData = getSendData(params);
		new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
				.url(servicePath).addParams("data", sendData).build().create()
				.requestData(new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (observer != null) {
							String error = "数据请求失败";
							boolean success = false;
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject object = new JSONObject(result);// 总体包装数据
									if (object.optInt("code") == 200) {
										observer.result(JSON.parseArray(
												object.optString("data"), clazz));
										success = true;
									} else
										error = object.optString("message");
								} catch (Exception e) {
									error = "数据格式异常";
									e.printStackTrace();
									KLog.i("------",
											"----数据格式异常----" + e.getMessage());
								}
							} else {
								error = "暂无返回数据";
							}
							if (!success)
								observer.error(error);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						KLog.i("------", "---失敗---" + e.getMessage() + "------"
								+ s);
						if (observer != null) {
							observer.error("访问服务失败，请稍后重试");
						}
					}
				});
	}

	/**
	 * Identical to getCourseAbilitygetList except that data is bound to a single clazz object
	 * rather than a list.
	 */
	public void getCourseAbilitygetInfo(Map<String, Object> params, String servicePath,
			final Class clazz,final CacheManager.SingleBeanResultObserver observer) {

		if(!NetWorkStatusUtil.isNetworkAvailable(MApplication.context)){
			observer.error("网络连接失败，请检查网络");
			return;
		}
		
		KLog.i("------", servicePath + "------" + params);
		String sendData = getSendData(params);
		new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
				.url(servicePath).addParams("data", sendData).build().create()
				.requestData(new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (observer != null) {
							String error = "数据请求失败";
							boolean success = false;
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject object = new JSONObject(result);// 总体包装数据
									if (object.optInt("code") == 200) {
										// The data field must be a JSON object, not an array, for
										// parseObject to succeed.
										observer.result(JSON.parseObject(object.optString("data"),
												clazz));
										success = true;
									} else
										error = object.optString("message");
								} catch (Exception e) {
									error = "数据格式异常";
									e.printStackTrace();
									KLog.i("------",
											"----数据格式异常----" + e.getMessage());
								}
							} else {
								error = "暂无返回数据";
							}
							if (!success)
								observer.error(error);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						KLog.i("------", "---失敗---" + e.getMessage() + "------"
								+ s);
						if (observer != null) {
							observer.error("访问服务失败，请稍后重试");
						}
					}
				});
	}
	

	/**
	 * 通过POST请求上传字符串
	 * 
	 * @param path
	 *            请求地址
	 * @param data
	 *            要上传的数据
	 */
	public void sendDataByPost(final String path, final String data,
			final CacheManager.SingleBeanResultObserver<String> resultObserver) {
		// Runs the blocking overload on a new thread, so result and error are delivered on that
		// worker thread, not the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Any exception from the blocking call, including a non-200 status, becomes
					// the argument-free error callback.
					String result = sendDataByPost(path, data);
					if (resultObserver != null) {
						resultObserver.result(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					KLog.i("-----  ", "---sendDataByPost---" + e.getMessage());
					if (resultObserver != null) {
						resultObserver.error();
					}
				}
			}
		}).start();
	}

	public void sendPicByteByPost(String servicePath, final String data,
			final CacheManager.SingleBeanResultObserver<byte[]> resultObserver) {

		KLog.i("------", "---sendPicByteByPost---" + servicePath);

		// A new OkHttpClient is built per call, and the payload is sent as form field "data" with
		// a fixed Referer header.
		OkHttpClient client = new OkHttpClient();
		RequestBody body = new FormBody.Builder().add("data", data).build();
		Request request = new Request.Builder().post(body).url(servicePath)
				.header("Referer", "http://api.example").build();
		Call call = client.newCall(request);
		// OkHttp runs these callbacks on its own thread, so observers must switch threads before
		// touching UI.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				KLog.i("-----", "----图片获取失败--" + e.getMessage());
				if (resultObserver != null)
					resultObserver.error();
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// Success requires a 2xx status and a non-empty body; every other outcome,
				// including an empty body, maps to the argument-free error.
				if (response.isSuccessful()) {
					byte[] b = response.body().bytes();
					KLog.i("-----", "-----图片下载成功---");
					if (b != null && b.length > 0) {
						if (resultObserver != null)
							resultObserver.result(b);
					} else if (resultObserver != null)
						resultObserver.error();
				} else if (resultObserver != null) {
					resultObserver.error();
				}
			}
		});

	}

	/**
	 * 通过post方式上传图片
	 * 
	 * @param path
	 *            上传地址
	 * @param filePath
	 *            要上传的图片路径
	 */
	public void sendPicByPost(final String path, final String filePath,
			final CacheManager.SingleBeanResultObserver<String> resultObserver) {
		try {
			// The file is read fully into memory on the caller's thread before the worker starts,
			// so a read failure is reported synchronously.
			final byte[] finalData = readStream(filePath);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String result = sendPictureByPost(path, finalData);
						if (resultObserver != null) {
							resultObserver.result(result);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (resultObserver != null) {
							resultObserver.error();
						}
					}
				}
			}).start();
		} catch (IOException e) {
			e.printStackTrace();
			if (resultObserver != null) {
				// When the file cannot be read the observer gets result("") rather than error, so
				// callers must treat an empty result as failure.
				resultObserver.result("");
			}
		}
	}

	/**
	 * Blocking call that must run off the main thread; it waits up to 30 seconds to connect and
	 * encodes the body with the platform default charset.
	 */
	public String sendDataByPost(String path, String data) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "HTTP/1.1");
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data.getBytes());

		int responseCode = conn.getResponseCode();
		// Only status 200 is accepted; any other status throws with the code in the message, and a
		// failed body read is rethrown as "服务器状态异常1".
		if (responseCode == 200) {
			try {
				byte[] bt = getBytes(conn.getInputStream());
				return new String(bt);
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException("服务器状态异常1");
			}

		} else {
			throw new IllegalStateException("服务器状态异常2--" + responseCode);
		}

	}

	/**
	 * Sends the data both as the request body and as a header named "data", with a 3-second
	 * connect timeout, and returns the raw bytes on 200.
	 */
	public byte[] sendbytePicByPost(String path, String data) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(3000);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setRequestProperty("Content-Type", "HTTP/1.1");
		conn.setRequestProperty("Content-Length", data.length() + "");
		conn.setRequestProperty("data", data);

		// The explicit connect comes before getOutputStream; header properties must be set before
		// this point.
		conn.connect();
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data.getBytes());

		int responseCode = conn.getResponseCode();
		if (responseCode == 200) {
			return getBytes(conn.getInputStream());
		} else {
			throw new IllegalStateException("服务器状态异常");
		}
	}

	/**
	 * Same as sendbytePicByPost without the data header or explicit connect, returning raw bytes
	 * on status 200.
	 */
	public byte[] sendbyteByPost(String path, String data) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(3000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "HTTP/1.1");
		conn.setRequestProperty("Content-Length", data.length() + "");
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data.getBytes());
		int responseCode = conn.getResponseCode();
		if (responseCode == 200) {
			return getBytes(conn.getInputStream());
		} else {
			throw new IllegalStateException("服务器状态异常");
		}
	}

	/**
	 * Posts raw bytes, as read by readStream, with Content-Length taken from the array length, and
	 * decodes a 200 response as a default-charset string.
	 */
	public String sendPictureByPost(String path, byte[] data) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		// 设置请求超时时间
		conn.setConnectTimeout(3000);
		conn.setDoOutput(true);// 允许对外输出数据
		conn.setRequestProperty("Content-Type", "HTTP/1.1");
		conn.setRequestProperty("Content-Length", data.length + "");
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data);
		int responseCode = conn.getResponseCode();
		if (responseCode == 200) {
			byte[] bt = getBytes(conn.getInputStream());
			return new String(bt);
		} else {
			throw new IllegalStateException("服务器状态异常");
		}
	}

	/**
	 * 将输入流数据读成二进制数组
	 * 
	 * @param is
	 * @throws Exception
	 */
	public byte[] getBytes(InputStream is) throws Exception {
		// Copies the stream in 1024-byte chunks until read returns -1; the input stream is closed
		// here, so callers must not reuse it.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] cache = new byte[1024];
		int len = -1;
		while ((len = is.read(cache)) != -1) {
			bos.write(cache, 0, len);
		}
		is.close();
		bos.flush();
		byte[] result = bos.toByteArray();
		// The whole body is printed to standard output as text on every call, including binary
		// image responses.
		System.out.println(new String(result));
		return result;
	}

	/**
	 * 把一个文件转成byte字节数组。
	 * 
	 * @return
	 * @throws IOException
	 */
	public static byte[] readStream(String fileName) throws IOException {
		// Loads the whole file into memory, so large files cost their full size in heap; a missing
		// file throws before anything is read.
		FileInputStream fis = new FileInputStream(fileName);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = -1;
		while ((length = fis.read(buffer)) != -1) {
			bos.write(buffer, 0, length);
		}
		bos.close();
		fis.close();
		byte[] data = bos.toByteArray();
		return data;
	}

	
	/**
	 * Requires a non-null map; under key "image" it expects a List of Uri.
	 */
	public void uploadImage(Map<String, Object> params,
			String path,final CacheManager.SingleBeanResultObserver observer){
		RequestParams xUtils = new RequestParams();
		if(params.containsKey("image")){
			List<Uri> list = (List<Uri>) params.get("image");
			for (int i = 0; i < list.size(); i++) {
				// Each Uri is resolved to a file path; the path must contain both "/" and "." or
				// the substring calls below throw.
				String sourcepath = MultiImageChooseUtils.getPathByUri4kitkat(mContext, list.get(i));
				// The compressed copy goes in the same directory, named by the current millisecond
				// time plus the original extension. For example, /a/b.jpg at time 12345 becomes
				// /a/12345.jpg.
				String destPath = sourcepath.substring(0, sourcepath.lastIndexOf("/") + 1) + System.currentTimeMillis()
						+ sourcepath.substring(sourcepath.lastIndexOf("."));
				// If compression fails, the original file is attached instead, so each chosen
				// image is always sent under the repeated field name "detail".
				boolean success =ImageCompressUtil.compress(sourcepath,8, destPath);
				if(success){
					xUtils.addBodyParameter("detail", new File(
							destPath), "multipart/form-data");
				}else{
					xUtils.addBodyParameter("detail", new File(
							sourcepath), "multipart/form-data");
				}
			}
			// The Uri list is removed before getSendData, so it is neither serialized into the
			// payload nor included in the signature.
			params.remove("image");
		}
		xUtils.addBodyParameter("data", getSendData(params));
		requestData(HttpRequest.HttpMethod.POST,path, xUtils,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				boolean success = false;
				String error = "数据请求失败";
				try {
					String data = responseInfo.result;
					KLog.i("----", "---图片上传---" + data);
					// An empty body skips parsing and leaves success false, so the observer
					// receives the default "数据请求失败".
					if(!TextUtils.isEmpty(data)){
						JSONObject obj = new JSONObject(data);
						// On code 200 the data field is passed on as a string; any other code
						// passes the server's message to error.
						if (obj.optInt("code") == 200) {
							KLog.i("-----","----图片上传成功---");
							success = true;
							if (observer != null) {
								observer.result(obj.optString("data"));
							}
						} else {
							error = obj.optString("message");
						}
					}
				} catch (Exception e) {
					error = "数据格式异常";
					e.printStackTrace();
				}
				if (!success) {
					if (observer != null) {
						observer.error(error);
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				KLog.i("-----","--onFailure----");
				error.printStackTrace();
				if (observer != null) {
					observer.error("访问服务失败，请稍后重试");
				}
			}
		});
	}

	public void uploadAsk(Map<String, Object> params,
			String path,final CacheManager.SingleBeanResultObserver observer){
		RequestParams xUtils = new RequestParams();
		if(params.containsKey("image")){
			// Same preparation as uploadImage, but each file gets its own field name.
			List<Uri> list = (List<Uri>) params.get("image");
			for (int i = 0; i < list.size(); i++) {
				String sourcepath = MultiImageChooseUtils.getPathByUri4kitkat(mContext, list.get(i));
				String destPath = sourcepath.substring(0, sourcepath.lastIndexOf("/") + 1) + System.currentTimeMillis()
						+ sourcepath.substring(sourcepath.lastIndexOf("."));
				boolean success =ImageCompressUtil.compress(sourcepath,8, destPath);
				if(success){
					// The field name is "image1" followed by the 1-based index. For example, i=0
					// gives "image11" and i=1 gives "image12", so a tenth image would be
					// "image110".
					xUtils.addBodyParameter("image1"+(i+1), new File(
							destPath), "multipart/form-data");
				}else{
					xUtils.addBodyParameter("image1"+(i+1), new File(
							sourcepath), "multipart/form-data");
				}
			}
			params.remove("image");
		}
		xUtils.addBodyParameter("data", getSendData(params));
		requestData(HttpRequest.HttpMethod.POST,path, xUtils,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				boolean success = false;
				String error = "数据请求失败";
				try {
					String data = responseInfo.result;
					KLog.i("----", "---图片上传---" + data);
					if(!TextUtils.isEmpty(data)){
						JSONObject obj = new JSONObject(data);
						if (obj.optInt("code") == 200) {
							KLog.i("-----","----图片上传成功---");
							success = true;
							if (observer != null) {
								observer.result(obj.optString("data"));
							}
						} else {
							error = obj.optString("message");
						}
					}
				} catch (Exception e) {
					error = "数据格式异常";
					e.printStackTrace();
				}
				if (!success) {
					if (observer != null) {
						observer.error(error);
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				KLog.i("-----","--onFailure----");
				error.printStackTrace();
				if (observer != null) {
					observer.error("访问服务失败，请稍后重试");
				}
			}
		});
	}
	
	
	/**
	 * Creates a new HttpUtils_2 per call with a 60-second timeout, used for the multipart uploads,
	 * and sends the request asynchronously with the given callback.
	 */
	public void requestData(HttpRequest.HttpMethod method, String servicePath, final RequestParams params,
			final RequestCallBack<String> callBack){
		HttpUtils_2 httpUtils = new HttpUtils_2();
		httpUtils.configTimeout(60*1000);
		httpUtils.send(method, servicePath, params, callBack);
	}

}
