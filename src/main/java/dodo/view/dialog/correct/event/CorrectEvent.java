package dodo.view.dialog.correct.event;

/**
 * 纠错反馈事件
 */
public class CorrectEvent {
}
