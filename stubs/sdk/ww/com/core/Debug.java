/* Stand-in for the maker's core library ww.com.core (not served by any registry): the older name of Logger. */
package ww.com.core;

public class Debug extends Logger {
}
