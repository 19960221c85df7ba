package com.ww.velbevex.utils;

/**
 * Older name of TextFormatter (transMobile, format2Default).
 */
public class MobileUtils extends TextFormatter {
}
