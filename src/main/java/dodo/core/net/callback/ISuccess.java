package dodo.core.net.callback;

public interface ISuccess {
    /**
     * @param response data 字段的字符串值
     */
    void onSuccess(String response);
}
