package dodo.core.net.callback;

public interface IFailure {
    /**
     * 请求失败
     *
     * @param code    响应码或自定义错误码
     * @param message 回调message
     */
    void onFailure(int code, String message);
}
