/*
 * Holds a list of MessagesDTO entries, each a role and a content string, read through getters
 * only, so messages stays null until deserialization fills it.
 */
package com.torbetro.hpx.bean.ai;

import java.util.List;

public class GetSessionMessageBean {
    private List<MessagesDTO> messages;

    public List<MessagesDTO> getMessages() {
        return messages;
    }

    public static class MessagesDTO {
        private String role;
        private String content;

        public String getRole() {
            return role;
        }

        public String getContent() {
            return content;
        }
    }
}
