/*
 * Mutable holder for an IAnimResource that is filled through setValue and read through getValue or
 * the public field.
 */
package com.qualerel.andorid.virtualview.view.image;

import com.qualerel.andorid.virtualview.helper.ResourceResult;

public class AnimPicResult implements ResourceResult<IAnimResource> {
    public IAnimResource value;
    
    @Override
    public IAnimResource getValue() {
        return value;
    }
    
    @Override
    public void setValue(IAnimResource value) {
        this.value = value;
    }
}
