package com.ww.velbevex.utils;

/**
 * Older name of AnimatorHelper (scanButtonDownAnimation / scanButtonUpAnimation).
 */
public class ScanAnimationUtils extends AnimatorHelper {
}
