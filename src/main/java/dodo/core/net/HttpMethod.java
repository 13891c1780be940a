/*
 * Names the request kinds that RestClient's request method switches on.
 */
package dodo.core.net;

/**
 * @Description 请求方式枚举
 */
public enum HttpMethod {
    GET,
    POST,
    POST_RAW
}
