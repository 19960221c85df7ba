/*
 * The four request kinds a caller can pick when sending an HTTP request.
 */
package ww.com.http.core;

/**
 * 请求类型
 */

public enum RequestMethod {
	POST,GET, JSON, PROTOBUF
}
