/*
 * Works out which region (AreaType) a Context, platform Fragment or androidx Fragment belongs to.
 * It finds the host Activity and asks the lifecycle manager's user-track operator for that
 * Activity's area. When no Activity can be found, the answer defaults to MAINLAND. The flag getter
 * and the boolean checks all derive from getAreaType, and every call logs the result at error
 * level.
 */
package com.velralio.android.hotelcontainer.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager
import com.velralio.android.hotelcontainer.constans.AreaType

class HotelGlobalFlagUtil {


    companion object {

        private val mainlandFlag = "hotel";

        private val globalFlag = "Ghotel";


        fun getMainlandFlag() : String {
            return mainlandFlag;

        }

        /***
         * 所在区域（国内、港澳台、海外），同 getAreaType
         */
        fun getMainlandFlag(obj: Any): AreaType {
            return getAreaType(obj)
        }

        fun getGlobalFlag() : String {

           return globalFlag;

        }

        /**
         * Maps the area to one of two string flags: MAINLAND gives mainlandFlag, and any other
         * area value gives globalFlag.
         */
        fun getFlag( context: Context):String{
                return if (getAreaType(context) == AreaType.MAINLAND){
                    mainlandFlag
                }else{
                    globalFlag
                };

        }

        /***
         * 是否是海外
         */
        fun isOverseas(obj: Any):Boolean{
            // True for every area other than MAINLAND, so it matches more cases than isGlobal,
            // which is true for GLOBAL only.
            return !(getAreaType(obj) == AreaType.MAINLAND)
        }


        /***
         * 是否是海外（GLOBAL，不含港澳台）
         */
        fun isGlobal(obj: Any): Boolean {
            return getAreaType(obj) == AreaType.GLOBAL
        }

        fun getAreaType(obj:Any):AreaType{
            var result = AreaType.MAINLAND

            when (obj) {
                is Context -> {
                    result = resolveAreaType(obj)
                }
                is Fragment -> {
                    // A Fragment's activity is null before it is attached or after it is detached,
                    // and in that case the result falls back to MAINLAND.
                    result = obj.activity?.run {
                        HotelActivityLifecycleManager.getUserTrackOperator().getAreaTypeOf(this)
                    }?: AreaType.MAINLAND
                }
                is androidx.fragment.app.Fragment -> {
                    result = obj.activity?.run {
                        HotelActivityLifecycleManager.getUserTrackOperator().getAreaTypeOf(this)
                    }?: AreaType.MAINLAND
                }
                else -> {
                    // Any other argument type is answered as MAINLAND rather than failing, so the
                    // caller gets mainland flags and only the log shows the mistake.
                    result = AreaType.MAINLAND
                    Log.e("hotelGlobalFlag"," ----->参数只能为context frgment activity")
                }
            }

            Log.e("hotelGlobalFlag"," ----->${result}")

            return result

        }

        /**
         * 根据 context 所属的 Activity 获取区域类型，取不到时按国内处理
         */
        private fun resolveAreaType(context: Context): AreaType {
            // A context that leads to no Activity, such as the application context, resolves to
            // MAINLAND here.
            val activity = findActivity(context);
            return activity?.run {
                HotelActivityLifecycleManager.getUserTrackOperator().getAreaTypeOf(this)
            } ?: AreaType.MAINLAND
        }

        /**
         * Recursively follows ContextWrapper.baseContext until an Activity turns up. If the chain
         * ends at a context that is neither an Activity nor a wrapper, or if the context is null,
         * the result is null.
         */
        private fun findActivity(context: Context?): Activity? {
            var activity: Activity? = null;
            context?.apply {
                if (this is Activity) {
                    activity = this;
                } else if (this is ContextWrapper) {
                    (this as? ContextWrapper)?.baseContext?.let {
                        activity = findActivity(it)
                    }
                } else if (this is AppCompatActivity) {
                    activity = this;
                }
            }
            return activity;
        }


    }


}
