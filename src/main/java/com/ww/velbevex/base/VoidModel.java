package com.ww.velbevex.base;

/**
 * Older name of EmptyModel.
 */
public class VoidModel extends EmptyModel {
}
