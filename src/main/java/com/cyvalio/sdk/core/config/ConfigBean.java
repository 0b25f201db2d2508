/*
 * Can only be made through ConfigBeanBuilder, whose build returns a new, empty ConfigBean each
 * time.
 */
package com.cyvalio.sdk.core.config;

/**
 * 当前配置，由 CacheStore 保存；未存储时以 ConfigBeanBuilder 建一个默认配置
 */
public class ConfigBean {

    private ConfigBean() {
    }

    public static class ConfigBeanBuilder {
        public ConfigBean build() {
            return new ConfigBean();
        }
    }
}
