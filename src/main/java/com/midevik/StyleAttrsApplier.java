/*
 * Declares a callback that applies attributes from a TypedArray for a View type.
 */
package com.midevik;

import android.content.res.TypedArray;
import android.view.View;

public interface StyleAttrsApplier<T extends View> {
    public void applyAttributes(TypedArray typedArray);
}
