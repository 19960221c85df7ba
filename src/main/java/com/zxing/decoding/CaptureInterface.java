/*
 * Contract a scan screen implements so decoding code can reach its viewfinder and handler and pass
 * back decoded results.
 */
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.zxing.view.ViewfinderView;

public interface CaptureInterface {
	public ViewfinderView getViewfinderView();

	public Handler getHandler();

	public void handleDecode(Result result, Bitmap barcode);

	void drawViewfinder();
}
