package com.torbetro.hpx.util;

/**
 * Base64 编码器（协议签名页持有的实例）
 */
public class BASE64Encoder {
}
