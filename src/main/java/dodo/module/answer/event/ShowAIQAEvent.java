package dodo.module.answer.event;

/**
 * 是否显示 AI 答疑入口
 */
public class ShowAIQAEvent {
    private boolean show;

    public ShowAIQAEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
