/*
 * Stores one chat message's role, data, files, session id and history flag. All five are fixed by
 * the constructor, since there are no setters.
 */
package com.torbetro.hpx.bean.ai;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话中的一条消息；role：user 提问，chat 回答，loading 等待中
 */
public class StartChatBean {
    private String role;
    /**
     * data is typed as Object, so callers must check its runtime type before casting.
     */
    private Object data;
    /**
     * files and session_id have no getters in this class.
     */
    private ArrayList<String> files;
    private String session_id;
    private boolean history;

    public StartChatBean(String role, Object data, ArrayList<String> files, String session_id, boolean history) {
        this.role = role;
        this.data = data;
        this.files = files;
        this.session_id = session_id;
        this.history = history;
    }

    public String getRole() {
        return role;
    }

    public Object getData() {
        return data;
    }

    public boolean isHistory() {
        return history;
    }
}
