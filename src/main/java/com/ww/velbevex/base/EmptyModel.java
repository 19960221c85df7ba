/*
 * A model with no behavior; its onAttach does nothing.
 */
package com.ww.velbevex.base;

public class EmptyModel extends BaseModel {
    @Override
    public void onAttach() {

    }
}
