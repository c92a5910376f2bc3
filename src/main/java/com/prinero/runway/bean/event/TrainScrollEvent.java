package com.prinero.runway.bean.event;

/**
 * 训练页面 回到顶部
 */

public class TrainScrollEvent {
}
