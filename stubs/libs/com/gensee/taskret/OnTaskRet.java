// Stand-in for Gensee's OnTaskRet (com.gensee.taskret): the result of a room request.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
