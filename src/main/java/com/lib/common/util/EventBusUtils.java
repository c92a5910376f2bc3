package com.lib.common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：EventBus 的封装，事件统一用 {@link Events} 包装，通过 cmd 区分
 */
public class EventBusUtils {

    /**
     * A subscriber that is already registered is skipped, so calling this twice does not throw.
     */
    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 事件实体：cmd 为命令号(见 Keys 中的 KEY_CMD_*)，data 为携带的数据，key 为数据的键
     */
    public static class Events<T> {
        public int cmd;
        public T data;
        public String key;

        public Events() {
        }

        public Events(int cmd) {
            this.cmd = cmd;
        }

        public Events(T data, String key, int cmd) {
            this.data = data;
            this.key = key;
            this.cmd = cmd;
        }
    }
}
