/*
 * Registers the fill-in page's repositories and view models with Koin as factories, so every
 * lookup builds a fresh instance and nothing is shared. The view models take their argument
 * through get(), which Koin resolves by the constructor's parameter type from these definitions.
 * The red packet repository is registered without a view model here.
 */
package com.fenvadex.module.hotel.hotelorder

import com.fenvadex.module.hotel.hotelorder.repository.fillinorder.ITripleRepo
import com.fenvadex.module.hotel.hotelorder.repository.fillinorder.TripleRepoImpl
import com.fenvadex.module.hotel.hotelorder.viewmodel.TripleRepoViewModel
import com.fenvadex.module.hotel.hotelorder.viewmodel.UniqueProductViewModel
import com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.uniProduct.IUniqueProductRepo
import com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.uniProduct.UniqueProductRepoImpl
import com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.roomVolume.IRoomNightVouchPrepayRepoSpecial
import com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.roomVolume.RoomNightVouchPrepayRepoSpecialImpl
import com.fenvadex.module.hotel.hotelorder.repository.redpackage.HotelOrderFillInRedPImpl
import com.fenvadex.module.hotel.hotelorder.repository.redpackage.IHotelOrderFIllInRedPackageRepo
import com.fenvadex.module.hotel.hotelorder.viewmodel.RoomNightVouchPrepayViewModelSpecial
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The fill-in page's repositories and view models, as KoinRegisterProvider loads them at start.
 */
fun hotelOrderModule(): Module = module {
    factory<ITripleRepo> { TripleRepoImpl() }
    // Because the repository is a factory too, each new TripleRepoViewModel receives its own new
    // repository.
    factory { TripleRepoViewModel(get()) }
    factory<IUniqueProductRepo> { UniqueProductRepoImpl() }
    factory { UniqueProductViewModel(get()) }
    factory<IRoomNightVouchPrepayRepoSpecial> { RoomNightVouchPrepayRepoSpecialImpl() }
    factory { RoomNightVouchPrepayViewModelSpecial(get()) }
    // Only the interface is bound, so a lookup by the HotelOrderFillInRedPImpl class itself finds
    // no definition here.
    factory<IHotelOrderFIllInRedPackageRepo> { HotelOrderFillInRedPImpl() }
}
