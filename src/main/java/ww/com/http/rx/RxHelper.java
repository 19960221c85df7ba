package ww.com.http.rx;

import com.ww.http.rx.RxSchedulers;

/**
 * The older name of RxSchedulers: RxHelper.cutMain() is RxSchedulers.cutMain().
 */
public class RxHelper extends RxSchedulers {
}
