package dodo.module.answer.bean;

/**
 * 一道题的一条笔记
 */
public class NoteBean {
    private String id;
    private String content;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
