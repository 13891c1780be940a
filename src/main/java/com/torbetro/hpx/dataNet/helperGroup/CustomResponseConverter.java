/*
 * A Retrofit converter. It decrypts each response body with AESCBCUtil and throws the MESSAGE of
 * any reply whose FLAG is non-zero. Otherwise it parses the decrypted JSON with the supplied
 * TypeAdapter.
 */
package com.torbetro.hpx.dataNet.helperGroup;

import android.util.Log;

import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class CustomResponseConverter<T> implements Converter<ResponseBody, T>{
	public static final String TAG = "ResponseConverter";
	private final Gson gson;
	private final TypeAdapter type;

	CustomResponseConverter(Gson gson, TypeAdapter type) {
		this.gson = gson;
		this.type = type;
	}

	@Nullable
	@Override
	public T convert(ResponseBody value) throws IOException {
		try{
			String response = AESCBCUtil.decrypt(value.string());
			Log.d("response",response);

			JSONObject object = new JSONObject(response);
			// optInt gives 0 when FLAG is missing or not numeric, so such replies count as
			// success.
			int code = object.optInt("FLAG");
			String message = object.optString("MESSAGE","");

			//处理返回的错误信息
			if (code != 0 ) {
				throw new RuntimeException(message);
			}

			return (T) type.fromJson(response);
		}catch (Exception e){
			// Every failure, the FLAG error included, leaves as a RuntimeException that carries
			// only the original message. The body is closed either way.
			throw new RuntimeException(e.getMessage());
		}finally {
			value.close();
		}
	}
}
