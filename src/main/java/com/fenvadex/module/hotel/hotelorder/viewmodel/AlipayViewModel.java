package com.fenvadex.module.hotel.hotelorder.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The fill-in page's Alipay (Huabei) instalment plans for the amount paid online.
 */
public class AlipayViewModel extends ViewModel {

    private final MutableLiveData<List<HuabeiInstalmentInfo>> instalmentLiveData = new MutableLiveData<>();

    public MutableLiveData<List<HuabeiInstalmentInfo>> getInstalmentLiveData() {
        return instalmentLiveData;
    }

    /**
     * Works the plans out again for a new amount: each plan pays the amount in its instalments and
     * keeps its fee in proportion to what it pays; the plan with as many instalments as the chosen
     * one stays chosen. The new plans are published in getInstalmentLiveData.
     */
    public void updateInstalment(List<HuabeiInstalmentInfo> plans, double amount, HuabeiInstalmentInfo chosen) {
        if (plans == null || plans.isEmpty() || amount <= 0) {
            return;
        }
        BigDecimal total = BigDecimal.valueOf(amount);
        List<HuabeiInstalmentInfo> updated = new ArrayList<>();
        for (HuabeiInstalmentInfo plan : plans) {
            int count = Math.max(plan.instalment, 1);
            BigDecimal oldTotal = plan.principal == null ? BigDecimal.ZERO : plan.principal.multiply(BigDecimal.valueOf(count));
            HuabeiInstalmentInfo info = new HuabeiInstalmentInfo();
            info.instalment = plan.instalment;
            info.isInterestFree = plan.isInterestFree;
            info.principal = total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP);
            info.commission = scale(plan.commission, total, oldTotal);
            info.totalCommission = scale(plan.totalCommission, total, oldTotal);
            info.totalAmount = scale(plan.totalAmount, total, oldTotal);
            info.selected = chosen != null ? chosen.instalment == plan.instalment : plan.selected;
            updated.add(info);
        }
        instalmentLiveData.setValue(updated);
    }

    private static BigDecimal scale(BigDecimal fee, BigDecimal total, BigDecimal oldTotal) {
        if (fee == null || oldTotal.signum() == 0) {
            return fee;
        }
        return fee.multiply(total).divide(oldTotal, 2, RoundingMode.HALF_UP);
    }
}
