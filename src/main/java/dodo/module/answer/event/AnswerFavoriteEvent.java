package dodo.module.answer.event;

/**
 * 某一页题目的收藏状态变了
 */
public class AnswerFavoriteEvent {
    private int position;
    private boolean favorite;

    public AnswerFavoriteEvent(int position, boolean favorite) {
        this.position = position;
        this.favorite = favorite;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
