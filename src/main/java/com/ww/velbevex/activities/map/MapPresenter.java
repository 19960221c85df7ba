package com.ww.velbevex.activities.map;

/**
 * Older name of MapDataHelper (model of BaseTripActivity and MapActivity).
 */
public class MapPresenter extends MapDataHelper {
}
