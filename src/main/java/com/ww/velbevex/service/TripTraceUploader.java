/*
 * Uploads stored trip location points to the server one trip at a time for the logged-in user.
 * Each pass checks the network and the user, takes the first trip not yet uploaded, and sends all
 * of its points. On success it deletes that trip's local rows and starts the next pass. The
 * uploading flag keeps start from overlapping a running chain, and onEnd clears it whenever a pass
 * stops.
 */
package com.ww.velbevex.service;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.base.ResponseBodyFunc;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripLocBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.db.BicycleDbHelper;
import com.ww.http.rx.RxSchedulers;

import java.util.List;

import rx.Subscriber;

import ww.com.core.Logger;
import ww.com.core.util.NetworkUtils;

public class TripTraceUploader {

	/**
	 * True from the network check onward until onEnd runs; start is ignored while it is set.
	 */
	private boolean uploading = false;

	public void start() {
		Logger.d(">>> trace : start()");
		if (uploading == true) {
			return;
		}
		upload();
	}

	private void upload() {
		if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
			onEnd();
			return;
		}
		uploading = true;
		UserBean userBean = BaseApplication.getInstance().getUserBean();
		if (userBean == null || userBean.getObj() == null) {
			onEnd();
			return;
		}

		String userId = userBean.getObj().getId();
		List<String> tripIds = BicycleDbHelper.getInstance().findTripIdByNoUpload(userId);
		if (tripIds.isEmpty()) {
			onEnd();
			return;
		}
		// Only the first pending trip is sent per request, and the recursive upload after a
		// successful response handles the rest. For example, three pending trips take three
		// requests.
		final String tripId = tripIds.get(0);
		List<TripLocBean> tracks = BicycleDbHelper.getInstance().findAllTripBeanList(userId, tripId);
		if (tracks.isEmpty()) {
			// A trip with no points is deleted so that it is not picked again.
			BicycleDbHelper.getInstance().delTripLoc(tripId);
			onEnd();
			return;
		}
		TripApi.uploadTrace(tracks)
		       .map(new ResponseBodyFunc())
		       .compose(RxSchedulers.<ResponseBean>cutMain())
		       .subscribe(new Subscriber<ResponseBean>() {
			       @Override
			       public void onCompleted() {
			       }

			       @Override
			       public void onError(Throwable e) {
				       // Errors and non-success responses end the pass; the trip stays pending for
				       // the next start().
				       onEnd();
			       }

			       @Override
			       public void onNext(ResponseBean responseBean) {
				       if (responseBean.isSuccess()) {
					       deleteTrip(tripId);
					       upload();
				       } else {
					       onEnd();
				       }
			       }
		       });
	}

	private void recordTrace(String tripId, List<TripLocBean> traces) {

	}

	private void deleteTrip(String tripId) {
		BicycleDbHelper.getInstance().delTripLoc(tripId);
	}

	public void onEnd() {
		Logger.d(">>> trace : onEnd()");
		uploading = false;
	}

}
