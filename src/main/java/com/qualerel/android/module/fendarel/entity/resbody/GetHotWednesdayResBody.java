/*
 * Nests CrazyEveryDayBody topics two levels down: ProductEntities holds bodies, and each body has
 * its own Topic list.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.fendarel.entity.obj.CrazyEveryDayBody;

import java.util.List;

/**
 * @Description GetHotWednesdayResBody
 *
 */
public class GetHotWednesdayResBody {
    public List<ProductEntitiesBody> ProductEntities;

    public class ProductEntitiesBody {
        public List<CrazyEveryDayBody> Topic;
    }
}
