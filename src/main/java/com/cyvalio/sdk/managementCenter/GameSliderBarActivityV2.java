package com.cyvalio.sdk.managementCenter;

/**
 * 侧边栏版用户中心：悬浮球在渠道就绪时打开它，页面与管理中心相同
 */
public class GameSliderBarActivityV2 extends ManagementCenterActivity {
}
