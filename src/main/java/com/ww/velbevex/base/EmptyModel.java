package com.ww.velbevex.base;

/**
 * Model that does nothing, for presenters that need no model.
 */
public class EmptyModel implements BaseModel {
    @Override
    public void onAttach() {

    }
}
