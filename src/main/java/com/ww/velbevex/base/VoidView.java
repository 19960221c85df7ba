package com.ww.velbevex.base;

/**
 * Older name of EmptyViewModule.
 */
public class VoidView extends EmptyViewModule {
}
