package com.prinero.runway.wificonect.wifibean;

/**
 * Socket message of the second Wi-Fi treadmill protocol (connect type 2), as read by the
 * treadmill service. It carries the same fields as QkStateBean, so TcpQkBean.MsgBodyBean and
 * TcpQkBean.MsgBodyBean.DataBean are QkStateBean's nested classes.
 */
public class TcpQkBean extends QkStateBean {
}
