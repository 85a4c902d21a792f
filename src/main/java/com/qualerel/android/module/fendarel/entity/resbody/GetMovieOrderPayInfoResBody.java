/*
 * A Serializable holder for one PayPlatformOrderInfoObject named param; serializing it succeeds
 * only if param's type is itself serializable.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;

import java.io.Serializable;

/**
 * @Description GetMovieOrderPayInfoResBody
 *
 */
public class GetMovieOrderPayInfoResBody implements Serializable {
	public PayPlatformOrderInfoObject param;
}
