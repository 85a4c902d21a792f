package com.fenvadex.lib.ihotelextra.service

import androidx.fragment.app.Fragment
import com.velralio.base.interfaces.ILibService
import java.util.HashMap

/**
 * The hotel module's simple hotel list as a fragment that other pages hold: made from the list's
 * parameters, and handed the methods that its Flutter page is to run.
 */
interface HotelSimpleListFragmentService : ILibService {
    fun newInstance(map: Map<String, Any>): Fragment
    fun publishMethod(method: String, map: HashMap<String, Any>)
}
