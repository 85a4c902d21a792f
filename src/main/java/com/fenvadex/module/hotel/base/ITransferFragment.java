package com.fenvadex.module.hotel.base;

import android.content.Intent;

/**
 * A fragment that shares its data with its host page through the page's intent.
 */
public interface ITransferFragment {

    /** The intent of the host page, which holds the data shared with this fragment. */
    Intent getTransferIntent();

    /** Hands the extras of intent to the host page's intent. */
    void setFragmentResult(Intent intent);
}
