package com.yandex.messaging.network.dto;

/**
 * Answer of get_experiments; its fields come with the callers that read them (none in the build yet).
 */
public class GetExperimentsResponse {
}
