package com.torbetro.hpx.activity.picture_viewer.gestures;

/**
 * 日志接口 <查看android.util.Log>
 **/
public interface Logger {

	/**
	 * Send a verbose log message.
	 * @param tag 用于识别的日志的每一条消息的源
	 * 		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 */
	public int v(String tag, String msg);

	/**
	 * Send a verbose log message and log the exception.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 * @param tr  的异常信息
	 */
	public int v(String tag, String msg, Throwable tr);

	/**
	 * Send a debug log message.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 */
	public int d(String tag, String msg);

	/**
	 * Send a debug log message and log the exception.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 * @param tr  的异常信息
	 */
	public int d(String tag, String msg, Throwable tr);

	/**
	 * Send an info log message.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 */
	public int i(String tag, String msg);

	/**
	 * Send an info log message and log the exception.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 * @param tr  的异常信息
	 */
	public int i(String tag, String msg, Throwable tr);

	/**
	 * Send a warn log message.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 */
	public int w(String tag, String msg);

	/**
	 * Send a warn log message and log the exception.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 * @param tr  的异常信息
	 */
	public int w(String tag, String msg, Throwable tr);

	/**
	 * Send an error log message.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 */
	public int e(String tag, String msg);

	/**
	 * Send an error log message and log the exception.
	 * @param tag 用于识别的日志的每一条消息的源
	 *		一个常量表示源(如类的名称),加上一个描述的信息
	 * @param msg The message you would like logged.
	 * @param tr  的异常信息
	 */
	public int e(String tag, String msg, Throwable tr);
}
