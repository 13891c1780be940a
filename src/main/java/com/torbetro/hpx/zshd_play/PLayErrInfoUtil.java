/*
 * Static helpers that turn playback, initialization and download result codes into Chinese
 * messages, each ending in ':' and the raw code.
 */
package com.torbetro.hpx.zshd_play;

public class PLayErrInfoUtil {
	public static String playonErrInfo(int err){
		String res = "";
	    switch (err) {
		case -201:res="没有调用getVodObject";
			break;
		case 1:res="播放失败";
			break;
		case 2:res="暂停失败";
			break;
		case 3:res="恢复失败";
			break;
		case 4:res="停止失败";
			break;
		case 5:res="seek失败";
			break;
		case 12:res="license(点播并发)人数满，请找相关人员扩充点播并发";
			break;
		default:
			res = "视频播放失败";
		}
	    // Any unlisted code uses the default text, so playonErrInfo(99) returns the generic
	    // message plus ":99".
	    return res +":"+err;
	}
	public static String playonInitInfo(int err){
		String res = "";
	    switch (err) {
		case 10015:res="已下载点播的文件不完整";
			break;
		case 7:res="初始化成功";
			break;
		case 0:res="初始化成功，可以认为播放开始";
			break;
		case 12:res="license(点播并发)人数满，请找相关人员扩充点播并发";
			break;
		default:
			res = "视频初始化成功";
		}
	    return res +":"+err;
	}
	
	public static String downloadonDLError(int err){
		String res = "";
	    switch (err) {
	    case -201:res="没有调用getVodObject";break;
		case 0:res="下载成功";break;
		case 1:res="录制件已在下载队列中";break;
		case 2:res="当前已有下载任务 。目前的机制是单任务下载";break;
		case 3:res="SD卡异常";break;
		case 4:res="目标不存在";break;
		case 5:res="对象为空";break;
		case 6:res="下载地址为空";break;
		// Case order has no effect in a switch, so listing 12 before 7 is harmless.
		case 12:res="license(点播并发)人数满，请找相关人员扩充点播并发";break;
		case 7:res="下载失败";break;
		case 9:res="SD或传入的存储目录不可用";break;
		default:
			res = "视频下载失败";
		}
	    return res +":"+err;
	}
}
