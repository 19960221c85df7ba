/*
 * Keeps a most-recent-first history of chosen positions, at most MAX_CACHE_NUM (10), in ACache
 * under one key. Each save reads the list, updates it, writes the whole list back and returns it.
 */
package com.ww.velbevex.activities.map;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.PositionBean;

import java.util.ArrayList;
import java.util.List;

import ww.com.core.utils.ACache;

/**
 * description: 历史纪录model层
 */
public class PoiModel extends BaseModel {

    private static final int MAX_CACHE_NUM = 10;
    private static final String CACHE_KEY = "poi_history_cache";
    ACache aCache;

    @Override public void onAttach() {
        aCache = ACache.get(BaseApplication.getInstance());
    }

    /**
     * Moves bean to the front, dropping any equal entry first so nothing is listed twice. For
     * example, a full list of 10 plus a new bean gives 11, and index 10, the oldest, is removed. A
     * cached list already longer than 11 is cut to its first 10, copied out of the subList view.
     */
    public List<PositionBean> save(PositionBean bean) {
        ArrayList<PositionBean> historyList = getHistoryList();
        if (historyList == null) historyList = new ArrayList<>();
        historyList.remove(bean);
        historyList.add(0, bean);
        if (historyList.size() == MAX_CACHE_NUM + 1) {
            historyList.remove(MAX_CACHE_NUM);
        } else if (historyList.size() > MAX_CACHE_NUM + 1) {
            List<PositionBean> tempList = historyList.subList(0, MAX_CACHE_NUM);
            historyList = new ArrayList<>(tempList);
        }
        saveList(historyList);
        return historyList;
    }

    public void saveList(ArrayList<PositionBean> been) {
        aCache.put(CACHE_KEY, been);
    }

    public void clearHistory() {
        aCache.remove(CACHE_KEY);
    }

    /**
     * Returns an empty list when nothing is cached, so callers can add to the result directly.
     */
    public ArrayList<PositionBean> getHistoryList() {
        ArrayList<PositionBean> historyList =
                (ArrayList<PositionBean>) aCache.getAsObject(CACHE_KEY);
        if (historyList == null) historyList = new ArrayList<>();
        return historyList;
    }
}
