/*
 * Holds a message list and its version, parsed from and written to JSON with fastjson. Messages
 * are identified by msg_id alone, which lets the list contains and remove calls in the merge code
 * match a server message against a saved one. dataByOrder() sorts the list newest first by
 * add_time.
 */
package com.torbetro.hpx.message;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageBean {
    public List<Message> data;
    public String version;

    @Override
    public String toString() {
        return "MessageBean{" +
                "data=" + data +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * Newest first by add_time; the values are compared directly, so any gap orders correctly.
     */
    Comparator<Message> comparator = new Comparator<Message>() {
        @Override
        public int compare(Message o1, Message o2) {
            return o2.add_time > o1.add_time ? 1 : (o2.add_time < o1.add_time ? -1 : 0);
        }
    };

    public class Message {
        public int act_type;
        public int msg_id;
        public int msg_type;
        public long act_time;
        public String title;
        public String content;
        public String url;
        public int op;
        public long add_time;

        @Override
        public String toString() {
            return "Message{" +
                    "act_type='" + act_type + '\'' +
                    ", msg_id=" + msg_id +
                    ", msg_type=" + msg_type +
                    ", act_time=" + act_time +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    ", op=" + op +
                    ", add_time=" + add_time +
                    '}';
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which compares only msg_id.
            return msg_id;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Message) {
                return ((Message) obj).msg_id == this.msg_id;
            }
            // Any argument that is not a Message falls back to identity, which is false here.
            return super.equals(obj);
        }
    }

    public void dataByOrder() {
        // A null or empty list is left untouched; otherwise data is sorted in place.
        if (data != null && data.size() > 0) {
            Collections.sort(data, comparator);
        }
    }
}
