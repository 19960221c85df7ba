/*
 * Shared HTTP constants: the User-Agent header name, plus a 10 MB request cache size and that
 * cache's directory name.
 */
package ww.com.http.core;

public class RequestConstants {
	public static final String USER_AGENT = "User-Agent";
	public static final int MAX_CACHE_SIZE = 10 * 1024 * 1024; //缓存文件大小
	//cache目录;
	public static final String CACHE_DIR_NAME = "cache_request";
    
	public static final int UPDATE = 0x01;
}
