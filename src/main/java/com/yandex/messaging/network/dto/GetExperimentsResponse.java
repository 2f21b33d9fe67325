package com.yandex.messaging.network.dto;

/**
 * Answer of get_experiments; its callers read it.
 */
public class GetExperimentsResponse {
}
