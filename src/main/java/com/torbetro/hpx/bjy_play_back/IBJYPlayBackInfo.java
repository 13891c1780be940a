/*
 * Exposes a playback's class id, token and settable session id.
 */
package com.torbetro.hpx.bjy_play_back;

public interface IBJYPlayBackInfo {
	
	String getBjyplayclassid();
	
	String getBjyplayback_token();
	
	String getSessionId();
	
	void setSessionId(String id);
}
