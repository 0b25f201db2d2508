/*
 * Has only a success callback that delivers a RealNameInfo.
 */
package com.cyvalio.sdk.listener;

import com.cyvalio.sdk.entity.RealNameInfo;

/**
 * 实名信息查询结果
 */
public interface RealNameInfoListener {
    void onSuccess(RealNameInfo realNameInfo);
}
