package com.yandex.messaging.network.dto;

/**
 * Answer of get_disk_info; its fields come with the callers that read them (none in the build yet).
 */
public class YaDiskInfoData {
}
