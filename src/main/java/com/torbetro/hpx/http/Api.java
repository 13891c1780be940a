/*
 * Hands out ApiInterface services for three base URLs, each backed by its own lazily created
 * HttpClient slot. A URL takes effect only when that slot is first built.
 */
package com.torbetro.hpx.http;

public class Api {

	static String myUrl = "https://v52.learn-portal.example";

	static String myUrl2 = "https://imapi.learn-portal.example";

	//AI接口
	static String myUrlAI = "https://cgc.ai-service.example";

	public static ApiInterface getDefault(){
		return HttpClient.getIns(myUrl).createService(ApiInterface.class);
	}

	public static ApiInterface getDefault2(){
		return HttpClient.getIns2(myUrl2).createService(ApiInterface.class);
	}

	public static ApiInterface getDefaultAI(){
		return HttpClient.getIns3(myUrlAI).createService(ApiInterface.class);
	}

}
