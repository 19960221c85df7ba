/*
 * Lets the user pick an address and returns it to the caller as a PositionBean. On attach it
 * starts one location fix to show the current address and loads the search history into a list.
 * Each edit of the keyword either searches or, when empty, returns to the normal view. Tapping a
 * search result or a history entry saves it to the front of the history and finishes with
 * RESULT_OK. Cancel finishes with RESULT_CANCELED.
 */
package com.ww.velbevex.activities.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.ww.velbevex.R;
import com.ww.velbevex.adapter.PoiSearchAdapter;
import com.ww.velbevex.adapter.PoiSearchHistoryAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.widget.SimpleItemTouchListener;

import java.util.List;

import ww.com.core.Debug;

/**
 * description: 地址搜索Activity
 */
public class PoiSearchActivity extends PresenterActivity<PoiView, PoiModel>
        implements OnLocationGetListener, PoiSearchTask.OnGetPoiListener {

    LocationTask locationTask;
    PoiSearchTask poiSearchTask;
    PoiSearchAdapter adapterResult;
    PoiSearchHistoryAdapter adapterHistory;

    @Override protected int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @Override public void onAttach(View viRoot) {
        super.onAttach(viRoot);
        // This activity registers as a location listener here and unregisters in onDestroy; the
        // two calls must stay paired.
        locationTask = LocationTask.getInstance(this);
        poiSearchTask = new PoiSearchTask(this);
        poiSearchTask.setOnGetPoiListener(this);
        locationTask.addOnLocationGetListener(this);
        locationTask.startSingleLocate();

        adapterHistory = new PoiSearchHistoryAdapter(this);
        v.setHistoryAdapter(adapterHistory);
        adapterHistory.addList(m.getHistoryList());

        adapterResult = new PoiSearchAdapter(this);
        v.setResultAdapter(adapterResult);
        v.rvSearchResult.addOnItemTouchListener(new SimpleItemTouchListener(this) {

            // Saving before finishing puts the chosen result at the front of the history for the
            // next visit.
            @Override public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                PositionBean positionBean = adapterResult.getItem(position);
                m.save(positionBean);
                onSelectSuccess(positionBean);
            }
        });
        v.rvSearchHistory.addOnItemTouchListener(new SimpleItemTouchListener(this) {
            @Override public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                //拿到item的ViewHolder
                if (viewHolder instanceof RvViewHolder) {
                    RvViewHolder rvh = (RvViewHolder) viewHolder;
                    // History rows carry a tag object. The header row does nothing and the clear
                    // row asks for confirmation; any other row is treated as a position.
                    if ("OBJ_HEADER".equals(rvh.getObj())) {
                        //点击了头部
                    } else if ("OBJ_CLEAR".equals(rvh.getObj())) {
                        //点击了清空记录
                        onClearHistory();
                    } else {
                        //点击了历史记录item
                        PositionBean positionBean = adapterHistory.getItem(position);
                        // Rows without a PositionBean item are ignored.
                        if (positionBean != null) {
                            m.save(positionBean);
                            onSelectSuccess(positionBean);
                        }
                    }
                }
            }
        });
        v.etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every change to the text starts a new search with an empty second argument. Clearing
            // the text shows the normal view instead of searching.
            @Override public void afterTextChanged(Editable s) {
                String keyWord = v.getSearchKey();
                if (TextUtils.isEmpty(keyWord)) {
                    v.showSearchNormal();
                } else {
                    poiSearchTask.search(keyWord, "");
                }
            }
        });
        v.etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning true consumes the keyboard action, so pressing it does nothing beyond the
            // live search.
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * On confirm, empties the shown history and the cache together. Cancel has no listener, so it
     * only closes the dialog.
     */
    public void onClearHistory() {
        DialogUtils.showDialog(this, getString(R.string.dialog_title_1),
                getString(R.string.dialog_poi_search_content), getString(R.string.dialog_btn_sure),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        adapterHistory.getList().clear();
                        adapterHistory.notifyDataSetChanged();
                        m.clearHistory();
                    }
                }, getString(R.string.dialog_btn_cancel),
                null);
    }

    /**
     * Shows the address of the single location fix requested in onAttach.
     */
    @Override public void onLocationGet(AMapLocation aMapLocation, PositionBean positionBean) {
        v.setLocationAddress(positionBean);
    }

    @Override public void onRegeocodeGet(PositionBean positionBean) {

    }

    /**
     * Results are shown only if the keyword is still non-empty, so a reply that arrives after the
     * text was cleared is dropped. Otherwise the new results replace the old ones.
     */
    @Override public void onResult(List<PositionBean> been) {
        Debug.d("获取数据成功: " + been.size());
        if (!TextUtils.isEmpty(v.getSearchKey())) {
            v.showResult();
            adapterResult.getList().clear();
            adapterResult.addList(been);
        }
    }

    @OnClick(R.id.btn_cancel) public void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The caller reads the choice from the "PositionBean" extra in its onActivityResult.
     */
    public void onSelectSuccess(PositionBean bean) {
        Intent intent = new Intent();
        intent.putExtra("PositionBean", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.iv_del) public void onDelText() {
        v.etKeyWord.setText("");
    }

    /**
     * Stops locating and unregisters the listener, so the location task no longer calls this
     * finished activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        locationTask.stopLocate();
        locationTask.removeOnLocationGetListener(this);
    }

    /**
     * The caller gets the result back in onActivityResult with the same requestCode.
     */
    public static final void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PoiSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
