/*
 * Prepares request payloads by adding shared fields to the caller's map. getSendData signs the map
 * and returns the EncryptUtil.testBase64Encode text of its JSON for the data form field.
 * getAesData encrypts the JSON with AESCBCUtil into a multipart/form-data body. Both methods write
 * into the map they are given, so the caller sees the added keys.
 */
package com.torbetro.hpx.http;

import android.content.Context;
import android.util.Log;

import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.EncryptUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MontageUtil;
import com.torbetro.hpx.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SendData {

	public static String getSendData(Map<String, Object> map, Context context) {
		if (map == null) {
			map = new HashMap<>();
		}

		// A u_id the caller already supplied is kept. Otherwise a logged-in user's id is added,
		// and a guest gets no u_id at all.
		if (User.hasLogin(context) && !map.keySet().contains("u_id")) {
			map.put("u_id", User.getInstance(context).getU_id());
		}

		if (!map.keySet().contains("device_id")){
			map.put("device_id", "asdfsa");

		}

		map.put("cid", SPUtil.getString(context, "cid", "4"));
		map.put("tid", SPUtil.getString(context, "tid", "11"));
		map.put("from", "android");

		map.put("appid", "YOUR_APP_ID");

		// The sign is computed before token is added, so it covers every field except token. Any
		// field put into the map after this line stays outside the signature.
		map.put("sign", EncryptUtil.testMD5(MontageUtil.maptToStr(map)).toUpperCase());

		if (User.hasLogin(context)) {
			map.put("token", User.getInstance(context).getToken());
		} else {
			map.put("token", "");
		}

		// the logged copy leaves out the user token
		JSONObject logged = new JSONObject(map);
		logged.remove("token");
		Log.v("okhttp","------"+logged.toString());

		String data = EncryptUtil.testBase64Encode(new JSONObject(map).toString());
		return data;
	}

	public static RequestBody getAesData(Map<String, Object> map, Context context) {
		if (map == null) {
			map = new HashMap<>();
		}

		if (User.hasLogin(context) && !map.keySet().contains("userId")) {
			map.put("userId", User.getInstance(context).getU_id());
		}

		if (!map.keySet().contains("device_id")) {
			map.put("device_id", JsonUtil.getDeviceId(context.getApplicationContext()));

		}

		map.put("cid", SPUtil.getString(context, "cid", "4"));
		map.put("tid", SPUtil.getString(context, "tid", "11"));
		map.put("from", "app");

		if (User.hasLogin(context)) {
			map.put("token", User.getInstance(context).getToken());
		} else {
			map.put("token", "");
		}

		String encrypt = AESCBCUtil.encrypt(new JSONObject(map).toString());

		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), encrypt);
		// The map is cleared only after the encrypted string has been built into the body, so the
		// request is unaffected. The caller receives its map back empty.
		map.clear();

		return requestBody;

	}


}
