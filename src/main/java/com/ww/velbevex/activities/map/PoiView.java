/*
 * Wraps the search screen's widgets and switches it between two states: the normal panel with the
 * current location address and search history, and the search result list. The fields are filled
 * by the generated binding class, and onAttachView then gives both lists a vertical linear layout.
 * Callers supply the adapters for the two lists and read the typed keyword back.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.bean.PositionBean;

public class PoiView extends BaseView {

    @BindView(R.id.et_key_word) EditText etKeyWord;
    @BindView(R.id.tv_location_address) TextView tvLocationAddress;
    @BindView(R.id.rv_search_history) RecyclerView rvSearchHistory;
    @BindView(R.id.ll_search_normal) LinearLayout llSearchNormal;
    @BindView(R.id.rv_search_result) RecyclerView rvSearchResult;
    @BindView(R.id.iv_del) ImageView ivDel;


    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);

        // A RecyclerView shows no rows without a layout manager, and one LinearLayoutManager can
        // serve only one RecyclerView, so each list gets its own.
        LinearLayoutManager llmHistory = new LinearLayoutManager(view.getContext());
        rvSearchHistory.setLayoutManager(llmHistory);

        LinearLayoutManager llmResult = new LinearLayoutManager(view.getContext());
        rvSearchResult.setLayoutManager(llmResult);
    }

    /**
     * In the normal state the result list is removed from layout, while the delete icon is hidden
     * but keeps its space.
     */
    public void showSearchNormal() {
        llSearchNormal.setVisibility(View.VISIBLE);
        rvSearchResult.setVisibility(View.GONE);
        ivDel.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverse of the normal state: the panel leaves the layout and the result list and delete icon
     * show.
     */
    public void showResult() {
        llSearchNormal.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.VISIBLE);
        ivDel.setVisibility(View.VISIBLE);
    }

    public String getSearchKey() {
        return getStrText(etKeyWord);
    }

    public void setHistoryAdapter(RvAdapter adapter) {
        rvSearchHistory.setAdapter(adapter);
    }

    public void setResultAdapter(RvAdapter adapter) {
        rvSearchResult.setAdapter(adapter);
    }

    public void setLocationAddress(@NonNull PositionBean bean) {
        // Only the bean's address is shown; the bean must not be null.
        tvLocationAddress.setText(bean.address);
    }
}
