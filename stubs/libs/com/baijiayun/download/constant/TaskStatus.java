// Stand-in for TaskStatus of the BaiJiaYun playback download SDK: where a download task stands.
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Error, Finish
}
