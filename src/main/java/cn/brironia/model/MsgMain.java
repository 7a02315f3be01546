package cn.brironia.model;

import java.io.Serializable;

/**
 * 消息Main数据
 */

public class MsgMain implements Serializable {
    /**
     * items 数组下标
     * 0       系统消息
     * 1       故障提醒
     * 2       品牌知识
     */
    public int[] items = new int[3];
}
