package com.rm.retail.app.mvp;

/**
 * Marks the model side of a contract. Models carry no shared members; BasePresent holds one by
 * this type.
 */
public interface MvpMarker {
}
