package dodo.module.event;

/**
 * 通知界面刷新数据
 */
public class NotifyRefreshDataEvent {
}
