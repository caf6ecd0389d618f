package com.cytaren.jiaoyou.bean;

/**
 * 截屏开关事件
 */
public class ScreenSwitchEvent {
}
