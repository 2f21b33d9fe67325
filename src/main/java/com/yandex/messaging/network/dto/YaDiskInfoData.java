package com.yandex.messaging.network.dto;

/**
 * Answer of get_disk_info; its callers read it.
 */
public class YaDiskInfoData {
}
