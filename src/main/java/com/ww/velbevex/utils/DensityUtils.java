package com.ww.velbevex.utils;

/**
 * Older name of DensityUtil (dp2px).
 */
public class DensityUtils extends DensityUtil {
}
