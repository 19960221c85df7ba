package com.ww.velbevex.utils;

/**
 * Older name of FlashlightController (getIns, toggleFlashlight, turnOff).
 */
public class FlashlightManager extends FlashlightController {
}
