package com.prinero.runway.bean.event;

/**
 * 更新训练MainFragment的加载数据状态的事件总线，当户外跑回来之后 需要更新计划
 */
public class RefreshTrainHomeFragmentEvent {
}
