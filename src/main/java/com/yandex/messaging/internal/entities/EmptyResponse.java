package com.yandex.messaging.internal.entities;

/**
 * Answer without data.
 */
public class EmptyResponse {
}
