package com.ww.velbevex.base;

/**
 * Top-level name of ApiModel.ResponseBodyFunc.
 */
public class ResponseBodyFunc extends ApiModel.ResponseBodyFunc {
}
