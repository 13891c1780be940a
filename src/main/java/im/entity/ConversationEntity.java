package im.entity;

/**
 *     desc   : 最近聊天实体
 */
public class ConversationEntity {
}
