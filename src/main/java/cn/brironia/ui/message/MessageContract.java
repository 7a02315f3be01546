package cn.brironia.ui.message;

/**
 * 消息中心(消息列表)
 */

public class MessageContract {
}
