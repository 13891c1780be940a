package dodo.core.ui.dialog.list.bean;

/**
 * One entry of a list dialog.
 */
public class ListDialogBean {

    private final String title;

    public ListDialogBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
