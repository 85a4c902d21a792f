package com.fenvadex.module.hotel.hotelorder.proxy;

import com.fenvadex.module.hotel.hotelorder.viewmodel.TripleRepoViewModel;

import org.koin.core.context.GlobalContext;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Holds the fill-in page's view model of its merged request (made by the page's Koin module once
 * and kept).
 */
public class HotelOrderViewModelProxy {
    private TripleRepoViewModel tripleRepoViewModel;

    /** The merged request's view model. */
    public TripleRepoViewModel i() {
        if (tripleRepoViewModel == null) {
            tripleRepoViewModel = GlobalContext.INSTANCE.get().get(
                    JvmClassMappingKt.getKotlinClass(TripleRepoViewModel.class), null, null);
        }
        return tripleRepoViewModel;
    }
}
