// Stand-in for Gensee's VodObject (com.gensee.entity): a recording on a site, its size in bytes, length in ms and documents.
package com.gensee.entity;

import java.util.ArrayList;
import java.util.List;

public class VodObject {
    private final String vodId;
    private final String number;
    private final String subject;
    private final long storage;
    private final int duration;
    private final List<DocInfo> docs = new ArrayList<>();

    public VodObject(String vodId, String number, String subject, long storage, int duration) {
        this.vodId = vodId;
        this.number = number;
        this.subject = subject;
        this.storage = storage;
        this.duration = duration;
    }

    public String getVodId() {
        return vodId;
    }

    public String getNumber() {
        return number;
    }

    public String getSubject() {
        return subject;
    }

    public long getStorage() {
        return storage;
    }

    public int getDuration() {
        return duration;
    }

    public List<DocInfo> getDocs() {
        return docs;
    }

    @Override
    public String toString() {
        return "VodObject{vodId=" + vodId + ", number=" + number + ", subject=" + subject + "}";
    }
}
