package dodo.module;

/**
 * 更新专业事件
 */
public class UpdateProfessionEvent {
}
